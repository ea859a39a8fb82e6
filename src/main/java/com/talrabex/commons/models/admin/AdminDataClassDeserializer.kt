/*
 * Chooses the concrete AdminData class for a JSON object from its "type" string, then lets the
 * Gson context build that class from the same element. The subclasses set type to their own simple
 * class name, so anything they write matches a branch here. Renaming a class changes the string on
 * both sides.
 */
package com.talrabex.commons.models.admin

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class AdminDataClassDeserializer : JsonDeserializer<AdminData> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): AdminData {
        val jsonObject: JsonObject = json.asJsonObject
        val type: String = jsonObject.get("type").asString

        // The "type" field holds the simple class name of the concrete data
        return when (type) {
            // The base class is also accepted, when type equals AdminData's own simple name.
            AdminData::class.simpleName!! -> {
                context?.deserialize<AdminData>(json, AdminData::class.java) ?: throw JsonParseException("Failed to deserialize")
            }
            // As in every branch, a null context or a null result becomes JsonParseException; an
            // unlisted type string reaches the else branch.
            BooleanData::class.simpleName!! -> {
                context?.deserialize<BooleanData>(json, BooleanData::class.java) ?: throw JsonParseException("Failed to deserialize")
            }
            ColorsData::class.simpleName!! -> {
                context?.deserialize<ColorsData>(json, ColorsData::class.java) ?: throw JsonParseException("Failed to deserialize")
            }
            NumberData::class.simpleName!! -> {
                context?.deserialize<NumberData>(json, NumberData::class.java) ?: throw JsonParseException("Failed to deserialize")
            }
            SelectionData::class.simpleName!! -> {
                context?.deserialize<SelectionData>(json, SelectionData::class.java) ?: throw JsonParseException("Failed to deserialize")
            }
            TextData::class.simpleName!! -> {
                context?.deserialize<TextData>(json, TextData::class.java) ?: throw JsonParseException("Failed to deserialize")
            }
            else -> throw JsonParseException("Unknown type: $type")
        }
    }
}
