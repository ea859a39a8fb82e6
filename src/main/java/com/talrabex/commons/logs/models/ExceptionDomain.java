/*
 * Categories for SdkException; the formatter reports the constant's name.
 */
package com.talrabex.commons.logs.models;

public enum ExceptionDomain {
    INIT,
    QR,
    TILT,
    ALERTS,
    NETWORK,
    CAMERA,
    ASSETS,
    GENERAL,
    HARDWARE,
    SERVER,
    JNI
}
