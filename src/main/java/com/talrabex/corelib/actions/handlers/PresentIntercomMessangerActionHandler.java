/*
 * Tells the host app's SDK listener that the user needs support, if a listener is set, then tracks
 * the action's analytics event if present.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.commons.logs.Logger;
import com.talrabex.commons.logs.exceptions.GeneralSdkException;
import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.PresentIntercomMessangerAction;
import com.talrabex.corelib.sdk.GlassesOnSDK;
import com.talrabex.corelib.sdk.analytics.MixpanelSDK;

public class PresentIntercomMessangerActionHandler implements IActionHandler<PresentIntercomMessangerAction> {

    @Override
    public void handle(Activity activity, PresentIntercomMessangerAction action) {
        // Any exception from the listener or the tracker is wrapped and logged instead of thrown.
        // If the listener throws, the analytics event is not tracked.
        try{
            // The listener is looked up twice. Without a listener, only the analytics event is
            // tracked.
            if(GlassesOnSDK.get(activity).getSdkListener() != null){
                GlassesOnSDK.get(activity).getSdkListener().onUserNeedsSupport();
            }

            if(action.mixpanelEvent != null){
                MixpanelSDK.INSTANCE.trackEvent(action.mixpanelEvent);
            }
        }catch (Exception e){
            Logger.e("PresentIntercomMessangerAction", "problem open intercom", new GeneralSdkException("open intercom error", e));
        }

    }

}
