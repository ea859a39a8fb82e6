/*
 * Returns to the camera screen using the page type, parameters and ready actions last stored in
 * LastCameraPageParametersHolder. It clears pending sounds first and then tracks the action's
 * analytics event.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.ResetToVerifyAction;
import com.talrabex.corelib.pages.entities.camera.CameraPageParameters;
import com.talrabex.corelib.pages.entities.camera.LastCameraPageParametersHolder;
import com.talrabex.corelib.pages.enums.CameraPageType;
import com.talrabex.corelib.sdk.analytics.MixpanelSDK;
import com.talrabex.corelib.ui.managers.UIManager;
import com.talrabex.sound_manager.managers.SoundPlayer;

public class ResetToVerifyActionHandler implements IActionHandler<ResetToVerifyAction> {

    @Override
    public void handle(Activity activity, ResetToVerifyAction action) {

        // Sounds are cleared before the camera screen is shown, so audio from the leaving page
        // does not carry over.
        SoundPlayer.INSTANCE.clearSoundManager(false, false);
        // All three values come from the last stored camera page, so the result depends on what
        // was saved most recently.
        CameraPageType cameraPageType = LastCameraPageParametersHolder.get().getLastCameraPageType();
        CameraPageParameters cameraPageParameters = LastCameraPageParametersHolder.get().getLastCameraPageParameters();
        BaseAction[] nextPages = LastCameraPageParametersHolder.get().getLastCameraReadyActions();

        // The stored ready actions are passed as the next actions, so the camera screen continues
        // the same way it did before.
        UIManager.getInstance().showCameraActivity(activity, cameraPageType, cameraPageParameters, nextPages);

        // The action is null-checked only here, after the camera is shown, so a null action still
        // resets to the camera.
        if (action != null && action.mixpanelEvent != null) {
            MixpanelSDK.INSTANCE.trackEvent(action.mixpanelEvent);
        }
    }


}
