/*
 * Action carrying the id of a finished tutorial, read from the "tutorialId" key.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.actions.BaseAction;

public class TutorialIsDoneAction extends BaseAction {

    private static final String TAG = TutorialIsDoneAction.class.getSimpleName();

    @SerializedName("tutorialId")
    private String tutorialId;

    public String getTutorialId() {
        return tutorialId;
    }

    @Override
    public void parseJson(JsonObject actionItem) {
        super.parseJson(actionItem);

        // The key must be present: get returns null when it is absent and calling isJsonNull then
        // throws, while a JSON null leaves tutorialId null.
        if (!actionItem.get("tutorialId").isJsonNull()) {
            tutorialId = actionItem.get("tutorialId").getAsString();
        }
    }
}
