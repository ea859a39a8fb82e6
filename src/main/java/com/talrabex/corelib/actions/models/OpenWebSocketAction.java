/*
 * Action with no fields of its own; parsing only runs the base class parsing and adds nothing.
 */
package com.talrabex.corelib.actions.models;

import com.google.gson.JsonObject;
import com.talrabex.corelib.actions.BaseAction;

public class OpenWebSocketAction extends BaseAction {
    public OpenWebSocketAction() {

    }

    @Override
    public void parseJson(JsonObject actionItem) {
        super.parseJson(actionItem);
    }
}
