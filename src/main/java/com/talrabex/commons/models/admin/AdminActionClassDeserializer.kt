/*
 * Turns a Gson JSON object into the matching concrete AdminAction by reading its "type" string and
 * handing the same element back to the Gson context with that subclass. Each action class writes
 * its own simple class name into type, so the names tested here and those written by the
 * subclasses must stay in step. A new action class needs a branch here to be readable.
 */
package com.talrabex.commons.models.admin

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class AdminActionClassDeserializer : JsonDeserializer<AdminAction> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AdminAction {
        // asJsonObject throws IllegalStateException when the element is not a JSON object, and a
        // missing "type" key makes get return null, so the next line fails before any branch runs.
        val jsonObject: JsonObject = json.asJsonObject
        val type: String = jsonObject.get("type").asString
        // The "type" field holds the simple class name of the concrete action
        return when (type) {
            // Example: {"type":"ChangeColorsAction", ...} matches this branch and is built as
            // ChangeColorsAction; a null context or a null result from it raises
            // JsonParseException instead of returning null.
            ChangeColorsAction::class.simpleName!! -> context?.deserialize<ChangeColorsAction>(json, ChangeColorsAction::class.java)
                ?: throw JsonParseException("Failed to deserialize")
            ChangeEnvAction::class.simpleName!! -> context?.deserialize<ChangeEnvAction>(json, ChangeEnvAction::class.java)
                ?: throw JsonParseException("Failed to deserialize")
            ChangeServerAddressAction::class.simpleName!! -> context?.deserialize<ChangeServerAddressAction>(json, ChangeServerAddressAction::class.java)
                ?: throw JsonParseException("Failed to deserialize")
            ChangeHostSiteAction::class.simpleName!! -> context?.deserialize<ChangeHostSiteAction>(json, ChangeHostSiteAction::class.java)
                ?: throw JsonParseException("Failed to deserialize")
            ChangeUserIdAction::class.simpleName!! -> context?.deserialize<ChangeUserIdAction>(json, ChangeUserIdAction::class.java)
                ?: throw JsonParseException("Failed to deserialize")
            CustomServerUrlAction::class.simpleName!! -> context?.deserialize<CustomServerUrlAction>(json, CustomServerUrlAction::class.java)
                ?: throw JsonParseException("Failed to deserialize")
            ClearAppDataAction::class.simpleName!! -> context?.deserialize<ClearAppDataAction>(json, ClearAppDataAction::class.java)
                ?: throw JsonParseException("Failed to deserialize")
            EnableDebugAction::class.simpleName!! -> context?.deserialize<EnableDebugAction>(json, EnableDebugAction::class.java)
                ?: throw JsonParseException("Failed to deserialize")
            SkipFlowAction::class.simpleName!! -> context?.deserialize<SkipFlowAction>(json, SkipFlowAction::class.java)
                ?: throw JsonParseException("Failed to deserialize")
            else -> throw JsonParseException("Unknown type: $type")
        }
    }
}
