/*
 * Action with no fields of its own; parseJson only runs the base class parsing.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonObject;
import com.talrabex.corelib.actions.BaseAction;

public class StartSyncWatcherAction extends BaseAction {
    @Override
    public void parseJson(JsonObject actionItem) {
        super.parseJson(actionItem);
    }
}
