/*
 * Mask types, each tied to a string key. typeFromString matches that key ignoring case and returns
 * null when nothing matches, including for a null name.
 */
package com.talrabex.corelib.pages.enums;

import java.io.Serializable;

public enum GoEyesMaskType implements Serializable {
    NONE("none"),
    CIRCLE("circle"),
    SHAPES_GRAY("shapes_gray");

    private String type;

    GoEyesMaskType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public static GoEyesMaskType typeFromString(String name) {
        for (GoEyesMaskType type : GoEyesMaskType.values()) {
            if (type.getType().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
