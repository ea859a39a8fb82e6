/*
 * Switches the campaign through ChangeCampaignService using the application context, then tracks
 * the action's mixpanel event when it has one.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.managers.ChangeCampaignService;
import com.talrabex.corelib.actions.models.ChangeCampaignNameAction;
import com.talrabex.corelib.sdk.analytics.MixpanelSDK;

public class ChangeCampaignNameActionHandler implements IActionHandler<ChangeCampaignNameAction> {
    @Override
    public void handle(Activity activity, ChangeCampaignNameAction action) {
        ChangeCampaignService.getInstance().changeCampaign(activity.getApplicationContext(), action.campaign);
        // The event is optional, and the campaign changes whether or not it is present.
        if (action.mixpanelEvent != null) {
            MixpanelSDK.INSTANCE.trackEvent(action.mixpanelEvent);
        }
    }
}
