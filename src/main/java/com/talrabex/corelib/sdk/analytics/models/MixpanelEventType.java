/*
 * Enum of event types, each holding a lowercase string. typeFromString matches input against that
 * string case-insensitively and returns null on no match or null input.
 */
package com.talrabex.corelib.sdk.analytics.models;

public enum MixpanelEventType {
    PV("pv"),
    ACT("act"),
    SYSTEM("system");

    public String getType() {
        return type;
    }

    private String type;

    MixpanelEventType(String type) {
        this.type = type;
    }

    public static MixpanelEventType typeFromString(String type) {
        for (MixpanelEventType eventType : MixpanelEventType.values()) {
            if (eventType.getType().equalsIgnoreCase(type)) {
                return eventType;
            }
        }

        return null;
    }
}
