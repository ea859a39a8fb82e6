/*
 * Gives ChangeMenuIconColorAction a handler that does no work beyond a warning log.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.ChangeMenuIconColorAction;

/**
 * Handler for a deprecated action, it only logs a warning.
 */
public class ChangeMenuIconColorActionHandler
        implements IActionHandler<ChangeMenuIconColorAction> {

    @Override
    public void handle(Activity activity, ChangeMenuIconColorAction action) {
        // Neither the activity nor the action is read.
        Logger.w("ChangeMenuIconColorActionHandler", "called deprecated action ChangeMenuIconColorActionHandler");
    }
}
