/*
 * Turns a JSON array into an array of BaseAction objects for Gson. It picks each action's class by
 * name through ActionProvider, and the action then fills itself from its JSON object. Each entry
 * is handled on its own: entries that are not objects, are empty, lack a type name or name an
 * unknown action are logged and dropped, and the rest still parse. Input that is null, empty or
 * not an array gives null.
 */
package com.talrabex.corelib.server.deserializers

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.actions.ActionProvider
import com.talrabex.corelib.actions.BaseAction
import java.lang.reflect.Type

class BaseActionsDeserializer : JsonDeserializer<Array<BaseAction>> {
    private val TAG = BaseActionsDeserializer::class.simpleName
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Array<BaseAction>? {
        // Stays null unless the input is a non-empty array; a non-array input makes asJsonArray
        // throw, and the outer catch then returns null.
        var baseActions: Array<BaseAction>? = null
        if (json != null) {
            try {
                val baseActionArray = json.asJsonArray
                if (baseActionArray.isJsonNull || baseActionArray.isEmpty) {
                    Logger.e(TAG, "$TAG: baseActionArray is empty")
                    return null
                }
                // Sized for every entry; trimmed to the parsed actions before returning
                baseActions = Array<BaseAction>(baseActionArray!!.size()) {
                    BaseAction()
                }
                // Counts only actions that parsed, e.g. 5 entries with 2 dropped leave index at 3,
                // so slots 0 to 2 hold results and the last two placeholders are cut off on
                // return.
                var index = 0
                for (baseActionJsonElement: JsonElement in baseActionArray) {
                    try {
                        val baseActionJsonObject: JsonObject =
                            baseActionJsonElement.asJsonObject
                        if (baseActionJsonObject.isEmpty) {
                            Logger.e(TAG, "$TAG: jsonObject is empty")
                            continue
                        }
                        // "type" wins over "_type", and a JSON null in either counts as absent, so
                        // {"type":null,"_type":"X"} resolves to X.
                        val actionClassName = if (baseActionJsonObject.has("type") &&
                            !baseActionJsonObject.get("type").isJsonNull
                        ) {
                            baseActionJsonObject.get("type").asString
                        } else if (baseActionJsonObject.has("_type") &&
                            !baseActionJsonObject.get("_type").isJsonNull
                        ) {
                            baseActionJsonObject.get("_type").asString
                        } else {
                            null
                        }
                        // An empty-string name is skipped like a missing one.
                        if (actionClassName.isNullOrEmpty()) {
                            Logger.e(TAG, "$TAG: missing action type")
                            continue
                        }
                        Logger.i(TAG, "$TAG: actionClassName: $actionClassName")
                        val baseAction = ActionProvider.get().getAction(actionClassName)
                        if (baseAction != null) {
                            // parseJson runs before the slot is written, so if it throws, index is
                            // unchanged and the action is dropped.
                            baseAction.parseJson(baseActionJsonObject)
                            baseActions[index++] = baseAction
                            Logger.i(TAG, "$TAG: actionClassName: $actionClassName, parse action")
                        } else {
                            Logger.e(TAG, "$TAG: actionClassName: $actionClassName, action not found")
                        }
                    } catch (e: Exception) {
                        // Catching per entry keeps one bad element, such as a non-object or a
                        // non-string type, from discarding the whole array.
                        Logger.e(TAG, "$TAG:", e)
                    }
                }
                // The end bound is exclusive, so exactly index actions return in input order; if
                // none parsed, this is an empty array, not null.
                return baseActions.copyOfRange(0, index)
            } catch (e: java.lang.Exception) {
                Logger.e(TAG, "$TAG:", e)
            }
        } else {
            Logger.e(TAG, "$TAG: empty json element")
        }
        return baseActions
    }
}
