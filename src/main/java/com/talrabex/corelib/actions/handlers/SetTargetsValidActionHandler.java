/*
 * Copies the action's targetsValid value into the shared TargetsValidService singleton, so the
 * value outlives this handler for any later reader of that service.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.managers.TargetsValidService;
import com.talrabex.corelib.actions.models.SetTargetsValidAction;

public class SetTargetsValidActionHandler implements IActionHandler<SetTargetsValidAction> {
    @Override
    public void handle(Activity activity, SetTargetsValidAction setTargetsValidAction) {
        TargetsValidService.getInstance().setTargetsIsValid(setTargetsValidAction.targetsValid);
    }
}
