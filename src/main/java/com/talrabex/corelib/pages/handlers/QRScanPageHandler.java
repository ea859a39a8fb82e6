/*
 * Opens the camera screen for QR scanning after clearing the record of executed instruction
 * actions, and passes the page's actions to run once the camera is ready.
 */
package com.talrabex.corelib.pages.handlers;

import android.app.Activity;
import android.util.Log;

import com.talrabex.cameralib.models.CameraMode;
import com.talrabex.cameralib.models.FocusMode;
import com.talrabex.corelib.camera.frames.utils.CropType;
import com.talrabex.corelib.pages.IPageHandler;
import com.talrabex.corelib.pages.entities.camera.QrPageParameters;
import com.talrabex.corelib.pages.enums.CameraPageType;
import com.talrabex.corelib.pages.models.QRScanPage;
import com.talrabex.corelib.sound.LastInstructionActionsHolder;
import com.talrabex.corelib.ui.managers.UIManager;

public class QRScanPageHandler implements IPageHandler<QRScanPage> {

    @Override
    public void handle(Activity activity, QRScanPage qrPage) {
        Log.i("QRScanPageHandler", "FOCUSTEST QRScanPageHandler");

        LastInstructionActionsHolder.getInstance().resetExecutedInstructionActions();

        // Uses the back camera and continuous focus with fixed sizes: preview and scale-down are
        // both 1280 by 720, crop is square and compress is 100. The scanner rectangle and all
        // texts come from the page.
        QrPageParameters cameraPageParameters = new QrPageParameters(CameraMode.back_camera, FocusMode.CONTINUOUS, 1280, 720, 1280, 720, CropType.square, 100, qrPage.getRequestUrlPath(), qrPage.scanner_rect_width, qrPage.scanner_rect_height,
                qrPage.getAlternativeTitle(),
                qrPage.getVerboseTitle(),
                qrPage.getMainBody(),
                qrPage.getSecondaryBody(),
                qrPage.getButtonText(),
                qrPage.getQrImage());
        UIManager.getInstance().showCameraActivity(activity, CameraPageType.QR, cameraPageParameters, qrPage.getActions());
    }
}
