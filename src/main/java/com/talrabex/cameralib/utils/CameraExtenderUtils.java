package com.talrabex.cameralib.utils;

import android.graphics.PointF;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Range;

import androidx.camera.camera2.interop.Camera2Interop;

import com.talrabex.commons.logs.Logger;

/**
 * Writes Camera2 capture request options into a CameraX Camera2Interop extender; options take
 * effect only if set before the extender's use case is built.
 */
public class CameraExtenderUtils {

  private static final String TAG = CameraExtenderUtils.class.getName();

  /**
   * Zero-weight regions, so the camera uses its default metering area.
   */
  private static final MeteringRectangle[] FOCUS_REGION_RESET = FocusAndExposureUtils.getRegionsForFocusReset();


  /**
   * Sets the session capture callback on the extender when one is given.
   * See {@link Camera2Interop.Extender}
   */

  public static void setSessionCaptureCallback(final Camera2Interop.Extender extender, final CameraCaptureSession.CaptureCallback captureCallback) {

    if (captureCallback != null) {
      extender.setSessionCaptureCallback(captureCallback);
    }
  }

  /**
   * Turns auto-focus off so the manual LENS_FOCUS_DISTANCE is used; the distance is in diopters
   * and 0 means infinity.
   */
  public static void setFocusDistance(final Camera2Interop.Extender extender, final float focusDistance) {
    Logger.d(TAG, "FOCUSTEST setFocusDistance  = " + focusDistance);
    //off auto focus
    extender.setCaptureRequestOption(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
    extender.setCaptureRequestOption(CaptureRequest.LENS_FOCUS_DISTANCE, focusDistance);
  }

  /**
   * Enable Continuous auto focus
   * Enable auto exposure
   */
  public static void setFocusContinuous(Camera2Interop.Extender extender) {
    Logger.d(TAG, "FOCUSTEST setFocusContinuous   ");
    //enable auto exposure
    extender.setCaptureRequestOption(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
    // continuous auto focus
    extender.setCaptureRequestOption(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
    //set to Zero to set focus area to full
    extender.setCaptureRequestOption(CaptureRequest.CONTROL_AF_REGIONS, FOCUS_REGION_RESET);
    // Exposure metering is reset along with focus so neither stays on an earlier tapped area.
    extender.setCaptureRequestOption(CaptureRequest.CONTROL_AE_REGIONS, FOCUS_REGION_RESET);


  }

  /**
   * Enable Lock auto focus
   * Set focus area to {@link PointF}
   */

  public static void setFocusArea(Camera2Interop.Extender extender, PointF pointF, CameraCharacteristics characteristics) {
    Logger.d(TAG, "FOCUSTEST setFocusArea   ");
    Logger.d(TAG, "setFocusArea lock AutoFocus on region for point (" + pointF.x + ", " + pointF.y + ")");

    MeteringRectangle focusRegion = FocusAndExposureUtils.getFocusRegionForAreaFocus(characteristics, pointF);
    Logger.d(TAG,"setFocusArea FOCUSTEST focus region"+focusRegion);

    //enable auto focusPosition
    extender.setCaptureRequestOption(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
    // set focus area
    extender.setCaptureRequestOption(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{focusRegion});
    // keep the auto focus trigger idle
    extender.setCaptureRequestOption(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);

  }

  /**
   * Sets lower and upper bounds to max: 30 gives [30, 30], a fixed frame rate.
   */
  public static void setMaxFps(Camera2Interop.Extender extender, int max) {
    extender.setCaptureRequestOption(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<>(max, max));
  }

}
