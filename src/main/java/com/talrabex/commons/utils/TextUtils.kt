/*
 * Reads an integer from an EditText, attaches clickable styled spans to substrings, and strips
 * characters outside a small ASCII set. spanText turns each TextAction into its own ClickableSpan
 * that runs the action on tap and applies underline and an optional color when drawn.
 */
package com.talrabex.commons.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText

class TextUtils {
    class TextAction(
        var subString: String,
        var textColor: Int?,
        var isUnderLine: Boolean,
        var action: () -> Unit
    )

    companion object {
        /**
         * Get string from edit text then parse to Int.
         * @param et the text edit text.
         */
        fun getNumberFromEditText(et: EditText): Int {
            try {
                val numberString = "${et.text}"
                if (!android.text.TextUtils.isEmpty(numberString)) {
                    return numberString.toInt()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return 0
        }

        fun spanText(string: String, textActions: Collection<TextAction>): SpannableString {
            val spannableString = SpannableString(string)
            textActions.forEach { action ->
                // create new click span with action from the text action
                val clickSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // perform the action of span object.
                        action.action()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = action.isUnderLine
                        // A null color keeps the link color set by super.updateDrawState.
                        action.textColor?.let {
                            ds.color = it
                        }

                    }
                }

                //span this clickSpan to this substring in this span text.
                val posStart = string.indexOf(action.subString, ignoreCase = true)
                // Only the first case-insensitive match is spanned; in "Read Terms" the substring
                // "terms" covers 5 to 10, and a substring not found is skipped.
                if (posStart < 0) return@forEach
                spannableString.setSpan(
                    clickSpan,
                    posStart,
                    posStart + action.subString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            return spannableString
        }

        /**
         * Keeps only ASCII letters, digits, underscore and space, so "Café-1!" becomes "Caf1".
         */
        fun removeSpecialCharacters(dirtyText: String): String =
            dirtyText.replace("[^A-Za-z0-9_ ]".toRegex(), "")

    }
}
