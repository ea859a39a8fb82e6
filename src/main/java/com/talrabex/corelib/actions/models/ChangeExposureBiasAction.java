/*
 * Reads a float step for exposure bias from the "incrementValue" member of the action JSON.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.actions.BaseAction;

public class ChangeExposureBiasAction extends BaseAction {

    @SerializedName("incrementValue")
    public float incrementValue;

    @Override
    public void parseJson(JsonObject jsonObject) {
        super.parseJson(jsonObject);
        // The key must be present because get is dereferenced; a JSON null leaves incrementValue
        // at 0.
        if(!jsonObject.get("incrementValue").isJsonNull()){
            incrementValue = jsonObject.get("incrementValue").getAsFloat();
        }
    }
}
