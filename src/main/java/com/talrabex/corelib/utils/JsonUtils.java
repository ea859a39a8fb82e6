/*
 * Turns JSON into BaseAction objects and a few other values. org.json inputs are re-serialized and
 * reparsed into Gson trees, and arrays are walked element by element. ActionProvider resolves each
 * object from its type string, and the object then fills itself through parseJson. Other helpers
 * deserialize assets with the shared Gson from GsonManager and convert between JSON and
 * float-keyed maps or float arrays.
 */
package com.talrabex.corelib.utils;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrabex.commons.logs.Logger;
import com.talrabex.commons.managers.GsonManager;
import com.talrabex.corelib.actions.ActionProvider;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.assets.GlassesOnAsset;

import io.reactivex.Single;

import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    private static final String TAG = "JsonUtils";

    public static BaseAction[] getBaseActionsArrayFromJSONArray(JSONArray jsonArray) {
        // Round-trips through text to move from the org.json tree to a Gson tree, since the two
        // libraries' types are unrelated.
        JsonArray jsonMessages = JsonParser.parseString(jsonArray.toString()).getAsJsonArray();
        return parseToBaseActionArray(jsonMessages);
    }

    public static BaseAction getBaseActionFromJSONObject(JSONObject jsonObject) {
        JsonObject jsonMessage = JsonParser.parseString(jsonObject.toString()).getAsJsonObject();
        return parseToBaseAction(jsonMessage);
    }

    /**
     * Parsing happens eagerly at call time, not on subscription. Single.just only wraps the
     * finished array, so a parse exception is thrown to the caller rather than emitted as an
     * error.
     */
    public static Single<BaseAction[]> parseToSingleBaseActionArray(JsonElement element) {
        BaseAction[] enqueuedActions = parseToBaseActionArray(element.getAsJsonArray());
        return Single.just(enqueuedActions);
    }

    public static BaseAction[] parseToBaseActionArray(JsonElement element) {
        return parseToBaseActionArray(element.getAsJsonArray());
    }

    public static BaseAction[] parseToBaseActionArray(JsonArray actionArray) {
        // The result always has the input's length. A JSON null, or an object whose parse returns
        // null, leaves a null slot at its index, so callers must null-check entries: [validAction,
        // null] gives a length-2 array with index 1 null.
        BaseAction[] actions = new BaseAction[actionArray.size()];
        for (int i = 0; i < actionArray.size(); i++) {
            JsonElement actionElement = actionArray.get(i);
            if (actionElement.isJsonNull()) {
                Logger.e(TAG, "parseToBaseActionArray element " + i + " is null");
                continue;
            }

            JsonObject actionObject = actionElement.getAsJsonObject();
            BaseAction action = parseToBaseAction(actionObject);
            actions[i] = action;
        }
        return actions;
    }

    public static BaseAction parseToBaseAction(JsonObject jsonObject) {
        if (jsonObject.isJsonNull()) {
            Logger.e(TAG, "parseToBaseAction jsonObject is null");
            return null;
        }

        // older payloads carry the action type under "_type"
        String memberName = jsonObject.has("type") ? "type" : "_type";
        // The chosen member must exist; when both "type" and "_type" are present, "type" wins.
        String type = jsonObject.get(memberName).getAsString();
        if (TextUtils.isEmpty(type)) {
            Logger.e(TAG, "parseToBaseAction action type is empty");
            return null;
        }

        // Looks up the action for this type name; a null result is logged and passed on as null.
        BaseAction action = ActionProvider.get().getAction(type);
        if (action == null) {
            Logger.e(TAG, "parseToBaseAction got null action");
            return null;
        }

        // The action populates its own fields from the whole object, which still includes the type
        // member.
        action.parseJson(jsonObject);
        return action;
    }

    public static GlassesOnAsset[] getAssetsArray(String json) {
        return JsonUtils.jsonToType(json, GlassesOnAsset[].class);
    }

    /**
     * Reads the child object named objName and maps each key, parsed as a float, to its value as a
     * string, keeping the child's key order. Example: {"m":{"0.5":"low","1":"high"}} with objName
     * "m" gives {0.5f="low", 1.0f="high"}. A non-numeric key makes Float.valueOf throw
     * NumberFormatException.
     */
    public static LinkedHashMap<Float, String> toLinkedHashMap(JsonObject modifiersObj, String objName) {
        LinkedHashMap<Float, String> resultMap = new LinkedHashMap<>();
        Set<String> keys = modifiersObj.getAsJsonObject(objName).keySet();
        for (String key : keys) {
            resultMap.put(Float.valueOf(key), modifiersObj.getAsJsonObject(objName).get(key).getAsString());
        }
        return resultMap;
    }

    /**
     * Deserializes with the app-wide Gson from GsonManager, so that instance's settings apply to
     * every conversion here.
     */
    public static <T> T jsonToType(String json, Class<T> cls) {
        return GsonManager.getInstance().getGson().fromJson(json, cls);
    }

    /**
     * Adds the floats in order; an empty input yields an empty JsonArray.
     */
    public static JsonArray convertFloatArrayToJsonArray(float[] values) {
        JsonArray array = new JsonArray();
        for (float value : values) {
            array.add(value);
        }
        return array;
    }

}
