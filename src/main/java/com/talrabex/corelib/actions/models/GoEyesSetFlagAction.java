/*
 * Describes setting a named flag to a value, along with increment, multiply and global switches
 * and a value type. Three entry points fill it. A plain constructor takes a flag and a value, and
 * another constructor builds a global flag from an object keyed by "id" and "value". parseJson
 * reads full action JSON, where every key is optional and a missing or null key keeps the current
 * field. The fields are read-only afterwards, exposed only through getters.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonObject;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.actions.enums.FlagValueType;

public class GoEyesSetFlagAction extends BaseAction {

    private String flag;
    /**
     * Declared as Object, but both JSON paths store a String, so a JSON number 3 arrives as "3";
     * only the two-argument constructor can store another type.
     */
    private Object value;
    private boolean shouldIncrement;
    private boolean shouldMultiply;
    private boolean isGlobal;
    /**
     * Stays NONE unless parseJson finds a "valueType", which includes every instance made by
     * either constructor.
     */
    private FlagValueType flagValueType = FlagValueType.NONE;

    public GoEyesSetFlagAction() {
    }

    public GoEyesSetFlagAction(String flag, Object value) {
        this.flag = flag;
        this.value = value;
    }

    //builds a global flag from an object keyed by "id" and "value"
    public GoEyesSetFlagAction(JsonObject flagJsonObject) {
        if(flagJsonObject.has("id") && !flagJsonObject.get("id").isJsonNull()){
            flag = flagJsonObject.get("id").getAsString();
        }
        if(flagJsonObject.has("value") && !flagJsonObject.get("value").isJsonNull()){
            value = flagJsonObject.get("value").getAsString();
        }

        // Set explicitly, so a flag built here is always global and never has the increment or
        // multiply switch on; flagValueType stays NONE.
        isGlobal = true;
        shouldIncrement = false;
        shouldMultiply = false;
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
    public void parseJson(JsonObject jsonObject) {
        super.parseJson(jsonObject);
        if(jsonObject.has("flag") && !jsonObject.get("flag").isJsonNull()){
            flag = jsonObject.get("flag").getAsString();
        }
        if(jsonObject.has("value") && !jsonObject.get("value").isJsonNull()){
            // getAsString also accepts numbers and booleans, so the value is kept as text whatever
            // its JSON type, e.g. true becomes "true".
            value = jsonObject.get("value").getAsString();
        }

        if(jsonObject.has("shouldIncrement") && !jsonObject.get("shouldIncrement").isJsonNull()){
            shouldIncrement = jsonObject.get("shouldIncrement").getAsBoolean();
        }
        if(jsonObject.has("shouldMultiply") && !jsonObject.get("shouldMultiply").isJsonNull()){
            shouldMultiply = jsonObject.get("shouldMultiply").getAsBoolean();
        }
        if(jsonObject.has("isGlobal") && !jsonObject.get("isGlobal").isJsonNull()){
            isGlobal = jsonObject.get("isGlobal").getAsBoolean();
        }
        if(jsonObject.has("valueType") && !jsonObject.get("valueType").isJsonNull()){
            // The raw string is mapped to an enum value by FlagValueType.typeFromString.
            flagValueType = FlagValueType.typeFromString(jsonObject.get("valueType").getAsString());
        }
    }
}
