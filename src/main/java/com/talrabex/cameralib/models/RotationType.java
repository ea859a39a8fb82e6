/*
 * Fixes a rotation angle in degrees for each use case, read through getDegree; FRONTCAMERA_PREVIEW
 * and ANALYZE share 90.
 */
package com.talrabex.cameralib.models;

public enum RotationType {
  FRONTCAMERA_PREVIEW(90),
  BACKCAMERA(270),
  ANALYZE(90),
  CARD (270),
  FRONTCAMERA_PICTURE(180);

  private int degree;

  RotationType(int degree) {
    this.degree = degree;
  }

  public int getDegree() {
    return degree;
  }
}
