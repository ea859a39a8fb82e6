/*
 * Target transition types, each keeping two equal string forms: the Gson name used when parsing
 * JSON, and the key used by typeFromString. Gson matches the name exactly, while typeFromString
 * ignores case and returns null when nothing matches.
 */
package com.talrabex.corelib.pages.enums;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum GoEyesTargetTransitionType implements Serializable {
    @SerializedName("none")
    NONE("none"),
    @SerializedName("shrinkOutFadeIn")
    SHRINK_OUT_FADE_IN("shrinkOutFadeIn"),
    @SerializedName("verticalFlip")
    VERTICAL_FLIP("verticalFlip");
    private String type;

    GoEyesTargetTransitionType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public static GoEyesTargetTransitionType typeFromString(String name) {
        for (GoEyesTargetTransitionType type : GoEyesTargetTransitionType.values()) {
            if (type.getType().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
