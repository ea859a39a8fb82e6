/*
 * Out-of-range alert types, each tied to a string key. typeFromString looks up the key ignoring
 * case and returns null when nothing matches.
 */
package com.talrabex.corelib.pages.enums;

import java.io.Serializable;

public enum GoEyesOorAlertType implements Serializable{
    OOR1("highMyop"),
    /**
     * OOR3 has the same key, so typeFromString returns OOR2 for that key, because OOR2 comes
     * earlier in values().
     */
    OOR2("lowMyop"),
    OOR3("lowMyop"),
    OOR4("lowVa"),
    OOR5("prescyopic"),
    OOR6("accommodator"),
    OOR7("highCyl");

    private final String type;

    GoEyesOorAlertType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public static GoEyesOorAlertType typeFromString(String name) {
        for (GoEyesOorAlertType type : GoEyesOorAlertType.values()) {
            if (type.getType().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
