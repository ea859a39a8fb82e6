/*
 * Action holding three double thresholds and an array of instruction actions. All four keys are
 * required, and ActionAdapter turns the array into BaseAction objects.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.actions.ActionAdapter;
import com.talrabex.corelib.actions.BaseAction;

public class StartVerticalObserverAction extends BaseAction {
    @SerializedName("highVerticalThreshold")
    public double highVerticalThreshold;
    /**
     * The JSON key "lowVericalThreshold" must match this spelling exactly, both here and in
     * parseJson.
     */
    @SerializedName("lowVericalThreshold")
    public double lowVericalThreshold;
    @SerializedName("verticalPlaySoundThreshold")
    public double verticalPlaySoundThreshold;

    public BaseAction[] instructionActions;

    @Override
    public void parseJson(JsonObject actionItem) {
        super.parseJson(actionItem);

        highVerticalThreshold = actionItem.get("highVerticalThreshold").getAsDouble();
        lowVericalThreshold = actionItem.get("lowVericalThreshold").getAsDouble();
        verticalPlaySoundThreshold = actionItem.get("verticalPlaySoundThreshold").getAsDouble();
        // Reads the key "instrcution_actions", which differs from the field name; if that key is
        // missing, getAsJsonArray is called on null and throws.
        instructionActions = new ActionAdapter().parseToBaseActionArray(actionItem.get("instrcution_actions").getAsJsonArray());
    }
}
