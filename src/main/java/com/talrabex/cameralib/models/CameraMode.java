/*
 * Pairs each camera with an integer mode and its RotationType: back is 2 with BACKCAMERA, and
 * front is 1 with FRONTCAMERA_PREVIEW.
 */
package com.talrabex.cameralib.models;

public enum CameraMode {

 back_camera(2, RotationType.BACKCAMERA),
 front_camera(1,RotationType.FRONTCAMERA_PREVIEW);

 private int cameraMode;
 private RotationType rotationType;


 CameraMode(int i, RotationType type) {
  cameraMode = i;
  rotationType = type;
 }

 public int getMode() {
  return cameraMode;
 }

 public RotationType getRotationType() {
  return rotationType;
 }

}
