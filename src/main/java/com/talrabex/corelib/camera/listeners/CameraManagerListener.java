/*
 * Callbacks a camera manager uses to report that the camera opened, errors, focus completion, and
 * the measured focus distance.
 */
package com.talrabex.corelib.camera.listeners;

import com.talrabex.corelib.camera.utils.GlassesOnCameraFailureReason;

public interface CameraManagerListener {
    void onCameraOpened();
    void onCameraError(GlassesOnCameraFailureReason glassesOnCameraFailureReason);
    void onCameraFocusOperationDone(boolean success);
    void onReceivedCameraFocusDistance(float focusDistance);
}
