/*
 * Switches the hosting activity's camera to fixed-distance focus, records a focus monitoring
 * event, and tracks the action's analytics event if it has one. The activity must implement
 * ICameraContainer, or the cast throws ClassCastException.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;
import android.util.Log;

import com.talrabex.cameralib.models.FocusMode;
import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.SetFocusDistanceAction;
import com.talrabex.corelib.camera.model.CameraParameters;
import com.talrabex.corelib.sdk.analytics.MixpanelSDK;
import com.talrabex.corelib.sdk.monitoring.EventsMonitoringManager;
import com.talrabex.corelib.ui.abstractionlayer.ICameraContainer;

public class SetFocusDistanceActionHandler implements IActionHandler<SetFocusDistanceAction> {

    @Override
    public void handle(Activity activity, SetFocusDistanceAction setFocusDistanceAction) {
        // The cast applies before dividing, so this is float division. For example, 250 becomes
        // 0.25, not 0.
        float focusDistance = (float) (setFocusDistanceAction.focusDistance) / 1000;
        Log.i("ActionHandler", " focus_distance = " + focusDistance);
        ((ICameraContainer) activity).getCameraFunctionalityWrapper().changeCameraParameters(
                CameraParameters.Builder.create()
                        .focus(FocusMode.DISTANCE, focusDistance));
        EventsMonitoringManager.get().setFocusEvent("set distance focus", null);

        // An action without an analytics event skips tracking, while the focus change above still
        // happens.
        if (setFocusDistanceAction.mixpanelEvent != null) {
            MixpanelSDK.INSTANCE.trackEvent(setFocusDistanceAction.mixpanelEvent);
        }
    }
}
