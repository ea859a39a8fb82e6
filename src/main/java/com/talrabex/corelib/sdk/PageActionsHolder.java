/*
 * Keeps a process-wide map from string keys to deferred page actions, so one screen can register
 * what a button or event should do and another place can run it later against whatever activity it
 * is given. Callers store either an IPageAction or a set of BaseAction objects under a key. The
 * BaseAction form is wrapped into one IPageAction that hands the actions to NextActionService.
 * Either form can be flagged to finish the activity afterwards. executeSavedActions looks the key
 * up and runs the action; for flagged entries it removes the key first and finishes the activity
 * last. An unknown key closes the whole SDK, so a key must be saved before anything executes it.
 */
package com.talrabex.corelib.sdk;

import android.app.Activity;

import com.talrabex.commons.logs.Logger;
import com.talrabex.commons.logs.exceptions.GeneralSdkException;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.actions.NextActionService;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkCloseReason;

import java.util.HashMap;

/**
 * The purpose of this class is to hold actions that connected with specific action-key.
 * After we saved the actions we can execute them later.
 * Its important to call "clearSavedActions" after executing actions!
 * You can choose if to finish the context activity after running actions by passing additional parameter of "shouldFinishActivityAfterAction".
 * In this case "clearSavedActions" is called automatically and "executeSavedActions" is defensed not to crash when activity already finished.
 */
public class PageActionsHolder {

    /**
     * Keys are plain strings compared with equals in the map, so two constants with the same text
     * address the same slot and saving under one replaces what was saved under the other.
     */
    public static final String NO_NETWORK_BUTTON_ACTION_KEY = "no_network_button_action";
    public static final String NEED_UPGRADE_ACTION_KEY = "need_upgrade_action_key";
    public static final String OUY_OF_SYNC_BUTTON_ACTION_KEY = "ouy_of_sync_button_action_key";
    public static final String MULTIFOCAL_CONTACT_SUPPORT_ACTION_KEY = "multifocal_contact_support_action_key";
    public static final String MULTIFOCAL_RETURN_TO_SCAN_ACTION_KEY = "multifocal_return_to_scan_action_key";
    public static final String REMINDER_BUTTON_ACTION_KEY = "reminder_button_action_key";
    public static final String CLOSE_REMINDER_BUTTON_ACTION_KEY = "close_reminder_button_action_key";
    public static final String CAMERA_ACCESS_BUTTON_ACTION_KEY = "camera_access_button_action_key";
    public static final String CAMERA_RESOLUTION_NOT_SUPPORTED_ACTION_KEY = "camera_resolution_not_supported_action_key";
    public static final String LENSES_ACTION_KEY = "lenses_action_key";
    public static final String TUTORIAL_ACTION_KEY = "tutorial_action_key";
    public static final String TILT_ERROR_ACTION_KEY = "tilt_error_action_key";
    public static final String DEVICE_CALIBRATION_UPLOAD_ERROR_ACTION_KEY = "device_calibration_upload_error_alert_action_key";
    public static final String FFC_DEVICE_CALIBRATION_UPLOAD_ERROR_ACTION_KEY = "ffc_device_calibration_upload_error_alert_action_key";
    public static final String GENERAL_ERROR_ACTION_KEY = "ffc_device_calibration_upload_error_alert_action_key";
    public static final String DOWNLOAD_DIALOG_ACTIVITY_PROCEED_TO_NEXT_PAGE_KEY = "download_dialog_activity_proceed_to_next_page_key";

