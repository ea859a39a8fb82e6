/*
 * Handles the open-web-socket action type, with a handle method that returns without using the
 * activity or the action.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.OpenWebSocketAction;

public class OpenWebSocketActionHandler implements IActionHandler<OpenWebSocketAction> {
    @Override
    public void handle(Activity activity, OpenWebSocketAction action) {
    }
}
