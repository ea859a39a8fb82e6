package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.ChangeFlowAction;
import com.talrabex.corelib.sdk.analytics.MixpanelSDK;
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;

/**
 * Handler for the {@link ChangeFlowAction} action.
 * Stores the new flow in the SDK preferences, sets it as the current mixpanel flow and
 * sends the action's mixpanel event if there is one.
 */
public class ChangeFlowActionHandler implements IActionHandler<ChangeFlowAction> {

    @Override
    public void handle(Activity activity, ChangeFlowAction action) {
        // The flow is stored in the preferences and also set as the analytics flow, so later
        // events are tagged with it.
        GlassesOnSDKPreferences.INSTANCE.setFlow(action.flowId);
        MixpanelSDK.INSTANCE.setCurrentFlow(action.flowId);

        if (action.mixpanelEvent != null) {
            MixpanelSDK.INSTANCE.trackEvent(action.mixpanelEvent);
        }
    }
}
