/*
 * Launches the SDK's screens. Each show method builds an explicit Intent for one activity,
 * attaches its payload under the public key constants and starts it from the given source
 * activity. Most launches go through startSdkActivity, which hands the start to MainThreadManager.
 * The alert, process-died and help screens instead call startActivity directly on the caller's
 * thread. The camera launch first clears SoundPlayer and stores its parameters in
 * LastCameraPageParametersHolder and NextActionService, and the alert launch reads the current
 * activity from SdkActivitiesHolder; the class is reached as a lazily created instance through
 * getInstance.
 */
package com.talrabex.corelib.ui.managers;

import android.app.Activity;
import android.content.Intent;

import com.talrabex.commons.logs.Logger;
import com.talrabex.commons.logs.exceptions.GeneralSdkException;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.actions.NextActionService;
import com.talrabex.corelib.managers.MainThreadManager;
import com.talrabex.corelib.pages.entities.Alert;
import com.talrabex.corelib.pages.entities.PrescriptionPageParameters;
import com.talrabex.corelib.pages.entities.TutorialImage;
import com.talrabex.corelib.pages.entities.TutorialVideo;
import com.talrabex.corelib.pages.entities.camera.CameraPageParameters;
import com.talrabex.corelib.pages.entities.camera.LastCameraPageParametersHolder;
import com.talrabex.corelib.pages.enums.AlertType;
import com.talrabex.corelib.pages.enums.CameraPageType;
import com.talrabex.corelib.sdk.SdkActivitiesHolder;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow;
import com.talrabex.corelib.ui.abstractionlayer.IMenuNavigationAction;
import com.talrabex.corelib.ui.activities.AboutActivity;
import com.talrabex.corelib.ui.activities.AlertActivity;
import com.talrabex.corelib.ui.activities.BaseActivity;
import com.talrabex.corelib.ui.activities.CameraInstructionsActivity;
import com.talrabex.corelib.ui.activities.FlowLauncherActivity;
import com.talrabex.corelib.ui.activities.HowCanWeHelpActivity;
import com.talrabex.corelib.ui.activities.InterimResultActivity;
import com.talrabex.corelib.ui.activities.ProcessDiedInBackgroundActivity;
import com.talrabex.corelib.ui.activities.ResultActivity;
import com.talrabex.corelib.ui.activities.TutorialImageActivity;
import com.talrabex.corelib.ui.activities.TutorialVideoActivity;
import com.talrabex.corelib.ui.dialogs.DownloadAssetsDialogActivity;
import com.talrabex.corelib.ui.dialogs.QrReminderDialogShower;
import com.talrabex.corelib.ui.models.BottomDialogSheetData;
import com.talrabex.corelib.ui.models.PdResultModel;
import com.talrabex.sound_manager.managers.SoundPlayer;

public class UIManager {
    private static final String TAG = UIManager.class.getSimpleName();

    /**
     * Extra keys for the intents built below; receiving activities must read their extras under
     * these exact strings, so changing a value breaks the hand-off.
     */
    public static final String INTENT_PARAM_ALERT_OBJECT = "INTENT_PARAM_ALERT_OBJECT";
    public static final String INTENT_PARAM_CAMERA_PAGE_OBJECT = "INTENT_PARAM_CAMERA_PAGE_OBJECT";
    public static final String INTENT_PARAM_CAMERA_PAGE_TYPE = "INTENT_PARAM_CAMERA_PAGE_TYPE";
    public static final String INTENT_PARAM_PRESCRIPTION_OBJECT = "INTENT_PARAM_PRESCRIPTION_OBJECT";
    public static final String INTENT_PARAM_DOWNLOAD_FLOW = "DOWNLOAD_FLOW";
    public static final String INTENT_PARAM_DOWNLOAD_PRIORITY = "DOWNLOAD_PRIORITY";
    public static final String INTENT_PARAM_TUTORIAL_TRIGGER = "INTENT_PARAM_TUTORIAL_TRIGGER";
    public static final String INTENT_PARAM_TUTORIAL_TEXT = "INTENT_PARAM_TUTORIAL_TEXT";
    public static final String INTENT_PARAM_TUTORIAL_IMG = "INTENT_PARAM_TUTORIAL_IMG";
    public static final String INTENT_PARAM_TUTORIAL_IMAGE_OBJECT = "INTENT_PARAM_TUTORIAL_IMAGE_OBJECT";
    public static final String INTENT_PARAM_TUTORIAL_VIDEO_OBJECT = "INTENT_PARAM_TUTORIAL_VIDEO_OBJECT";


