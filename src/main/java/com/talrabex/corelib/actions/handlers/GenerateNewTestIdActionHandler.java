/*
 * Asks UserIdentificationService, obtained with the application context, to create a new test id.
 * The action's own fields are not read.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.GenerateNewTestIdAction;
import com.talrabex.corelib.sdk.id.UserIdentificationService;

public class GenerateNewTestIdActionHandler implements IActionHandler<GenerateNewTestIdAction> {

    @Override
    public void handle(Activity activity, GenerateNewTestIdAction action) {
        UserIdentificationService.get(activity.getApplicationContext()).createNewTestId();
    }
}
