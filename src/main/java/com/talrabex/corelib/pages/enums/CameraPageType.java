/*
 * Three plain constants with no values or behaviour.
 */
package com.talrabex.corelib.pages.enums;

/**
 * Which camera page the camera screen runs.
 */
public enum CameraPageType {
    QR,
    VERIFY,
    DEVICE_CALIBRATION
}
