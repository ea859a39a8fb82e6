/*
 * Reads an event name and an optional list of nested actions from JSON after the base fields are
 * parsed.
 */
package com.talrabex.corelib.actions.models

import com.google.gson.JsonObject
import com.talrabex.corelib.actions.BaseAction
import com.talrabex.corelib.utils.JsonUtils

class ServerCalculationResponseAction : BaseAction() {
    var event: String = ""
    var actions: Array<BaseAction>? = null

    override fun parseJson(jsonObject: JsonObject) {
        super.parseJson(jsonObject)

        if (jsonObject.has("event")) {
            event = jsonObject["event"].asString
        }

        // A missing or null "actions" key leaves the array null, not empty.
        if (jsonObject.has("actions") && !jsonObject["actions"].isJsonNull) {
            actions = JsonUtils.parseToBaseActionArray(jsonObject["actions"].asJsonArray)
        }
    }

}
