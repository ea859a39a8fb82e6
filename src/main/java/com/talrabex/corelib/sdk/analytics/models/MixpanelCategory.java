/*
 * Enum of event categories, each holding a lowercase string. typeFromString compares that string
 * case-insensitively with the input and returns null when nothing matches, including for null
 * input.
 */
package com.talrabex.corelib.sdk.analytics.models;

public enum MixpanelCategory {
    SERENITY("serenity"),
    GOOD("good"),
    CRITICAL("critical");

    public String getType() {
        return type;
    }

    private String type;

    MixpanelCategory(String type) {
        this.type = type;
    }

    public static MixpanelCategory typeFromString(String type) {
        for (MixpanelCategory mixpanelCategory : MixpanelCategory.values()) {
            if (mixpanelCategory.getType().equalsIgnoreCase(type)) {
                return mixpanelCategory;
            }
        }

        return null;
    }
}
