/*
 * Callback for focus distance in millimeters and for focus-lock results.
 */
package com.talrabex.cameralib.listeners;

public interface CameraFocusListener {

  void onReceivedCameraFocusDistance(Float distanceInMillimeters);

  void onReceivedIsFocusedLock(Boolean isFocused);
}
