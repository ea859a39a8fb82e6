package com.talrabex.corelib.camera.frames.data;

import java.io.Serializable;

/**
 * Holds the lens intrinsic calibration values: the horizontal and vertical focal lengths, the
 * optical axis position, and sensorPlane. Unset values default to 0. Like the distortion data, it
 * is Serializable, as the CameraExtendedData that refers to it.
 */
public class CameraLensIntrinsicCalibrationData implements Serializable {
    private float focalLenHorizontal;
    private float focalLenVertical;
    private float opticalAxisHorizontal;
    private float opticalAxisVertical;
    private float sensorPlane;

    public float getFocalLenHorizontal() {
        return focalLenHorizontal;
    }

    public void setFocalLenHorizontal(float focalLenHorizontal) {
        this.focalLenHorizontal = focalLenHorizontal;
    }

    public float getFocalLenVertical() {
        return focalLenVertical;
    }

    public void setFocalLenVertical(float focalLenVertical) {
        this.focalLenVertical = focalLenVertical;
    }

    public float getOpticalAxisHorizontal() {
        return opticalAxisHorizontal;
    }

    public void setOpticalAxisHorizontal(float opticalAxisHorizontal) {
        this.opticalAxisHorizontal = opticalAxisHorizontal;
    }

    public float getOpticalAxisVertical() {
        return opticalAxisVertical;
    }

    public void setOpticalAxisVertical(float opticalAxisVertical) {
        this.opticalAxisVertical = opticalAxisVertical;
    }

    public float getSensorPlane() {
        return sensorPlane;
    }

    public void setSensorPlane(float sensorPlane) {
        this.sensorPlane = sensorPlane;
    }
}
