/*
 * Begins tilt capture in several steps. It starts a new tilt session, stops the vertical observer,
 * and sends analytics. It then shows an optional instruction and crop indicator. After a delay, it
 * installs a TiltBulkHandler built from the action's capture settings as the camera output and
 * starts listening. If the camera manager is null or the camera is closed, nothing is scheduled
 * and an error is logged instead. The activity must implement ICameraContainer and
 * OnSensorManagerListener.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;
import android.os.Handler;

import com.talrabex.commons.logs.Logger;
import com.talrabex.commons.logs.exceptions.CameraSdkException;
import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.StartTiltAction;
import com.talrabex.corelib.camera.GlassesOnCameraManager;
import com.talrabex.corelib.camera.utils.CameraErrorHelper;
import com.talrabex.corelib.camera.utils.CameraTestHelper;
import com.talrabex.corelib.sdk.GlassesOnSDK;
import com.talrabex.corelib.sdk.analytics.MixpanelSDK;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEvent;
import com.talrabex.corelib.sensor.OnSensorManagerListener;
import com.talrabex.corelib.tilt.TiltBulkHandler;
import com.talrabex.corelib.tilt.TiltSessionManager;
import com.talrabex.corelib.ui.abstractionlayer.ICameraContainer;

import java.util.HashMap;

public class StartTiltActionHandler implements IActionHandler<StartTiltAction> {
    @Override
    public void handle(final Activity activity, final StartTiltAction startTiltAction) {

        TiltSessionManager.get().startNewSession();//create new tilt session
        ((OnSensorManagerListener) activity).stopVerticalObserver();
        // This raw map carries the picture count and series limit to TiltBulkHandler under the
        // keys "numOfPictures" and "maxSeries". It is final so the delayed Runnable can capture
        // it.
        final HashMap extraData = new HashMap<>();
        extraData.put("numOfPictures", startTiltAction.numOfPictures);
        extraData.put("maxSeries", startTiltAction.maxSeries);

        trackMixpanelEvent(startTiltAction.successMixpanelEvent);
        // Both the event and the SDK listener must exist. Only the event's name is forwarded.
        if (startTiltAction.analyticsEvent != null && GlassesOnSDK.get(activity).getAnalyticsEventListener() != null) {
            GlassesOnSDK.get(activity).getAnalyticsEventListener().onAnalyticsEventTracked(startTiltAction.analyticsEvent.getEventName());
        }
        if (startTiltAction.instructionAction != null) {
            new InstructionActionHandler().handle(activity, startTiltAction.instructionAction);
        }
        // The crop area is drawn only when the test helper enables it, but cropArea is still
        // passed to TiltBulkHandler either way.
        if (CameraTestHelper.get().isShowTiltCropAreaIndicator()) {
            ((ICameraContainer) activity).getCameraView().displayTiltCropArea(startTiltAction.cropArea);
        }

        GlassesOnCameraManager cameraManager = ((ICameraContainer) activity).getCameraFunctionalityWrapper().getCameraManager();
        // The camera state is checked only when scheduling and is not checked again inside the
        // delayed Runnable.
        if (cameraManager != null && !cameraManager.isCameraClosed()) {
            // A Handler made without a Looper binds to the calling thread's Looper, so handle must
            // run on a thread that has one. The delay is delayBeforeStartCapture milliseconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TiltBulkHandler tiltBulkHandler = new TiltBulkHandler(activity, startTiltAction.compress, extraData, startTiltAction.cropMode, startTiltAction.cropArea, startTiltAction.processingInstructionActions, startTiltAction.requestUrl,
                            startTiltAction.delayBetweenPictures, startTiltAction.showProcessingPageActionArray);
                    ((ICameraContainer) activity).getCameraFunctionalityWrapper().setCameraOutput(tiltBulkHandler).startCameraOutputListener();
                }
            }, startTiltAction.delayBeforeStartCapture);
        } else {
            // The exception is built only to be logged with the stack trace recorded at camera
            // close. It is not thrown, so handle returns normally.
            CameraSdkException exception = new CameraSdkException("StartTiltActionHandler handle called but mImageReader is null, " +
                    "attached stacktrace of closeCamera", CameraErrorHelper.get().getCameraClosedStacktrace());
            Logger.e("StartTiltActionHandler", "StartTiltActionHandler handle called but camera is closed", exception);
        }
    }

    /**
     * A null event is skipped, so actions without a success event send nothing.
     */
    private void trackMixpanelEvent(MixpanelEvent mixpanelEvent) {
        if (mixpanelEvent != null) {
            MixpanelSDK.INSTANCE.trackEvent(mixpanelEvent);
        }
    }
}
