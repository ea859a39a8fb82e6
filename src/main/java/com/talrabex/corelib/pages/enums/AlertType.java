/*
 * The constants carry no values, so their names and order are all they hold; renaming one changes
 * the name that is reported.
 */
package com.talrabex.corelib.pages.enums;

/**
 * Which alert an Alert shows; its name is reported with the alert.
 */
public enum AlertType {
    GENERAL,
    SERVER_ERROR,
    NO_NETWORK_CONNECTION,
    NO_CAMERA_ACCESS,
    CAMERA_RESOLUTION_UNSUPPORTED,
    BAD_QR,
    QR_REQUEST_FAILED,
    TILT_REQUEST_FAILED,
    DEVICE_CALIBRATION_UPLOAD_FAILED,
    FFC_CALIBRATION_UPLOAD_FAILED,
    MULTIFOCAL_UNSUPPORTED,
    OUT_OF_SYNC,
    SET_REMINDER
}
