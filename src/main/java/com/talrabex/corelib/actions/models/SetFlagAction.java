/*
 * Action describing a flag update: a flag name, a value, a value type and three switches for
 * increment, multiply and global. parseJson fills each one only when its key is present and not
 * JSON null, so absent keys keep the values from the constructor or the field defaults.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonObject;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.actions.enums.FlagValueType;

public class SetFlagAction extends BaseAction {

    private String flag;
    /**
     * Typed as Object to match the two-argument constructor, but parseJson always stores a String,
     * so a JSON number 5 is kept as "5".
     */
    private Object value;
    /**
     * Stays NONE when the JSON carries no usable "valueType".
     */
    private FlagValueType flagValueType = FlagValueType.NONE;
    private boolean shouldIncrement;
    private boolean shouldMultiply;
    private boolean isGlobal;

    public SetFlagAction() {

    }

    public SetFlagAction(String flag, Object value)
    {
        this.flag = flag;
        this.value = value;
    }

    public String getFlag() {
        return flag;
    }

    public Object getValue() {
        return value;
    }

    public boolean isShouldIncrement() {
        return shouldIncrement;
    }

    public boolean isShouldMultiply() {
        return shouldMultiply;
    }

    public boolean isGlobal() {
        return isGlobal;
    }

    public FlagValueType getFlagValueType() {
        return flagValueType;
    }

    @Override
    public void parseJson(JsonObject actionItem) {
        super.parseJson(actionItem);
        // Both "id" and "flag" name the flag; "flag" is read second, so when both are present its
        // value wins.
        if (actionItem.has("id") && !actionItem.get("id").isJsonNull()) {
            flag = actionItem.get("id").getAsString();
        }
        if (actionItem.has("flag") && !actionItem.get("flag").isJsonNull()) {
            flag = actionItem.get("flag").getAsString();
        }
        if (actionItem.has("value") && !actionItem.get("value").isJsonNull()) {
            value = actionItem.get("value").getAsString();
        }
        if (actionItem.has("shouldIncrement") && !actionItem.get("shouldIncrement").isJsonNull()) {
            shouldIncrement = actionItem.get("shouldIncrement").getAsBoolean();
        }
        if (actionItem.has("shouldMultiply") && !actionItem.get("shouldMultiply").isJsonNull()) {
            shouldMultiply = actionItem.get("shouldMultiply").getAsBoolean();
        }
        if (actionItem.has("isGlobal") && !actionItem.get("isGlobal").isJsonNull()) {
            isGlobal = actionItem.get("isGlobal").getAsBoolean();
        }
        if (actionItem.has("valueType") && !actionItem.get("valueType").isJsonNull()) {
            flagValueType = FlagValueType.typeFromString(actionItem.get("valueType").getAsString());
        }
    }
}
