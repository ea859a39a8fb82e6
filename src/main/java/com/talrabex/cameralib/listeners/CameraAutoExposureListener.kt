/*
 * Declares a single no-argument callback that implementers receive.
 */
package com.talrabex.cameralib.listeners

interface CameraAutoExposureListener {
    fun successfullyConvergedOnStableExposure()
}
