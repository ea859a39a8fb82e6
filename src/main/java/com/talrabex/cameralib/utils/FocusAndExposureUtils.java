package com.talrabex.cameralib.utils;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Range;

import com.talrabex.commons.logs.Logger;

/**
 * Builds metering rectangles in sensor active-array coordinates from normalized points, and
 * converts exposure compensation values.
 */
public class FocusAndExposureUtils {
  private static final String TAG = "FocusAndExposureUtils";

  /**
   * Size of the area focus metering region, as a fraction of the sensor size
   */
  private static final float FOCUS_AREA_METERING_REGION_WIDTH = 0.03f;
  /**
   * A tall, narrow region: 3% of sensor width by 40% of sensor height.
   */
  private static final float FOCUS_AREA_METERING_REGION_HEIGHT = 0.4f;

  /**
   * Amount of Y offset to place the metering rectangle when in areaFocus
   */
  public static final float FOCUS_AREA_Y_OFFSET = 0.02f;

  /**
   * Amount of time in millis to hold the metering rectangle.
   */
  public static final int FOCUS_HOLD_MILLIS = 1000;

  /**
   * Zero-weighted region used to reset the 3A regions to their default.
   */
  private static final MeteringRectangle[] ZERO_WEIGHT_3A_REGION = new MeteringRectangle[]{
      new MeteringRectangle(0, 0, 0, 0, 0)};


  /**
   * Return the regions used for 3A focus sequence. This will reset regions to the
   * default (zero-weighted) value, so the weight is not considered during 3A.
   *
   * @return the regions for 3A focus sequence, which is guaranteed to be non-null.
   */
  public static MeteringRectangle[] getRegionsForFocusReset() {
    // The shared array is returned, not a copy; callers must not change it.
    return ZERO_WEIGHT_3A_REGION;
  }

