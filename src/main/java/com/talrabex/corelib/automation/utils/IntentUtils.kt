/*
 * Holds the intent extra keys that carry a result title and a result list.
 */
package com.talrabex.corelib.automation.utils

class IntentUtils {
    companion object {
        const val INTENT_PARAM_AUTOMATION_RESULT_TITLE = "INTENT_PARAM_AUTOMATION_RESULT"
        const val INTENT_PARAM_AUTOMATION_RESULT_LIST = "INTENT_PARAM_AUTOMATION_RESULT_LIST"
    }
}
