/*
 * Names the kinds of flag value. Each is tied to one string that Gson uses through @SerializedName
 * and that typeFromString matches, so the serialized form and the lookup agree.
 */
package com.talrabex.corelib.actions.enums;

import com.google.gson.annotations.SerializedName;

public enum FlagValueType {

    @SerializedName(value = "none")
    NONE("none"),

    @SerializedName(value = "flag")
    FLAG("flag"),

    @SerializedName(value = "globalFlag")
    GLOBAL_FLAG("globalFlag"),

    @SerializedName(value = "numeric")
    NUMERIC("numeric"),

    @SerializedName(value = "boolean")
    BOOLEAN("boolean"),

    @SerializedName(value = "expression")
    EXPRESSION("expression"),

    @SerializedName(value = "")
    DEFAULT(""),

    /**
     * STRING has the type string "string", so typeFromString resolves it by that name. Gson also
     * maps "string" to STRING.
     */
    @SerializedName(value = "string")
    STRING("string");

    private String type;

    FlagValueType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the first constant whose string matches case-insensitively. For example,
     * "GLOBALFLAG" gives GLOBAL_FLAG. An unmatched or null string gives null, so callers must
     * handle a missing type.
     */
    public static FlagValueType typeFromString(String raw) {
        for (FlagValueType flagValueType : FlagValueType.values()) {
            if (flagValueType.getType().equalsIgnoreCase(raw)) {
                return flagValueType;
            }
        }
        return null;
    }
}
