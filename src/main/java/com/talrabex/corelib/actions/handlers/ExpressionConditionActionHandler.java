/*
 * Handles ExpressionConditionAction by doing nothing with the activity or the action, so running
 * it has no effect.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.ExpressionConditionAction;

public class ExpressionConditionActionHandler implements IActionHandler<ExpressionConditionAction> {

    @Override
    public void handle(Activity activity, ExpressionConditionAction action) {
        // intentionally does nothing
    }
}
