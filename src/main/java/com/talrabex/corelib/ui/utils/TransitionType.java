/*
 * Names four transition styles, each carrying a lower-case string key; typeFromString maps a key
 * back to its constant, ignoring case.
 */
package com.talrabex.corelib.ui.utils;

import java.io.Serializable;

public enum TransitionType implements Serializable {
    checkmark("checkmark"),
    fadein("fadein"),
    jump_bottomup("jump_bottomup"),
    checkmark_progress("checkmark_progress")
    ;

    private String type;



    public String getType() {
        return type;
    }

    private TransitionType(String type) {
        this.type = type;
    }

    /**
     * Returns null when no key matches, including for a null argument.
     */
    public static TransitionType typeFromString(String stringType)
    {
        for (TransitionType type : TransitionType.values()) {
            if (type.getType().equalsIgnoreCase(stringType))
                return type;
        }

        return null;
    }

}
