/*
 * Wraps an analytics event name, given either directly or read from the "eventName" member of a
 * JSON object.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class AnalyticsEvent {

    private String eventName;

    public AnalyticsEvent(String eventName){
        this.eventName = eventName;
    }

    public AnalyticsEvent(JsonObject eventObject){
        this(getEventNameValue(eventObject));
    }

    public String getEventName(){
        return eventName;
    }

    private static String getEventNameValue(JsonObject eventObject){
        JsonElement jsonEventName = eventObject.get("eventName");
        // The key must be present: a JSON null gives an empty name, and any other value is read
        // with getAsString.
        return jsonEventName.isJsonNull() ? "" : jsonEventName.getAsString();
    }
}
