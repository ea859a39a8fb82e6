/*
 * Groups a list of actions under one action by decoding the "actions" array through ActionAdapter
 * into BaseAction instances.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrabex.corelib.actions.ActionAdapter;
import com.talrabex.corelib.actions.BaseAction;

public class GoEyesActionsWrapper extends BaseAction {
    private BaseAction[] actions;

    public BaseAction[] getActions() {
        return actions;
    }

    @Override
    public void parseJson(JsonObject jsonObject) {
        super.parseJson(jsonObject);

        // "actions" must be present; a JSON null leaves getActions returning null rather than an
        // empty array.
        if (!jsonObject.get("actions").isJsonNull()) {
            ActionAdapter actionAdapter = new ActionAdapter();
            JsonArray jsonArray = jsonObject.get("actions").getAsJsonArray();
            actions = actionAdapter.parseToBaseActionArray(jsonArray);
        }

    }
}
