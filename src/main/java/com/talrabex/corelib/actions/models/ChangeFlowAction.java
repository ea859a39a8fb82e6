/*
 * Reads the target flow id from the JSON member "flow" into flowId, whose Java name differs from
 * the key.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.actions.BaseAction;

//used to change the flowname
public class ChangeFlowAction extends BaseAction {

    @SerializedName("flow")
    public String flowId;

    @Override
    public void parseJson(JsonObject jsonObject)
    {
        super.parseJson(jsonObject);

        // Requires "flow" to be present and non-null, otherwise parsing throws.
        flowId = jsonObject.get("flow").getAsString();
    }
}
