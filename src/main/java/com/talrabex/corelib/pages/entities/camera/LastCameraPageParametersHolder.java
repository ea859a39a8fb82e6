/*
 * Keeps the most recently requested camera page in one process-wide instance: its page type, its
 * parameters and the actions to run once the camera is ready, plus the last camera handler.
 * setCameraPageParameters writes the three page values together, while the handler is set on its
 * own, so the two can be updated at different times.
 */
package com.talrabex.corelib.pages.entities.camera;

import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.camera.frames.controllers.ICameraHandler;
import com.talrabex.corelib.pages.enums.CameraPageType;

public class LastCameraPageParametersHolder {

    private static LastCameraPageParametersHolder mInstance;
    private CameraPageType lastCameraPageType;
    private CameraPageParameters lastCameraPageParameters;
    private BaseAction[] lastCameraReadyActions;
    private ICameraHandler lastCameraHandler;

    public static LastCameraPageParametersHolder get() {
        // The instance is created on the first call, and every later call returns that same
        // instance.
        if (mInstance == null) {
            mInstance = new LastCameraPageParametersHolder();
        }
        return mInstance;
    }

    private LastCameraPageParametersHolder() {

    }

    public CameraPageType getLastCameraPageType() {
        return lastCameraPageType;
    }

    public CameraPageParameters getLastCameraPageParameters() {
        return lastCameraPageParameters;
    }

    public BaseAction[] getLastCameraReadyActions() {
        return lastCameraReadyActions;
    }

    /**
     * The actions array reference is stored as given.
     */
    public void setCameraPageParameters(CameraPageType cameraPageType, CameraPageParameters cameraPageParameters, BaseAction[] actionsOnCameraIsReady) {
        this.lastCameraPageType = cameraPageType;
        this.lastCameraPageParameters = cameraPageParameters;
        this.lastCameraReadyActions = actionsOnCameraIsReady;
    }

    public ICameraHandler getLastCameraHandler() {
        return lastCameraHandler;
    }

    public void setLastCameraHandler(ICameraHandler lastCameraHandler) {
        this.lastCameraHandler = lastCameraHandler;
    }

}
