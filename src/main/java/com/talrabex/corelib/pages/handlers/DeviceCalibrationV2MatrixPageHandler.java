/*
 * Opens the camera screen for the device calibration matrix step. It first hands the page's
 * show-markers actions to the next action service. It then builds calibration parameters with the
 * back camera and continuous focus, and asks the UI manager to open the camera.
 */
package com.talrabex.corelib.pages.handlers;

import android.app.Activity;
import android.util.Log;

import com.talrabex.cameralib.models.CameraMode;
import com.talrabex.cameralib.models.FocusMode;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.actions.NextActionService;
import com.talrabex.corelib.pages.IPageHandler;
import com.talrabex.corelib.pages.entities.camera.DeviceCalibrationPageParameters;
import com.talrabex.corelib.pages.enums.CameraPageType;
import com.talrabex.corelib.pages.models.DeviceCalibrationV2MatrixPage;
import com.talrabex.corelib.ui.managers.UIManager;

public class DeviceCalibrationV2MatrixPageHandler implements IPageHandler<DeviceCalibrationV2MatrixPage> {
    @Override
    public void handle(Activity activity, DeviceCalibrationV2MatrixPage deviceCalibrationMatrixFlowPage) {
        NextActionService.getInstance().setDeviceCalibrationMatrixActions(deviceCalibrationMatrixFlowPage.getDeviceCalibrationV2ShowMarkersActions());
        Log.i("DeviceCalibrationV2MatrixPageHandler", "FOCUSTEST DeviceCalibrationV2MatrixPageHandler");


        // Compress is 100 and both scanner rectangle sizes are -1; the parameters class fixes crop
        // type to none.
        DeviceCalibrationPageParameters cameraPageParameters = new DeviceCalibrationPageParameters(
                CameraMode.back_camera,
                FocusMode.CONTINUOUS,
                deviceCalibrationMatrixFlowPage.getPreviewResolutionWidth(),
                deviceCalibrationMatrixFlowPage.getPreviewResolutionHeight(),
                100, -1, -1,
                deviceCalibrationMatrixFlowPage.getDetectionConfiguration(),
                deviceCalibrationMatrixFlowPage.getUploadUrl(),
                deviceCalibrationMatrixFlowPage.getCalibrationId());


        // Only the first show-markers action is passed as the camera-ready action, so the array
        // must hold at least one. An empty array throws before the screen opens.
        UIManager.getInstance().showCameraActivity(activity,
                CameraPageType.DEVICE_CALIBRATION,
                cameraPageParameters,
                new BaseAction[]{deviceCalibrationMatrixFlowPage.getDeviceCalibrationV2ShowMarkersActions()[0]});
    }
}
