/*
 * A plain holder for one state-machine state: its id, type, description, page-type, JSON name,
 * event map and skip-config key. It exposes getters only, declaring no setters or constructor.
 */
package com.talrabex.corelib.statemachine.entities;

import java.util.Map;

public class SmState {
    private String id;
    private SmStateType type;
    private String description;
    /**
     * Default value, kept unless the field is assigned elsewhere.
     */
    private String pageType = "GoEyesPage";
    private String jsonName;
    private Map<String, String> events;
    private String skipConfigKey;

    public String getId() {
        return id;
    }

    public SmStateType getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getPageType() { return pageType; }

    public String getJsonName() { return jsonName; }

    public Map<String, String> getEvents() {
        return events;
    }

    public String getSkipConfigKey() {
        return skipConfigKey;
    }
}