  public static Rect getCameraSensorCompleteRegion(CameraCharacteristics characteristics) {
    Rect cameraSensorRegion =
        characteristics.get(android.hardware.camera2.CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
    return cameraSensorRegion;
  }


  /**
   * Square-fraction size for point focus: 12.25% of each sensor side.
   */
  private static final float FOCUS_CONTINUOUS_METERING_REGION_SIZE = 0.1225f;
  private static final PointF FOCUS_POINT_CENTER = new PointF(0.5f, 0.5f);

  public static MeteringRectangle getFocusRegionForCenter(
      CameraCharacteristics characteristics) {
    return getFocusRegionForPoint(characteristics, FOCUS_POINT_CENTER);
  }

  public static MeteringRectangle getFocusRegionForPoint(
      CameraCharacteristics characteristics, PointF disp) {
    return getRegionForFocus(characteristics, disp, FOCUS_CONTINUOUS_METERING_REGION_SIZE,
        FOCUS_CONTINUOUS_METERING_REGION_SIZE);
  }

  public static MeteringRectangle getFocusRegionForAreaFocus(
      CameraCharacteristics characteristics, PointF disp) {
    return getRegionForFocus(characteristics, disp, FOCUS_AREA_METERING_REGION_WIDTH,
        FOCUS_AREA_METERING_REGION_HEIGHT);
  }
  /**
   * disp is normalized 0..1 against the active array. For a 4000x3000 sensor with point (0.5, 0.5)
   * and area sizes: center (2000, 1500), size 120x1200, giving rect (1940, 900, 2060, 2100).
   */
  private static MeteringRectangle getRegionForFocus(
      CameraCharacteristics characteristics, PointF disp, float multiplierWidth,
      float multiplierHeight) {

    Rect cameraRect = getCameraSensorCompleteRegion(characteristics);
    Logger.i(TAG, "FOCUSTEST cameraRegion w:" + cameraRect.width() + " h:" + cameraRect.height()
    );

    // Offsets are added to the array size only, not to cameraRect.left/top; this matches only when
    // the array starts at 0,0.
    int focusRegionCenterX = (int) (disp.x * cameraRect.width());
    int focusRegionCenterY = (int) (disp.y * cameraRect.height());

    int focusRegionWidth = (int) (multiplierWidth * cameraRect.width());
    int focusRegionHeight = (int) (multiplierHeight * cameraRect.height());

    Logger.i(TAG, "FOCUSTEST focusRegionCenterX: " + focusRegionCenterX + " focusRegionCenterY: " + focusRegionCenterY);
    Logger.i(TAG, "FOCUSTEST focusRegionWidth: " + focusRegionWidth + " focusRegionHeight: " + focusRegionHeight);

    Rect meteringRegion = new Rect(focusRegionCenterX - focusRegionWidth / 2,
        focusRegionCenterY - focusRegionHeight / 2, focusRegionCenterX + focusRegionWidth / 2,
        focusRegionCenterY + focusRegionHeight / 2);

    // Clamp the left, top, right and bottom edges of the region to the edges of the camera view.
    meteringRegion.left =
        clamp(meteringRegion.left, cameraRect.left, cameraRect.right);
    // Clamping keeps the region inside the sensor, so a region near an edge comes out smaller than
    // requested.
    meteringRegion.top = clamp(meteringRegion.top, cameraRect.top, cameraRect.bottom);
    meteringRegion.right =
        clamp(meteringRegion.right, cameraRect.left, cameraRect.right);
    meteringRegion.bottom = clamp(meteringRegion.bottom, cameraRect.top, cameraRect.bottom);
    Logger.i(TAG, "FOCUSTEST meteringRegion left: " + meteringRegion.left);
    Logger.i(TAG, "FOCUSTEST meteringRegion top: " + meteringRegion.top);
    Logger.i(TAG, "FOCUSTEST meteringRegion right: " + meteringRegion.right);
    Logger.i(TAG, "FOCUSTEST meteringRegion bottom: " + meteringRegion.bottom);
    return new MeteringRectangle(meteringRegion, MeteringRectangle.METERING_WEIGHT_MAX);
  }

  /**
   * Converts an exposure step to the equivalent exposure fraction.
   *
   * @param characteristics A set of the camera characteristics.
   * @param step            The exposure step to be converted to a fraction.
   * @return The exposure fraction (range is -1 to 1) corresponding to the exposure step.
   */

  public static float exposureStepToFraction_old(CameraCharacteristics characteristics, int step) {

    // Maps the step range linearly to -1..1: with range [-12, 12], step 0 gives 0 and step 12
    // gives 1.
    Range<Integer> range = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
    int numSteps = range.getUpper() - range.getLower();
    return clamp(2f * (step - range.getLower()) / numSteps - 1f, -1f, 1f);
  }

  /**
   * Converts an exposure fraction (range is -1 to 1) to the equivalent Camera2 exposure step.
   *
   * @param characteristics A set of the camera characteristics.
   * @param fraction        The exposure fraction to be converted to a step (range is -1 to 1).
   * @return The exposure step corresponding to the supplied exposure fraction.
   */

  public static int exposureFractionToStep_old(CameraCharacteristics characteristics, float fraction) {

    Range<Integer> range = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
    // The inverse of the mapping above, rounded and clamped to the valid step range.
    float mappedStep = (fraction + 1) / 2f * (range.getUpper() - range.getLower()) + range.getLower();

    return clamp(Math.round(mappedStep), range.getLower(), range.getUpper());
  }

  /**
   * Converts an exposure step to the equivalent Camera2 exposure fraction.
   *
   * @param characteristics A set of the camera characteristics.
   * @param step            The exposure step to be converted to a fraction.
   * @return The exposure fraction (range is -1 to 1) corresponding to the exposure step.
   */

  public static float exposureStepToFraction(CameraCharacteristics characteristics, int step) {

    // Scales the step by the EV step size: step 3 with a 1/3 step gives 1.0 EV, then it is clamped
    // to -1..1.
    float stepSize = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP).floatValue();

    return clamp(step * stepSize, -1f, 1f);
  }

  /**
   * Converts an exposure fraction (range is -1 to 1) to the equivalent Camera2 exposure step.
   *
   * @param characteristics A set of the camera characteristics.
   * @param fraction        The exposure fraction to be converted to a step (range is -1 to 1).
   * @return The exposure step corresponding to the supplied exposure fraction.
   */
  public static int exposureFractionToStep(CameraCharacteristics characteristics, float fraction) {

    float stepSize = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP).floatValue();
    Range<Integer> range = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);

    // With a 1/3 step and range [-12, 12], the bounds come out at -36 and 36 in these units, and
    // 0.5 gives 2.
    return clamp(Math.round(fraction / stepSize), (int) (range.getLower() / stepSize), (int) (range.getUpper() / stepSize));
  }

  private static float clamp(float x, float min, float max) {
    if (x > max) {
      return max;
    }
    if (x < min) {
      return min;
    }
    return x;
  }

  private static int clamp(int x, int min, int max) {
    if (x > max) {
      return max;
    }
    if (x < min) {
      return min;
    }
    return x;
  }
}
