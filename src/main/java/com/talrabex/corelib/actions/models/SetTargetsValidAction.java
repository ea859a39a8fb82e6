package com.talrabex.corelib.actions.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.actions.BaseAction;

public class SetTargetsValidAction extends BaseAction {

    @SerializedName("targets_valid")
    public boolean targetsValid = true;

    @Override
    public void parseJson(JsonObject actionItem) {
        super.parseJson(actionItem);
        // A missing key or an explicit JSON null keeps the default of true.
        if (actionItem.has("targets_valid") && !actionItem.get("targets_valid").isJsonNull()) {
            targetsValid = actionItem.get("targets_valid").getAsBoolean();
        }
    }
}