    public static final String GO_EYES_TUTORIAL_WITH_BG_ACTION_KEY = "go_eyes_tutorial_with_bg_action_key";
    public static final String GO_EYES_FFC_ACTION_KEY = "go_eyes_ffc_action_key";
    public static final String GO_EYES_SETUP_1_FINISH_KEY = "go_eyes_setup_1_finish_key";
    public static final String GO_EYES_SETUP_2_FINISH_KEY = "go_eyes_setup_2_finish_key";
    public static final String GO_EYES_ALERT_PAGE_ACTION_KEY = "go_eyes_alert_page_action_key";
    public static final String GO_EYES_ALERT_PAGE_LABEL_ACTION_KEY = "go_eyes_alert_page_label_action_key";
    public static final String GO_EYES_VIDEO_PAGE_ACTION_KEY = "go_eyes_video_page_action_key";
    public static final String GO_EYES_VIDEO_PAGE_COMPLETE_ACTION_KEY = "go_eyes_video_page_complete_action_key";
    public static final String GO_EYES_CHECK_FACE_ACTION_KEY = "go_eyes_check_face_action_key";
    public static final String GO_EYES_CHECK_GAUGE_ACTION_KEY = "go_eyes_check_gauge_action_key";
    public static final String GO_EYES_CHECK_LIGHT_ACTION_KEY = "go_eyes_check_light_action_key";
    public static final String GO_EYES_CHECKMARK_PAGE_ACTION_KEY = "go_eyes_checkmark_page_action_key";
    public static final String GO_EYES_SHAPES_PAGE_ACTIONS = "go_eyes_shapes_page_actions";
    public static final String GO_EYES_TUTORIAL_CREATED_LISTENER = "go_eyes_tutorial_created_listener";
    public static final String GO_EYES_SHAPES_CREATED_LISTENER = "go_eyes_shapes_created_listener";
    public static final String GO_EYES_FACE_DETECTED_VIEW_ACTION_KEY = "go_eyes_face_detected_view_action_key";
    public static final String KEY_BUTTON_ACTION = "key_alert_button_action";
    public static final String KEY_BUTTON_SECONDARY_ACTION = "key_alert_button_secondary_action";
    public static final String KEY_BUTTON_MESSAGE_LINK_ACTIONS = "key_alert_button_message_link_actions";
    public static final String GO_EYES_MODEL_LOAD_FAILED_ALERT_ACTION_KEY = "go_eyes_model_load_failed_alert_action_key";

    public static final String QR_ERROR_BAD_QR_ACTION_KEY = "qr_error_bad_qr_action_key";
    public static final String QR_ERROR_REQUEST_FAILURE_ACTION_KEY = "qr_error_request_failure_action_key";

    /**
     * Created lazily by get() and dropped by clearData(), after which the next get() builds a
     * fresh holder with an empty map.
     */
    private static PageActionsHolder mInstance;
    /**
     * Holds at most one container per key; put replaces any earlier entry saved under the same
     * key.
     */
    private HashMap<String, PageActionContainer> mActionsMap;
    private static final String TAG = PageActionsHolder.class.getSimpleName();

    /**
     * Returns the shared holder, creating it on the first call or on the first call after
     * clearData().
     */
    public static PageActionsHolder get() {
        if (mInstance == null) {
            mInstance = new PageActionsHolder();
        }
        return mInstance;
    }

    private PageActionsHolder() {
        mActionsMap = new HashMap<>();
    }

    /**
     * Stores the action together with its finish flag; a null action is stored as it is and later
     * makes executeSavedActions log and return without finishing anything.
     */
    public void saveAction(String actionKey, boolean shouldFinishActivityAfterAction, IPageAction action) {
        mActionsMap.put(actionKey, new PageActionContainer(action, shouldFinishActivityAfterAction));
    }

    /**
     * The finish flag is off, so executing this entry leaves the activity open and the key saved
     * for reuse.
     */
    public void saveAction(String actionKey, IPageAction action) {
        saveAction(actionKey, false, action);
    }

    /**
     * Adapts a sequence of BaseAction objects into one IPageAction. The varargs array is captured
     * and only passed to NextActionService when executeSavedActions supplies an activity, so the
     * actions run against the activity given at execution time, not the one that saved them.
     */
    public void saveAction(String actionKey, boolean shouldFinishActivityAfterAction, BaseAction... baseActions) {
        saveAction(actionKey, shouldFinishActivityAfterAction, new IPageAction() {
            @Override
            public void executeAction(Activity activity) {
                NextActionService.getInstance().executeActions(activity, baseActions);
            }
        });
    }

