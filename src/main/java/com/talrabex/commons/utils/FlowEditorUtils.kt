package com.talrabex.commons.utils

class FlowEditorUtils {

    companion object {

        /**
         * Extract key from the phrase
         *
         * @param phrase : String which need to be extract
         * @return The key name
         */
        fun getKeyName(phrase: String): String {
            // Takes the text between the first pair of single quotes after the first "[", e.g.
            // "x['name']" gives name; with no "[" or quote it throws IndexOutOfBoundsException.
            return phrase.split("[")[1].split("'")[1]
        }
    }
}
