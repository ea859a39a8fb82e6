/*
 * Starts a camera verification screen for a VerificationPage. handle first creates a new test id
 * and clears the record of executed instruction actions. It then copies the page's camera mode,
 * preview and scale-down sizes, crop type, compression, scanner-rect size, URL and face-detection
 * flag, together with this handler's focus mode, into a VerificationPageParameters. Finally it
 * opens the camera activity as CameraPageType.VERIFY with the page's actions.
 */
package com.talrabex.corelib.pages.handlers;

import android.app.Activity;

import com.talrabex.cameralib.models.FocusMode;
import com.talrabex.corelib.pages.IPageHandler;
import com.talrabex.corelib.pages.entities.camera.VerificationPageParameters;
import com.talrabex.corelib.pages.enums.CameraPageType;
import com.talrabex.corelib.pages.models.VerificationPage;
import com.talrabex.corelib.sdk.id.UserIdentificationService;
import com.talrabex.corelib.sound.LastInstructionActionsHolder;
import com.talrabex.corelib.ui.managers.UIManager;

public class VerificationPageHandler implements IPageHandler<VerificationPage> {

    /**
     * Focus mode that handle passes into every parameter set it builds; it is protected, so a
     * subclass can assign a different mode, otherwise CONTINUOUS is used.
     */
    protected FocusMode focusMode = FocusMode.CONTINUOUS;

    @Override
    public void handle(Activity activity, VerificationPage verificationPage) {

        // The new id and the reset both run before the camera screen is opened, so each
        // verification run starts with a fresh id and with no executed instruction actions carried
        // over from an earlier run.
        UserIdentificationService.get(activity).createNewTestId();
        LastInstructionActionsHolder.getInstance().resetExecutedInstructionActions();
        VerificationPageParameters params = new VerificationPageParameters(verificationPage.cameraMode, focusMode,
                verificationPage.previewResolutionWidth, verificationPage.previewResolutionHeight,
                verificationPage.scale_down_resolution_width,
                verificationPage.scale_down_resolution_height, verificationPage.cropType, verificationPage.compress,
                verificationPage.scanner_rect_width, verificationPage.scanner_rect_height, verificationPage.url,
                verificationPage.shouldDetectFace);
        UIManager.getInstance().showCameraActivity(activity, CameraPageType.VERIFY, params, verificationPage.actions);
    }
}
