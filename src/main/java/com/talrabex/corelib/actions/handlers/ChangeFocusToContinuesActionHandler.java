/*
 * Switches the camera to continuous focus, reports it to the monitoring manager and, when the
 * action carries one, tracks its mixpanel event.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;
import android.util.Log;

import com.talrabex.cameralib.models.FocusMode;
import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.ChangeFocusToContinousAction;
import com.talrabex.corelib.camera.model.CameraParameters;
import com.talrabex.corelib.sdk.analytics.MixpanelSDK;
import com.talrabex.corelib.sdk.monitoring.EventsMonitoringManager;
import com.talrabex.corelib.ui.abstractionlayer.ICameraContainer;

public class ChangeFocusToContinuesActionHandler
        implements IActionHandler<ChangeFocusToContinousAction> {
    @Override
    public void handle(Activity activity, ChangeFocusToContinousAction action) {
        Log.i("ActionHandler", "FOCUSTEST ChangeFocusToContinousActionHandler");

        // The activity must implement ICameraContainer, or this cast throws ClassCastException
        // before any camera change.
        ICameraContainer cameraContainer = (ICameraContainer) activity;

        // A focus in progress of any mode turns this action into a no-op, so an ongoing focus is
        // not interrupted and nothing is reported.
        if (cameraContainer.getCameraFunctionalityWrapper().isCurrentlyFocusing()) {
            return;
        }

        cameraContainer
                .getCameraFunctionalityWrapper()
                .changeCameraParameters(CameraParameters.Builder.create()
                        .focus(FocusMode.CONTINUOUS));

        // No point is passed, the same as for a failed area focus in the area handler.
        EventsMonitoringManager.get().setFocusEvent("continues focus", null);

        if (action.mixpanelEvent != null) {
            MixpanelSDK.INSTANCE.trackEvent(action.mixpanelEvent);
        }
    }
}
