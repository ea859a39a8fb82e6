/*
 * Action describing a subflow: a JSON name, a map of event names to strings, a description and a
 * page type. Parsing reads the name and the events first. If both are null at that point it stops
 * early, leaving the description and page type untouched.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.talrabex.commons.managers.GsonManager;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.actions.enums.SubFlowPageType;

import java.util.HashMap;

public class SubflowStateAction extends BaseAction {
    private HashMap<String, String> events;
    private String jsonName;
    /**
     * The annotation names the JSON key for Gson, while parseJson reads "pageType" itself and maps
     * it through typeFromString.
     */
    @SerializedName("pageType")
    private SubFlowPageType subFlowPageType;
    private String subflowDescription;

    public SubflowStateAction() {
        this.events = new HashMap<>();
        // Empty rather than null, so a missing or JSON-null description still leaves an empty
        // string.
        subflowDescription = "";
    }

    public SubFlowPageType getSubFlowPageType() {
        return subFlowPageType;
    }

    public String getJsonName() {
        return jsonName;
    }

    @Override
    public void parseJson(JsonObject actionItem) {
        super.parseJson(actionItem);

        if (actionItem.has("jsonName") && !actionItem.get("jsonName").isJsonNull()) {
            jsonName = actionItem.get("jsonName").getAsString();
        }

        if (actionItem.has("events") && !actionItem.get("events").isJsonNull()) {
            // The anonymous TypeToken subclass keeps the generic HashMap<String, String> type at
            // runtime, so Gson builds a map with string keys and values instead of a raw map.
            events = GsonManager.getInstance().getGson().fromJson(actionItem.get("events"), new TypeToken<HashMap<String, String>>() {
            }.getType());
        }

        if (jsonName == null && events == null) {
            return;
        }

        if (actionItem.has("subflowDescription") && !actionItem.get("subflowDescription").isJsonNull()) {
            subflowDescription = actionItem.get("subflowDescription").getAsString();
        }

        if (actionItem.has("pageType") && !actionItem.get("pageType").isJsonNull()) {
            this.subFlowPageType = SubFlowPageType.typeFromString(actionItem.get("pageType").getAsString());
        }
    }
}
