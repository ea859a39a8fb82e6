/*
 * Holds the settings for a camera session: a focus value, continuous-focus and exposure-lock
 * flags, image and video capture switches, a frame-rate cap, a target resolution and an optional
 * camera2 capture callback. It only stores values. Callers read them through the getters, and most
 * fields can be changed later through setters.
 */
package com.talrabex.cameralib.models;

import android.hardware.camera2.CameraCaptureSession;

public class CameraXConfig {

  private float focus;
  private boolean useContinuousFocus;
  private CameraCaptureSession.CaptureCallback captureCallback;
  private boolean useImageCapture;
  private boolean useVideoCapture;
  private boolean lockExposure;
  private int  maxFps;
  private int cameraResolutionWidth;
  private int cameraResolutionHeight;

  /**
   * The full constructor takes captureCallback before maxFps, while the short constructor takes
   * the callback last.
   */
  public CameraXConfig(float focus,
      boolean useContinuousFocus,
      CameraCaptureSession.CaptureCallback captureCallback,
      int maxFps,
      boolean useImageCapture,
      boolean useVideoCapture,
      boolean lockExposure,
      int cameraResolutionWidth,
      int cameraResolutionHeight) {

    this.focus = focus;
    this.useContinuousFocus = useContinuousFocus;
    this.captureCallback = captureCallback;
    this.useImageCapture = useImageCapture;
    this.useVideoCapture = useVideoCapture;
    this.maxFps = maxFps;
    this.lockExposure = lockExposure;
    this.cameraResolutionWidth = cameraResolutionWidth;
    this.cameraResolutionHeight = cameraResolutionHeight;
  }

  /**
   * In this short form, continuous focus and exposure lock are set to off, and the resolution
   * width and height stay at their default of 0.
   */
  public CameraXConfig(float focus,
      int maxFps,
      boolean useImageCapture,
      boolean useVideoCapture,
      CameraCaptureSession.CaptureCallback captureCallback) {

    this.focus = focus;
    this.useContinuousFocus = false;
    this.useImageCapture = useImageCapture;
    this.useVideoCapture = useVideoCapture;
    this.maxFps = maxFps;
    this.captureCallback = captureCallback;
    this.lockExposure = false;
  }

  public float getFocus() {
    return focus;
  }

  public void setFocus(float focus) {
    this.focus = focus;
  }

  public boolean isUseContinuousFocus() {
    return useContinuousFocus;
  }

  public void setUseContinuousFocus(boolean useContinuousFocus) {
    this.useContinuousFocus = useContinuousFocus;
  }

  public CameraCaptureSession.CaptureCallback getCaptureCallback() {
    return captureCallback;
  }

  public void setCaptureCallback(CameraCaptureSession.CaptureCallback captureCallback) {
    this.captureCallback = captureCallback;
  }

  public boolean isUseImageCapture() {
    return useImageCapture;
  }

  public void setUseImageCapture(boolean useImageCapture) {
    this.useImageCapture = useImageCapture;
  }

  /**
   * Exposure lock and resolution have no setters, so they keep the values given at construction.
   */
  public boolean isLockExposure() {
    return lockExposure;
  }

  public int getMaxFps() {
    return maxFps;
  }

  public boolean isUseVideoCapture() {
    return useVideoCapture;
  }

  public void setUseVideoCapture(boolean useVideoCapture) {
    this.useVideoCapture = useVideoCapture;
  }

  public void setMaxFps(int maxFps) {
    this.maxFps = maxFps;
  }

  /**
   * This is 0 when the short constructor was used.
   */
  public int getCameraResolutionWidth() {
    return cameraResolutionWidth;
  }

  public int getCameraResolutionHeight() {
    return cameraResolutionHeight;
  }
}
