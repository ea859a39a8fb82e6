/*
 * Keeps one shared exception, created when the camera is closed, so that the call stack at the
 * moment of closing can be read back later.
 */
package com.talrabex.corelib.camera.utils;

import com.talrabex.commons.logs.exceptions.CameraSdkException;

public class CameraErrorHelper {

    private static CameraErrorHelper instance = null;

    private CameraSdkException cameraClosedException = null;

    public static CameraErrorHelper get(){
        if (instance == null){
            instance = new CameraErrorHelper();
        }
        return instance;
    }

    public void saveCloseCameraStacktrace() {
        cameraClosedException = new CameraSdkException("Camera closed");
    }

    public Exception getCameraClosedStacktrace() {
        // Null until saveCloseCameraStacktrace has run; each save replaces the earlier one.
        return cameraClosedException;
    }
}
