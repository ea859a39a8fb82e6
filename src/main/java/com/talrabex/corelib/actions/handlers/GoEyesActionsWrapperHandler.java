/*
 * Lets one action carry a list of inner actions and run them all through the shared
 * NextActionService, logging the wrapper id and the inner list first.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.NextActionService;
import com.talrabex.corelib.actions.models.GoEyesActionsWrapper;

import java.util.Arrays;

public class GoEyesActionsWrapperHandler implements IActionHandler<GoEyesActionsWrapper> {
    private final static String TAG = GoEyesActionsWrapperHandler.class.getSimpleName();

    @Override
    public void handle(Activity activity, GoEyesActionsWrapper action) {
        Logger.i(TAG, TAG + " id = " + action.id + " handle " + Arrays.toString(action.getActions()));
        // This handler keeps no state of its own, so the order in which the inner actions run, and
        // how they run, is set by NextActionService.
        NextActionService.getInstance().executeActions(activity, action.getActions());
    }
}
