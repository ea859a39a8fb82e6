/*
 * Callback receiving ISO, exposure time and aperture together in one call.
 */
package com.talrabex.cameralib.listeners;

public interface CameraLightningListener {

  void onReceivedCameraLightning(Integer iso, Long shutterSpeed,Float fStop);
}
