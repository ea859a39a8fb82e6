/*
 * Applies an exposure change from an action to the camera, unless ExposureActionSkipper reports
 * that one arrived too recently.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.managers.ExposureActionSkipper;
import com.talrabex.corelib.actions.models.ChangeExposureBiasAction;
import com.talrabex.corelib.camera.model.CameraParameters;
import com.talrabex.corelib.ui.abstractionlayer.ICameraContainer;

public class ChangeExposureBiasActionHandler
        implements IActionHandler<ChangeExposureBiasAction> {

    /**
     * The activity must implement ICameraContainer, or the cast throws before the camera is
     * touched. incrementValue is handed to CameraParameters.exposure unchanged.
     */
    @Override
    public void handle(Activity activity, ChangeExposureBiasAction action) {
        if (ExposureActionSkipper.getInstance().shouldSkipExposureAction()) {
            // there was already a change exposure action in the last frame, we need to skip this current action to prevent last action being overrun
            Logger.d("ChangeExposureBiasActionHandler", "skip change exposure action because it was received last frame");
            return;
        }

        Logger.d("ChangeExposureBiasActionHandler", "addCompensationExposure " + action.incrementValue);
        // Recorded before the camera call, so the skip check for the following exposure action
        // already sees this one.
        ExposureActionSkipper.getInstance().onReceivedExposureAction();

        ((ICameraContainer) activity)
                .getCameraFunctionalityWrapper()
                .changeCameraParameters(CameraParameters.Builder.create()
                        .exposure(action.incrementValue));
    }
}
