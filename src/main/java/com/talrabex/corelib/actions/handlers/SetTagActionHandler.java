/*
 * Passes the action's tag to GlassesOnSDKPreferences.addTag. The handler does nothing else with
 * the action or the activity.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.SetTagAction;
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;

public class SetTagActionHandler implements IActionHandler<SetTagAction> {
    @Override
    public void handle(Activity activity, SetTagAction actionClassParameters) {
        GlassesOnSDKPreferences.INSTANCE.addTag(actionClassParameters.tag);
    }
}
