/*
 * Camera settings for the device calibration page. It adds a scanner rectangle size, the detection
 * configuration, an upload URL and a calibration id to the shared camera values. The calibration
 * matrix handler builds one per page and hands it to the camera screen.
 */
package com.talrabex.corelib.pages.entities.camera;

import com.talrabex.cameralib.models.CameraMode;
import com.talrabex.cameralib.models.FocusMode;
import com.talrabex.corelib.camera.frames.utils.CropType;
import com.talrabex.corelib.devicecalibration.model.DeviceCalibrationV2DetectionConfiguration;

public class DeviceCalibrationPageParameters extends CameraPageParameters {
    private int scanner_rect_width;
    private int scanner_rect_height;
    private DeviceCalibrationV2DetectionConfiguration detectionConfiguration;
    private String uploadUrl;
    private String calibrationId;

    /**
     * The argument order differs from the superclass: compress comes right after the preview size,
     * and there is no crop type argument.
     */
    public DeviceCalibrationPageParameters(CameraMode cameraMode, FocusMode focus, int previewResolutionWidth, int previewResolutionHeight, int compress, int scanner_rect_width, int scanner_rect_height, DeviceCalibrationV2DetectionConfiguration detectionConfiguration, String uploadUrl, String calibrationId) {
        // Crop type is fixed to none, so callers cannot choose one; the matrix handler passes -1
        // for both scanner rectangle sizes.
        super(cameraMode, focus, previewResolutionWidth, previewResolutionHeight, CropType.none, compress);
        this.scanner_rect_width = scanner_rect_width;
        this.scanner_rect_height = scanner_rect_height;
        this.detectionConfiguration = detectionConfiguration;
        this.uploadUrl = uploadUrl;
        this.calibrationId = calibrationId;
    }

    public int getScanner_rect_width() {
        return scanner_rect_width;
    }

    public int getScanner_rect_height() {
        return scanner_rect_height;
    }

    public DeviceCalibrationV2DetectionConfiguration getDetectionConfiguration() {
        return detectionConfiguration;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getCalibrationId() {
        return calibrationId;
    }
}
