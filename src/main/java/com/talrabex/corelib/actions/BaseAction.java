/*
 * Action models are filled by parseJson, which stores the object it was given and copies each
 * common key that is present. A key that is missing leaves the field's default. The has check
 * treats an explicit JSON null like a missing key, so a null never overwrites a default. The name
 * comes from the runtime class, so each subclass reports its own simple name in toString.
 */
package com.talrabex.corelib.actions;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talrabex.corelib.actions.models.AnalyticsEvent;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEvent;

import java.io.Serializable;

/**
 * Base of every action model, the action twin of GlassesonPage: parseJson keeps the raw object and
 * reads the keys common to all actions. Subclasses read their own keys after super.parseJson.
 * Gson also fills subclasses by reflection, so the raw object is transient and no field here
 * shares a name with a subclass field.
 */
public class BaseAction implements Serializable {

    /**
     * These start as empty strings rather than null, so toString and callers see "" for an action
     * parsed without these keys.
     */
    public String id = "";
    public String uuid = "";
    /** The JSON "type" (or "_type") the action was created from; null for actions built in code. */
    public String type;
    public MixpanelEvent mixpanelEvent;
    public MixpanelEvent successMixpanelEvent;
    public AnalyticsEvent analyticsEvent;

    private transient JsonObject json;

    public BaseAction() {
    }

    public BaseAction(String id) {
        this.id = id;
    }

    public void parseJson(JsonObject jsonObject) {
        json = jsonObject;
        if (has(jsonObject, "id")) {
            id = jsonObject.get("id").getAsString();
        }
        if (has(jsonObject, "uuid")) {
            uuid = jsonObject.get("uuid").getAsString();
        }
        // "type" wins when both keys are present; "_type" is read only when "type" is missing or
        // null.
        if (has(jsonObject, "type")) {
            type = jsonObject.get("type").getAsString();
        } else if (has(jsonObject, "_type")) {
            type = jsonObject.get("_type").getAsString();
        }
        if (has(jsonObject, "mixpanelEvent")) {
            // getAsJsonObject throws ClassCastException when the key holds a value that is present
            // but is not an object.
            mixpanelEvent = new MixpanelEvent(jsonObject.getAsJsonObject("mixpanelEvent"));
        }
        if (has(jsonObject, "successMixpanelEvent")) {
            successMixpanelEvent = new MixpanelEvent(jsonObject.getAsJsonObject("successMixpanelEvent"));
        }
        if (has(jsonObject, "analyticsEvent")) {
            analyticsEvent = new AnalyticsEvent(jsonObject.getAsJsonObject("analyticsEvent"));
        }
    }

    private static boolean has(JsonObject jsonObject, String key) {
        JsonElement element = jsonObject.get(key);
        return element != null && !element.isJsonNull();
    }

    public String getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * The object last given to parseJson, or null for an action built in code.
     */
    public JsonObject getJson() {
        return json;
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    @Override
    public String toString() {
        return getName() + "{id=" + id + ", uuid=" + uuid + "}";
    }
}
