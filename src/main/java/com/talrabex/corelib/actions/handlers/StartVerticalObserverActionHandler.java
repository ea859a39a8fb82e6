/*
 * Starts the vertical observer through VerticalErrorHelper, passing the activity and the whole
 * action. It also tracks the action's analytics event when one is present.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.StartVerticalObserverAction;
import com.talrabex.corelib.sdk.analytics.MixpanelSDK;
import com.talrabex.corelib.sensor.VerticalErrorHelper;

public class StartVerticalObserverActionHandler implements IActionHandler<StartVerticalObserverAction> {
    @Override
    public void handle(Activity activity, StartVerticalObserverAction sync) {
        VerticalErrorHelper.getInstance().startVerticalObserver(activity, sync);

        if (sync.mixpanelEvent != null) {
            MixpanelSDK.INSTANCE.trackEvent(sync.mixpanelEvent);
        }
    }
}
