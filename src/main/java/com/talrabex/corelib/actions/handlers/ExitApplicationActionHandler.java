/*
 * Tracks the action's mixpanel event when it has one, then closes the SDK with the reason
 * CLOSED_FROM_SERVER.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.ExitApplicationAction;
import com.talrabex.corelib.sdk.GlassesOnSDK;
import com.talrabex.corelib.sdk.analytics.MixpanelSDK;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkCloseReason;

/**
 * Handler class for the {@link ExitApplicationAction}
 */
public class ExitApplicationActionHandler implements IActionHandler<ExitApplicationAction> {

    @Override
    public void handle(Activity activity, ExitApplicationAction action) {
        // Tracked before closing, so the event is recorded first.
        if (action.mixpanelEvent != null) {
            MixpanelSDK.INSTANCE.trackEvent(action.mixpanelEvent);
        }

        GlassesOnSDK.get(activity).close(GlassesOnSdkCloseReason.CLOSED_FROM_SERVER);
    }
}
