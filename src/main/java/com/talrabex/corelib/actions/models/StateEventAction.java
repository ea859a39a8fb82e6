/*
 * Action naming an event by id, optionally with a transition that Gson maps from the nested JSON
 * into a Transition object. The id can come from parsing, from the constructor or from the setter.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonObject;
import com.talrabex.commons.managers.GsonManager;
import com.talrabex.corelib.actions.BaseAction;

public class StateEventAction extends BaseAction {
    private String eventId;
    private Transition transition;

    @Override
    public void parseJson(JsonObject actionItem) {
        super.parseJson(actionItem);

        // Both "event" and "eventId" set the id. "eventId" is read later, so it wins when both are
        // present, and when both are absent any id from the constructor is kept.
        if (actionItem.has("event") && !actionItem.get("event").isJsonNull()) {
            eventId = actionItem.get("event").getAsString();
        }

        if (actionItem.has("eventId") && !actionItem.get("eventId").isJsonNull()) {
            eventId = actionItem.get("eventId").getAsString();
        }

        if (actionItem.has("transition") && !actionItem.get("transition").isJsonNull()) {
            // Uses the shared Gson instance, so the mapping follows that instance's configuration.
            transition = GsonManager.getInstance().getGson().fromJson(actionItem.get("transition"), Transition.class);
        }
    }

    public StateEventAction() {

    }

    public StateEventAction(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }

    public Transition getTransition() {
        return transition;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