    /**
     * Request code that showHowCAnWeHelpActivity passes to startActivityForResult, so the calling
     * activity can recognise the reply in onActivityResult.
     */
    public static final int ACTIVITY_RESULT_CANT_FIND_QR_REQUEST = 1000;

    private static UIManager mInstance;

    // == constructors and initializers
    public static UIManager getInstance() {
        // Created on the first call and returned unchanged on every later call.
        if (mInstance == null)
            mInstance = new UIManager();
        return mInstance;
    }

    /**
     * Starts AlertActivity carrying the alert and optionally finishes the source; a null alert is
     * logged as an error, but the launch still goes ahead with a null extra.
     */
    public void showAlertActivity (Activity srcActivity, Alert alert, boolean closeSrcActivity) {
       
        if (alert == null) {
            Logger.e(TAG, "showAlertActivity called without alert", new GeneralSdkException("showAlertActivity called without alert"));
        }
        Intent intent = new Intent(srcActivity, AlertActivity.class);
        intent.putExtra(INTENT_PARAM_ALERT_OBJECT, alert);
        BaseActivity currentActivity = SdkActivitiesHolder.getInstance().getCurrentSdkActivity();
        // Reuse is only considered when the current SDK screen is an alert screen that already
        // holds an alert.
        if (currentActivity instanceof AlertActivity && ((AlertActivity) currentActivity).getAlert() != null) {
            AlertActivity currentAlertActivity = (AlertActivity) currentActivity;
            // CLEAR_TOP is set unless a NO_NETWORK_CONNECTION alert would cover an alert of
            // another type. For example, current NO_NETWORK_CONNECTION and new
            // NO_NETWORK_CONNECTION gives CLEAR_TOP. A current alert of another type with a new
            // NO_NETWORK_CONNECTION gives no flag, so the network alert stacks on top. Any other
            // new alert, or a null one, gives CLEAR_TOP.
            if (alert == null || alert.getAlertType() != AlertType.NO_NETWORK_CONNECTION || currentAlertActivity.getAlert().getAlertType() == AlertType.NO_NETWORK_CONNECTION) {
                // don't show two alerts on top of each other
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }

        // Started directly on the calling thread rather than through startSdkActivity; the source
        // is finished only after the start has been requested.
        srcActivity.startActivity(intent);

        if (closeSrcActivity) {
            srcActivity.finish();
        }
    }

    /**
     * Same launch pattern as showAlertActivity but for ProcessDiedInBackgroundActivity, with
     * CLEAR_TOP always set, so an instance already in the task has the activities above it closed.
     */
    public void showProcessHasDiedAlertActivity (Activity srcActivity, Alert alert, boolean closeSrcActivity) {
        Intent intent = new Intent(srcActivity, ProcessDiedInBackgroundActivity.class);
        intent.putExtra(INTENT_PARAM_ALERT_OBJECT, alert);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        srcActivity.startActivity(intent);
        if (closeSrcActivity) {
            srcActivity.finish();
        }
    }

    // summary: show the camera pages in the center of the workflow, the only difference between them is the Camera Type
    public void showCameraActivity (Activity srcActivity, CameraPageType cameraPageType, CameraPageParameters pageParameters, BaseAction[] gotCameraReadyActions) {
        Logger.i(TAG, "showCameraActivity " + srcActivity);
        // Sound playback is cleared before the camera screen opens.
        SoundPlayer.INSTANCE.clearSoundManager(true, false);
        // The page type, parameters and ready actions are recorded in the holder and in
        // NextActionService before the intent is sent; the type and parameters also travel as
        // intent extras.
        LastCameraPageParametersHolder.get().setCameraPageParameters(cameraPageType, pageParameters, gotCameraReadyActions);
        NextActionService.getInstance().setCameraReadyActions(gotCameraReadyActions);
        Intent intent = new Intent(srcActivity, CameraInstructionsActivity.class);
        intent.putExtra(INTENT_PARAM_CAMERA_PAGE_TYPE, cameraPageType);
        intent.putExtra(INTENT_PARAM_CAMERA_PAGE_OBJECT, pageParameters);
        startSdkActivity(srcActivity, intent);
    }

    public void showFlowLauncherActivity (Activity srcActivity, GlassesOnSdkFlow flow) {
        Intent intent = new Intent (srcActivity, FlowLauncherActivity.class);
        intent.putExtra(INTENT_PARAM_DOWNLOAD_FLOW, flow);
        // setFlags replaces any earlier flags with FLAG_ACTIVITY_NEW_TASK, so Android applies its
        // new-task launch rules to FlowLauncherActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startSdkActivity(srcActivity, intent);
    }

    public void showInterimResultActivity (Activity srcActivity, final PrescriptionPageParameters prescriptionPageParameters) {
        Intent intent = new Intent(srcActivity, InterimResultActivity.class);
        intent.putExtra(INTENT_PARAM_PRESCRIPTION_OBJECT, prescriptionPageParameters);
        startSdkActivity(srcActivity, intent);
    }

    public void showResultActivity(Activity srcActivity, final PrescriptionPageParameters prescriptionPageParameters) {
        Intent intent = new Intent(srcActivity, ResultActivity.class);
        intent.putExtra(INTENT_PARAM_PRESCRIPTION_OBJECT, prescriptionPageParameters);
        startSdkActivity(srcActivity, intent);
    }

    public void showMiniPdResult(Activity srcActivity, PdResultModel model, int bottomSheetColor) {
        // Only a BaseActivity can show the bottom sheet; for any other activity the call does
        // nothing.
        if(srcActivity instanceof BaseActivity) {
            // The value line joins pd and unit with a space, so pd 63 and unit "mm" give "63 mm";
            // both callbacks do nothing and return null.
            BottomDialogSheetData modalBottomSheetData = new BottomDialogSheetData(model.getPdTitle(), model.getPd() + " " + model.getUnit(), bottomSheetColor, model.getButtonText(), true, () -> null, () -> null, true);
            ((BaseActivity)srcActivity).showBottomDialogSheet(modalBottomSheetData);
        }
    }

    public void showTutorialImageActivity(Activity srcActivity, TutorialImage tutorialImage, TutorialVideo tutorialVideo) {
        Intent intent = new Intent(srcActivity, TutorialImageActivity.class);
        // Both tutorial objects are attached, so the image screen also receives the video object.
        intent.putExtra(INTENT_PARAM_TUTORIAL_IMAGE_OBJECT, tutorialImage);
        intent.putExtra(INTENT_PARAM_TUTORIAL_VIDEO_OBJECT, tutorialVideo);
        startSdkActivity(srcActivity, intent);
    }

    public void showTutorialVideoActivity (Activity srcActivity, TutorialVideo tutorialVideo) {
        Intent intent = new Intent(srcActivity, TutorialVideoActivity.class);
        intent.putExtra(INTENT_PARAM_TUTORIAL_VIDEO_OBJECT, tutorialVideo);
        startSdkActivity(srcActivity, intent);
    }

    public void showAboutActivity (Activity srcActivity) {
        Intent intent = new Intent(srcActivity, AboutActivity.class);
        // A source that implements IMenuNavigationAction is notified through onNavigateFromMenu
        // before About opens; other sources are launched without notice.
        if (srcActivity instanceof IMenuNavigationAction) {
            ((IMenuNavigationAction) srcActivity).onNavigateFromMenu();
        }
        startSdkActivity(srcActivity, intent);
    }

    public void showReminderPopup (Activity srcActivity) {
        QrReminderDialogShower.showQrReminderDialog(srcActivity);
    }

    protected void startSdkActivity(Activity srcActivity, Intent intent) {
        // Shared launch path: startActivity is wrapped in a runnable and passed to
        // MainThreadManager.runOnUiThreadSync. The method is protected, so subclasses can change
        // how launches run.
        MainThreadManager.getInstance().runOnUiThreadSync(() -> srcActivity.startActivity(intent));
    }

    // == DOWNLOAD DIALOG
    public void showDownloadAssetsDialog(Activity srcActivity, int downloadPriority) {
        Intent resolvedDataActivityIntent = new Intent(srcActivity, DownloadAssetsDialogActivity.class);
        resolvedDataActivityIntent.putExtra(UIManager.INTENT_PARAM_DOWNLOAD_PRIORITY, downloadPriority);
        startSdkActivity(srcActivity, resolvedDataActivityIntent);
        Logger.i(TAG, "showDownloadAssetsDialog finish activity " + srcActivity);
        // The source is finished right after the dialog start is requested, so the dialog replaces
        // it instead of stacking above it.
        srcActivity.finish();
    }

    public void showHowCAnWeHelpActivity(final Activity callingActivity) {
        Intent intent = new Intent(callingActivity, HowCanWeHelpActivity.class);
        // Started for a result directly on the caller's thread; the reply reaches
        // callingActivity's onActivityResult with request code 1000.
        callingActivity.startActivityForResult(intent,ACTIVITY_RESULT_CANT_FIND_QR_REQUEST);
    }
}
