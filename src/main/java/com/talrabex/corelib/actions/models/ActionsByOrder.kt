/*
 * Reads two optional lists of nested actions from JSON after the base fields are parsed, using the
 * shared array parser for each list.
 */
package com.talrabex.corelib.actions.models

import com.google.gson.JsonObject
import com.talrabex.corelib.actions.BaseAction
import com.talrabex.corelib.utils.JsonUtils

class ActionsByOrder : BaseAction() {
    var feedbackActions: Array<BaseAction>? = null
        private set
    var postFeedbackActions: Array<BaseAction>? = null
        private set

    override fun parseJson(jsonObject: JsonObject) {
        super.parseJson(jsonObject)

        // A missing or JSON-null key leaves the array null rather than empty, so callers must
        // null-check both fields.
        if (jsonObject.has("feedbackActions") && !jsonObject["feedbackActions"].isJsonNull) {
            feedbackActions = JsonUtils.parseToBaseActionArray(jsonObject["feedbackActions"].asJsonArray)
        }

        if (jsonObject.has("postFeedbackActions") && !jsonObject["postFeedbackActions"].isJsonNull) {
            postFeedbackActions = JsonUtils.parseToBaseActionArray(jsonObject["postFeedbackActions"].asJsonArray)
        }
    }
}
