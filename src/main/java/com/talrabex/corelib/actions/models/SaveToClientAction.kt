package com.talrabex.corelib.actions.models

import com.google.gson.JsonObject
import com.talrabex.corelib.actions.BaseAction

open class SaveToClientAction : BaseAction() {
    var flow: String = ""
    var data: JsonObject = JsonObject()

    override fun parseJson(jsonObject: JsonObject) {
        super.parseJson(jsonObject)
        
        // Like "data", these lines check has(); a missing "type" or "flow" key leaves the
        // field at its default.
        if (jsonObject.has("type") && !jsonObject["type"].isJsonNull) {
            type = jsonObject["type"].asString
        }
            
        if (jsonObject.has("flow") && !jsonObject["flow"].isJsonNull) {
            flow = jsonObject["flow"].asString
        }
        
        // Without a usable "data" object the field keeps its empty JsonObject, so it is never
        // null.
        if (jsonObject.has("data") && !jsonObject["data"].isJsonNull) {
            data = jsonObject["data"].asJsonObject
        }
    }
}
