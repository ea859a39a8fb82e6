/*
 * Sets the camera's focus mode to MANUAL without giving a point. Unlike the continuous and area
 * handlers, it does not check whether a focus is already running.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.cameralib.models.FocusMode;
import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.ChangeFocusToFocusOnScreenCenterAction;
import com.talrabex.corelib.camera.model.CameraParameters;
import com.talrabex.corelib.ui.abstractionlayer.ICameraContainer;

public class ChangeFocusToFocusOnScreenCenterActionHandler
        implements IActionHandler<ChangeFocusToFocusOnScreenCenterAction> {
    /**
     * The activity must implement ICameraContainer, or the cast throws. Nothing is tracked or
     * reported.
     */
    @Override
    public void handle(Activity activity, ChangeFocusToFocusOnScreenCenterAction action) {
        ((ICameraContainer) activity)
                .getCameraFunctionalityWrapper()
                .changeCameraParameters(CameraParameters.Builder.create()
                        .focus(FocusMode.MANUAL));
    }
}
