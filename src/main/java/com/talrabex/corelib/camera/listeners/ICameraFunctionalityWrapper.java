/*
 * Contract for a wrapper around camera setup: it registers ready listeners, attaches the frame
 * handler, starts frame output, changes parameters, and reports the focus state. The methods that
 * return the wrapper itself can be chained.
 */
package com.talrabex.corelib.camera.listeners;

import com.talrabex.cameralib.models.FocusMode;
import com.talrabex.corelib.camera.GlassesOnCameraManager;
import com.talrabex.corelib.camera.frames.controllers.ICameraHandler;
import com.talrabex.corelib.camera.model.CameraParameters;
import com.talrabex.corelib.camera.output.CameraOutput;
import com.talrabex.corelib.ui.models.QRPageUIDetails;

public interface ICameraFunctionalityWrapper {

    ICameraFunctionalityWrapper addCameraReadyListener(OnCameraReadyListener onCameraReadyListener);
    /**
     * Takes a frame handler, while getCameraOutput returns the CameraOutput that holds it.
     */
    ICameraFunctionalityWrapper setCameraOutput(ICameraHandler cameraOutput);
    CameraOutput getCameraOutput();
    ICameraFunctionalityWrapper startCameraOutputListener();
    void changeCameraParameters(CameraParameters.Builder builderCameraParameters);
    boolean isCurrentlyFocusing();
    FocusMode getCurrentFocusType();
    void setQRPageUIDetails(QRPageUIDetails qrPageUIDetails);
    GlassesOnCameraManager getCameraManager();
}
