/*
 * Serializable holder for one camera's properties: its id, label, fields of view, autofocus,
 * resolution, sensor size and focal length, plus the lens distortion and intrinsic calibration
 * objects. Most setters store values as given. The fields of view and sensor sizes are rounded to
 * two decimals through MathUtils.roundFloat, and the label is built from the camera id rather than
 * set directly.
 */
package com.talrabex.corelib.camera.frames.data;

import android.hardware.camera2.CameraCharacteristics;

import com.talrabex.commons.utils.MathUtils;

import java.io.Serializable;

public class CameraExtendedData implements Serializable {
    private String cameraId;
    private String label;
    private float fovHorizontal;
    private float fovVertical;
    private boolean autoFocus;
    private int resolutionWidth;
    private int resolutionHeight;
    private float sensorWidth;
    private float sensorHeight;
    private float focalLength;
    /**
     * Both nested types also implement Serializable, so they can be serialized together with this
     * object.
     */
    private CameraLensDistortionData lensDistortionData;
    private CameraLensIntrinsicCalibrationData lensIntrinsicCalibrationData;

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Builds the label from cameraId, so setCameraId must come first; otherwise the text "null" is
     * appended in its place. For id "1" and LENS_FACING_FRONT the label is "camera2 1,facing
     * front", and a facing that is neither front nor back leaves "camera2 1,".
     */
    public void setLabel(int facing) {

        StringBuilder labelSB = new StringBuilder();
        labelSB.append("camera2");
        labelSB.append(" ");
        labelSB.append(cameraId);
        labelSB.append(",");

        if (facing == CameraCharacteristics.LENS_FACING_FRONT ) {
            labelSB.append("facing front");
        } else if (facing == CameraCharacteristics.LENS_FACING_BACK) {
            labelSB.append("facing back");
        }

        label = labelSB.toString();
    }

    public float getFovHorizontal() {
        return fovHorizontal;
    }

    public void setFovHorizontal(float fovHorizontal) {
        // Rounded to two decimals on the way in, so the getter returns the rounded value.
        this.fovHorizontal = MathUtils.roundFloat(fovHorizontal, 2);
    }

    public float getFovVertical() {
        return fovVertical;
    }

    public void setFovVertical(float fovVertical) {
        this.fovVertical = MathUtils.roundFloat(fovVertical, 2);
    }

    public boolean isAutoFocus() {
        return autoFocus;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public int getResolutionWidth() {
        return resolutionWidth;
    }

    public void setResolutionWidth(int resolutionWidth) {
        this.resolutionWidth = resolutionWidth;
    }

    public int getResolutionHeight() {
        return resolutionHeight;
    }

    public void setResolutionHeight(int resolutionHeight) {
        this.resolutionHeight = resolutionHeight;
    }

    public CameraLensDistortionData getLensDistortionData() {
        return lensDistortionData;
    }

    public void setLensDistortionData(CameraLensDistortionData lensDistortionData) {
        this.lensDistortionData = lensDistortionData;
    }

    public CameraLensIntrinsicCalibrationData getLensIntrinsicCalibrationData() {
        return lensIntrinsicCalibrationData;
    }

    public void setLensIntrinsicCalibrationData(CameraLensIntrinsicCalibrationData lensIntrinsicCalibrationData) {
        this.lensIntrinsicCalibrationData = lensIntrinsicCalibrationData;
    }

    public float getSensorWidth() {
        return sensorWidth;
    }

    public void setSensorWidth(float sensorWidth) {
        // Sensor dimensions get the same two-decimal rounding as the fields of view.
        this.sensorWidth = MathUtils.roundFloat(sensorWidth, 2);
    }

    public float getSensorHeight() {
        return sensorHeight;
    }

    public void setSensorHeight(float sensorHeight) {
        this.sensorHeight = MathUtils.roundFloat(sensorHeight, 2);
    }

    public float getFocalLength() {
        return focalLength;
    }

    public void setFocalLength(float focalLength) {
        // Unlike the fields of view and sensor sizes, focal length is stored without rounding.
        this.focalLength = focalLength;
    }
}
