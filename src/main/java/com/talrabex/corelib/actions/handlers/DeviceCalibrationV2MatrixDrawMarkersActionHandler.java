/*
 * Draws device calibration markers. The marker list and ring diameter go both to the
 * DcMatrixCameraHandler and to the camera view. Queued sounds are then cleared, the action's
 * instruction action is run, and a page-view event is tracked.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.NextActionService;
import com.talrabex.corelib.actions.models.DeviceCalibrationV2MatrixDrawMarkersAction;
import com.talrabex.corelib.devicecalibration.camera.DcMatrixCameraHandler;
import com.talrabex.corelib.sdk.analytics.MixpanelSDK;
import com.talrabex.corelib.sdk.analytics.models.MixpanelCategory;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType;
import com.talrabex.corelib.ui.abstractionlayer.ICameraContainer;
import com.talrabex.sound_manager.managers.SoundPlayer;

public class DeviceCalibrationV2MatrixDrawMarkersActionHandler implements IActionHandler<DeviceCalibrationV2MatrixDrawMarkersAction> {

    @Override
    public void handle(Activity activity, DeviceCalibrationV2MatrixDrawMarkersAction action) {

        // An activity that is not a camera container is skipped silently.
        if (activity instanceof ICameraContainer) {

            ICameraContainer container = (ICameraContainer) activity;
            // The camera handler must be a DcMatrixCameraHandler, or the cast throws and nothing
            // is drawn.
            DcMatrixCameraHandler cameraHandler = (DcMatrixCameraHandler) container.getCameraFunctionalityWrapper().getCameraOutput().getCameraHandler();

            cameraHandler.setMarkersData(action.getMarkers(), action.getRingDiameter());
            container.getCameraView().showDeviceCalibrationMarkersRings(action.getMarkers(), action.getRingDiameter());

            // Sounds are cleared before the instruction action below is started.
            SoundPlayer.INSTANCE.clearSoundManager(true, false);
            // The instruction action goes through NextActionService like any other, so its own
            // handler runs it on the UI thread.
            NextActionService.getInstance().executeActions(activity, action.getInstructionAction());

            // The position key is placed inside the event name. For example, key K gives "pv
            // mobile device_calibration matrix K shown".
            MixpanelSDK.INSTANCE.trackEvent("pv mobile device_calibration matrix " + action.getPositionKey() + " shown", "device_calibration", MixpanelEventType.PV, MixpanelCategory.GOOD);
        }
    }
}