    /**
     * Same as the overload above with the finish flag off.
     */
    public void saveAction(String actionKey, BaseAction... baseActions) {
        saveAction(actionKey, false, baseActions);
    }

    /**
     * Example: after saveAction(TILT_ERROR_ACTION_KEY, true, a), a call here removes the key, runs
     * a, then finishes the activity. A second call with the same key then finds no container and
     * closes the SDK.
     */
    public void executeSavedActions(Activity activity, String actionKey) {
        Logger.i(TAG, "PageActionsHolder executeSavedActions actionKey = " + actionKey);
        PageActionContainer actionContainer = mActionsMap.get(actionKey);

        // A missing container means nothing was saved under this key or it was already consumed by
        // a finishing entry; this is handled as a fatal error that closes the SDK.
        if (actionContainer == null) {
            String messge = "PageActionsHolder got null action container for action-key [" + actionKey + "], " +
                    "calling activity is [" + activity.getClass().getSimpleName() + "]";
            GeneralSdkException generalSdkException = new GeneralSdkException(messge);
            Logger.e(TAG, "PageActionsHolder got null action container", generalSdkException);
            GlassesOnSDK.get(activity).close(GlassesOnSdkCloseReason.CLOSED_FATAL_ERROR);
            return;
        }


        IPageAction action = actionContainer.getAction();

        // Reached when a null IPageAction was saved; the container stays in the map and the
        // activity is not finished.
        if (action == null) {
            Logger.e(TAG, "executeSavedActions no actions found for key " + actionKey);
            return;
        }

        // The key is removed before the action runs. It is therefore gone even if executeAction
        // throws, and an action that saves a new entry under the same key keeps that new entry.
        if (actionContainer.shouldFinishActivityAfterAction()) {
            try {
                clearSavedActions(actionKey);
            } catch (RuntimeException e) {
                Logger.e(TAG, "executeSavedActions finish activity error", e);
            }
        }

        // Exceptions from the action are not caught here and skip the finish step below.
        action.executeAction(activity);

        // Finishing comes after the action so the action runs while the activity is still alive; a
        // failure to finish is only logged.
        if (actionContainer.shouldFinishActivityAfterAction()) {
            try {
                Logger.i(TAG, "PageActionsHolder activity finish");
                activity.finish();
            } catch (RuntimeException e) {
                Logger.e(TAG, "executeSavedActions finish activity error", e);
            }
        }
    }

    /**
     * Removing a key that is not present does nothing.
     */
    public void clearSavedActions(String actionKey) {
        mActionsMap.remove(actionKey);
    }

    /**
     * True as soon as a key is saved, even when the saved action is null.
     */
    public boolean isContainSavedActions(String actionKey) {
        return mActionsMap.containsKey(actionKey);
    }

    /**
     * Only drops the static reference. Callers still holding the old instance keep its map and
     * entries, while the next get() starts with an empty map.
     */
    public void clearData() {
        mInstance = null;
    }

    /**
     * Deferred work that receives an activity only when it is executed.
     */
    public interface IPageAction {
        void executeAction(Activity activity);
    }

    /**
     * Pairs an action with its finish flag; both fields are set only in the constructor.
     */
    private static class PageActionContainer {
        private IPageAction action;
        private boolean shouldFinishActivityAfterAction;

        public PageActionContainer(IPageAction action, boolean shouldFinishActivityAfterAction) {
            this.action = action;
            this.shouldFinishActivityAfterAction = shouldFinishActivityAfterAction;
        }

        public IPageAction getAction() {
            return action;
        }

        public boolean shouldFinishActivityAfterAction() {
            return shouldFinishActivityAfterAction;
        }
    }
}
