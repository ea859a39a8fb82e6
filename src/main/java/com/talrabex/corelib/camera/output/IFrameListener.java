/*
 * Receives each converted camera frame along with the camera parameters in effect.
 */
package com.talrabex.corelib.camera.output;

import com.talrabex.corelib.camera.model.CameraParameters;

public interface IFrameListener {
    void onCameraDataRead(byte[] data, CameraParameters cameraParameters);
}
