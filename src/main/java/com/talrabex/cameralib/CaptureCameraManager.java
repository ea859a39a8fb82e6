/*
 * Turns each completed camera2 capture result into listener calls: the focus distance in
 * millimeters, the ISO, exposure time and aperture, and changes of the autofocus and auto-exposure
 * states. The public mCaptureCallback is the entry point. It reads the result, then hands it to
 * processCaptureResult, which compares the AF and AE states with the last values it saw. The three
 * listeners are public fields set by the caller.
 */
package com.talrabex.cameralib;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import com.talrabex.cameralib.listeners.CameraAutoExposureListener;
import com.talrabex.cameralib.listeners.CameraFocusListener;
import com.talrabex.cameralib.listeners.CameraLightningListener;
import com.talrabex.commons.logs.Logger;

public class CaptureCameraManager {

  private static String TAG = CaptureCameraManager.class.getSimpleName();

  //Focus
  private Integer mAfState = null;
  /**
   * Last auto-exposure state seen, null until a result carries one; together with mAfState it
   * means a repeated state produces no further callback.
   */
  private Integer mAeState = null;
  public CameraFocusListener cameraFocusListener = null;
  public CameraLightningListener cameraLightningListener = null;
  public CameraAutoExposureListener cameraAutoExposureListener = null;


  /**
   * The two try blocks are independent, so a failure while reading focus still lets the exposure
   * values be reported; a null result reports zeros to both listeners.
   */
  public CameraCaptureSession.CaptureCallback mCaptureCallback =
      new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureProgressed(
            CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        }

        @Override
        public void onCaptureCompleted(
            CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {

          if(result != null){
            try{
              // A missing LENS_FOCUS_DISTANCE value is skipped, so state handling still runs.
              Float optimalFocus = result.get(CaptureResult.LENS_FOCUS_DISTANCE);
              // LENS_FOCUS_DISTANCE is in diopters, so 1000 divided by it gives millimeters: 4
              // diopters becomes 250 mm. A value of 0 would give infinity, so nothing is sent for
              // it.
              if(optimalFocus != null && optimalFocus != 0){
                float distanceInMillimeters = 1000/ optimalFocus;
                if(cameraFocusListener != null)
                 cameraFocusListener.onReceivedCameraFocusDistance(distanceInMillimeters);
              }
              processCaptureResult(result, true);
            }catch (Exception exception) {
              // Any exception in the try block, including one thrown by processCaptureResult,
              // lands here and reports a distance of 0, possibly after a real distance was already
              // sent.
              if(cameraFocusListener != null)
                cameraFocusListener.onReceivedCameraFocusDistance(0f);
              Logger.d(TAG, "error retrieving LENS_FOCUS_DISTANCE");
            }
            try {
              Integer iso = result.get(CaptureResult.SENSOR_SENSITIVITY);
              Long shutterSpeed = result.get(CaptureResult.SENSOR_EXPOSURE_TIME);
              Float fStop = result.get(CaptureResult.LENS_APERTURE);
              // A value is null when the result lacks that key, and it is passed on unchanged.
              if(cameraLightningListener != null)
                cameraLightningListener.onReceivedCameraLightning(iso, shutterSpeed,fStop);
            }catch (Exception e){
              // On any failure the listener still gets one call, with all three values zero.
              if(cameraLightningListener != null)
                cameraLightningListener.onReceivedCameraLightning(0,0L,0f);
              Logger.d(TAG, "error retrieving camera Lightning");
            }
          }else {
            if(cameraFocusListener != null)
              cameraFocusListener.onReceivedCameraFocusDistance(0f);
            if(cameraLightningListener != null)
              cameraLightningListener.onReceivedCameraLightning(0,0L,0f);
          }
        }

      };

  /**
   * Notifies only on transitions; a null state neither notifies nor clears the cached value.
   */
  private void processCaptureResult(CaptureResult result, boolean triggerAutoAF) {

    // check for the 3A latest modes to see if they have changed
    Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
    if (afState != null && !afState.equals(mAfState)) {
      Logger.v(TAG,
          "FOCUSTEST processCaptureResult focus state changed from " + mAfState + " to " + afState);
      mAfState = afState;
      // Locked focus reports true, while a failed lock or passive focus reports false; a passive
      // unfocused state is only logged, and any other AF state only updates the cache.
      switch (afState){
        case CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED: {
          Logger.d(TAG, "FOCUSTEST processCaptureResult focus CONTROL_AF_STATE_FOCUSED_LOCKED Focus lock success");
          cameraFocusListener.onReceivedIsFocusedLock(true);
          break;
        }
        case CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED: {
          Logger.w(TAG, "FOCUSTEST processCaptureResult focus CONTROL_AF_STATE_NOT_FOCUSED_LOCKED Focus lock failure");
          cameraFocusListener.onReceivedIsFocusedLock(false);
          break;
        }
        case CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED: {
          Logger.d(TAG, "FOCUSTEST processCaptureResult focus CONTROL_AF_STATE_PASSIVE_FOCUSED Focus continuous success");
          cameraFocusListener.onReceivedIsFocusedLock(false);
          break;
        }
        case CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED: {
          Logger.w(TAG, "FOCUSTEST processCaptureResult focus CONTROL_AF_STATE_PASSIVE_UNFOCUSED Focus continuous failed");
          break;
        }
      }
    }

    Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
    if (aeState != null && !aeState.equals(mAeState)) {
      Logger.v(TAG,
          "processCaptureResult exposure state changed from " + mAeState + " to " + aeState);
      mAeState = aeState;
      // Only the move into CONVERGED notifies, so the listener fires once per convergence and not
      // for every converged frame.
      if (mAeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
        if(cameraAutoExposureListener != null){
          cameraAutoExposureListener.successfullyConvergedOnStableExposure();
        }
      }
    }
  }
}
