/*
 * Names four distinct camera failure cases that callers can switch on.
 */
package com.talrabex.corelib.camera.utils;

public enum GlassesOnCameraFailureReason {

    GENERAL_ERROR_REOPEN_CAMERA,
    GENERAL_ERROR_CAMERA_FAILURE,
    RESOLUTION_NOT_SUPPORTED,
    CAMERA_PERMISSION_REMOVED
}
