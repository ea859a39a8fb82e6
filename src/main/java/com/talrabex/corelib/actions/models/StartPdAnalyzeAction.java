/*
 * Action that reads an instruction action, a request URL and two action arrays from its JSON,
 * using ActionAdapter to turn each array into BaseAction objects.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.actions.ActionAdapter;
import com.talrabex.corelib.actions.BaseAction;

public class StartPdAnalyzeAction extends BaseAction {
    @SerializedName("instructionAction")
    public InstructionAction instructionAction;

    @SerializedName("requestUrl")
    public String requestUrl;

    public BaseAction[] nextPageAction;
    public BaseAction[] processingInstructionActions;

    public BaseAction[] getNextPageAction() {
        return nextPageAction;
    }

    @Override
    public void parseJson(JsonObject actionItem) {
        super.parseJson(actionItem);

        // A new InstructionAction is always created, so the field is non-null after parsing, but
        // it only parses JSON when the "instructionAction" key exists.
        instructionAction = new InstructionAction();
        if (actionItem.has("instructionAction"))
            instructionAction.parseJson(actionItem.get("instructionAction").getAsJsonObject());

        // "requestUrl" and "nextPageAction" are required: a missing key throws here, before the
        // optional processing array is read.
        requestUrl = actionItem.get("requestUrl").getAsString();

        nextPageAction = new ActionAdapter().parseToBaseActionArray(actionItem.get("nextPageAction").getAsJsonArray());

        // get never returns null once has is true, so a JSON null is detected with isJsonNull.
        // A missing key or a JSON null yields the empty array.
        if (actionItem.has("processingInstructionActions") && !actionItem.get("processingInstructionActions").isJsonNull()) {
            processingInstructionActions = new ActionAdapter().parseToBaseActionArray(actionItem.get("processingInstructionActions").getAsJsonArray());
        } else {
            processingInstructionActions = new BaseAction[0];
        }
    }
}
