/*
 * Builds and shows the SDK's native alert pages: tilt, QR and calibration request failures, sync
 * loss, camera problems, lost network, reminders and the multifocal notice. Nearly every show
 * method first saves the button behaviour in PageActionsHolder under a string key, then builds an
 * Alert from TextAssetsManager strings, a drawable, optional Mixpanel events and one or two
 * PageButtons that carry those keys, and finally passes it to UIManager. The saved actions run
 * later, when a button is pressed, with the Activity that PageActionsHolder hands them. They close
 * or restart GlassesOnSDK, finish the page, open settings or request permissions. One lazily
 * created instance is shared through get().
 */
package com.talrabex.corelib.ui.managers;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.R;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.actions.models.ResetToVerifyAction;
import com.talrabex.corelib.assets.TextAssetsManager;
import com.talrabex.corelib.connectivity.NetworkConnectivityWrapper;
import com.talrabex.corelib.pages.entities.Alert;
import com.talrabex.corelib.pages.entities.PageButton;
import com.talrabex.corelib.pages.enums.AlertType;
import com.talrabex.corelib.sdk.GlassesOnSDK;
import com.talrabex.corelib.sdk.PageActionsHolder;
import com.talrabex.corelib.sdk.analytics.MixpanelSDK;
import com.talrabex.corelib.sdk.analytics.models.MixpanelCategory;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEvent;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkCloseReason;
import com.talrabex.corelib.sdk.api.exception.GlassesOnSdkOpenException;
import com.talrabex.corelib.utils.PermissionsHelper;

import java.util.HashMap;

/**
 * Has no instance fields. Per-alert state lives only in the actions saved in PageActionsHolder and
 * in the Alert passed to UIManager.
 */
public class NativeAlertsManager {
    /**
     * Used only when logging a failed SDK restart from the calibration-failure button.
     */
    private static final String TAG = "UIManager";
    /**
     * Created on the first get() call and reused by every later call.
     */
    private static NativeAlertsManager mInstance = null;

    /**
     * Returns the shared instance and creates it only when none exists yet.
     */
    public static NativeAlertsManager get() {
        if (mInstance == null) {
            mInstance = new NativeAlertsManager();
        }
        return mInstance;
    }

    /**
     * Private, so the only way to get an instance is through get().
     */
    private NativeAlertsManager() {}

    /**
     * The throwable must be non-null because getMessage() is called on it. A null message becomes
     * the text "null" in the debug string. Example: tiltSeries 3 and message "timeout" give "Tilt
     * request failed: seriesIndex=3, server response: timeout", and the event gets
     * tilt_series="3". The button ends the SDK session with CLOSED_FATAL_ERROR.
     */
    public void showTiltRequestFailedAlert(Activity targetActivity, Throwable throwable, int tiltSeries) {
        // This key links the action saved below to the PageButton built further down, so the two
        // strings must stay identical.
        String cameraAccessButtonActionKey = "tilt_error_action_key";
        // The action is saved before the alert is shown, so it can already be found under the key
        // when the button is pressed.
        PageActionsHolder.get().saveAction(cameraAccessButtonActionKey, new PageActionsHolder.IPageAction() {
            @Override
            public void executeAction(Activity targetActivity) {
                GlassesOnSDK.get(targetActivity).close(GlassesOnSdkCloseReason.CLOSED_FATAL_ERROR);
            }
        });

        // These properties go with whichever of the two events is chosen below.
        HashMap<String, String> extraProperties = new HashMap<>();
        extraProperties.put("tilt_series", String.valueOf(tiltSeries));

        MixpanelEvent event;
        // Connectivity is checked at the moment the alert is built. Offline gives the "network
        // error response" event, online gives "response failure". Both are CRITICAL SYSTEM events
        // that carry the throwable's message.
        if (!NetworkConnectivityWrapper.INSTANCE.isNetworkAvailable()) {
            event = new MixpanelEvent("system mobile tilt network error response", MixpanelEventType.SYSTEM, throwable.getMessage(), MixpanelCategory.CRITICAL, extraProperties);
        } else {
            event = new MixpanelEvent("system mobile tilt response failure", MixpanelEventType.SYSTEM, throwable.getMessage(), MixpanelCategory.CRITICAL, extraProperties);
        }
        // The debug text at the end combines the series index with the server message for this
        // failure.
        Alert alert = new Alert(AlertType.TILT_REQUEST_FAILED,
                TextAssetsManager.get(targetActivity).getStringResource("alertPage_tiltRequestFailure_title"),
                TextAssetsManager.get(targetActivity).getStringResource("alertPage_tiltRequestFailure_body"),
                R.drawable.oops,
                null,
                event,
                new PageButton(
                        TextAssetsManager.get(targetActivity).getStringResource("alertPage_tiltRequestFailure_button"),
                        cameraAccessButtonActionKey,
                        null
                ),
                "Tilt request failed: seriesIndex=" + tiltSeries + ", server response: " + throwable.getMessage());
        // Shows the alert with the flag set to true, as most failure alerts here do.
        UIManager.getInstance().showAlertActivity(targetActivity, alert, true);
    }

    /**
     * eventName is used both as the event's name and as its third argument, with PV type and
     * CRITICAL category. The button closes the SDK with CLOSED_BY_USER_ERROR_PAGE. The throwable
     * must be non-null.
     */
    public void showOutOfSyncAlert(Activity targetActivity, Throwable throwable, String eventName) {
        String buttonActionKey = "ouy_of_sync_button_action_key";
        PageActionsHolder.get().saveAction(buttonActionKey, new PageActionsHolder.IPageAction() {
            @Override
            public void executeAction(Activity targetActivity) {
                GlassesOnSDK.get(targetActivity).close(GlassesOnSdkCloseReason.CLOSED_BY_USER_ERROR_PAGE);
            }
        });

        // The alert's debug text is "OutOfSync error: " followed by the throwable's message.
        Alert alert = new Alert(AlertType.OUT_OF_SYNC,
                TextAssetsManager.get(targetActivity).getStringResource("alertPage_outOfSync_title"),
                TextAssetsManager.get(targetActivity).getStringResource("alertPage_outOfSync_body"),
                R.drawable.out_of_sync,
                null,
                new MixpanelEvent(eventName, MixpanelEventType.PV, eventName, MixpanelCategory.CRITICAL),
                new PageButton(
                        TextAssetsManager.get(targetActivity).getStringResource("alertPage_outOfSync_button"),
                        buttonActionKey,
                        null
                ),
                "OutOfSync error: " + throwable.getMessage());
        UIManager.getInstance().showAlertActivity(targetActivity, alert, true);
    }

    /**
     * The reminder alert has two buttons. The primary one checks exact-alarm permission, then
     * notification status, before the reminder popup can appear; the secondary one only finishes
     * the page. The alert carries no screen event of its own, only one ACT event per button.
     */
    public void showSetReminderAlert(Activity targetActivity) {
        String primaryButtonActionKey = "reminder_button_action_key";
        PageActionsHolder.get().saveAction(primaryButtonActionKey, new PageActionsHolder.IPageAction() {
            @Override
            public void executeAction(Activity targetActivity) {
                // canScheduleExactAlarms exists only from API 31 (S), so older devices skip this
                // check and go straight to the notification check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    AlarmManager alarmManager = (AlarmManager) targetActivity.getSystemService(Context.ALARM_SERVICE);
                    boolean canSchedule = alarmManager.canScheduleExactAlarms();
                    // Returning here stops the action after the toast, so neither the notification
                    // prompt nor the popup happens while exact alarms are disallowed.
                    if (canSchedule == false) {
                        Toast.makeText(targetActivity.getApplicationContext(), targetActivity.getString(R.string.alarms_and_reminders_is_disabled), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                //check notification permission status
                if (!PermissionsHelper.get().areNotificationsEnabled(targetActivity)) {
                    // On API 33+ the POST_NOTIFICATIONS request result arrives in the activity's
                    // onRequestPermissionsResult with request code 4. Below that, the same method
                    // is called at once with code 5 and empty arrays, so that handler must not
                    // index into them. In both branches this action does not show the popup
                    // itself.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        PermissionsHelper.get().requestPermission(targetActivity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 4);
                    } else {
                        //no runtime notification permission below Android 13, report the result directly
                        targetActivity.onRequestPermissionsResult(5, new String[]{}, new int[]{});
                    }
                } else {
                    //show reminder popup
                    showReminderPopup(targetActivity);
                }
            }
        });

        // The secondary button only closes the alert page and leaves the SDK session running.
        String secondaryButtonActionKey = "close_reminder_button_action_key";
        PageActionsHolder.get().saveAction(secondaryButtonActionKey, new PageActionsHolder.IPageAction() {
            @Override
            public void executeAction(Activity targetActivity) {
                //close the page
                targetActivity.finish();
            }
        });

        // This constructor takes a second PageButton and extra arguments. The screen event is null
        // here, so analytics come only from the two button events.
        Alert alert = new Alert(AlertType.SET_REMINDER,
                TextAssetsManager.get(targetActivity).getStringResource("reminderAlertPage_title"),
                TextAssetsManager.get(targetActivity).getStringResource("reminderAlertPage_body"),
                R.drawable.ic_alert_set_reminder,
                null,
                null,
                new PageButton(
                        TextAssetsManager.get(targetActivity).getStringResource("reminderAlertPage_button"),
                        primaryButtonActionKey,
                        new MixpanelEvent("set a reminder start", MixpanelEventType.ACT, "", MixpanelCategory.SERENITY)
                ),
                new PageButton(
                        TextAssetsManager.get(targetActivity).getStringResource("reminderAlertPage_secondary_button"),
                        secondaryButtonActionKey,
                        new MixpanelEvent("set a reminder close", MixpanelEventType.ACT, "", MixpanelCategory.SERENITY)
                ),
                true,
                null,
                "User clicked the reminder button",
                null
        );
        // Shown with the flag set to false, as with the no-connection and multifocal alerts.
        UIManager.getInstance().showAlertActivity(targetActivity, alert, false);
    }

    /**
     * Thin delegate to UIManager. The reminder primary action calls it directly once notifications
     * are already enabled.
     */
    public void showReminderPopup(Activity targetActivity) {
        UIManager.getInstance().showReminderPopup(targetActivity);
    }

    /**
     * The button closes the SDK with CLOSED_BY_USER_ERROR_PAGE. Both the screen event and the
     * button event are built with PV type and SERENITY category.
     */
    public void showCameraResolutionUnsupportedAlert(Activity targetActivity) {
        String buttonActionKey = "camera_resolution_not_supported_action_key";
        PageActionsHolder.get().saveAction(buttonActionKey, new PageActionsHolder.IPageAction() {
            @Override
            public void executeAction(Activity targetActivity) {
                GlassesOnSDK.get(targetActivity).close(GlassesOnSdkCloseReason.CLOSED_BY_USER_ERROR_PAGE);
            }
        });

        Alert alert = new Alert(AlertType.CAMERA_RESOLUTION_UNSUPPORTED,
                TextAssetsManager.get(targetActivity).getStringResource("alertPage_cameraUnsupported_title"),
                TextAssetsManager.get(targetActivity).getStringResource("alertPage_cameraUnsupported_body"),
                R.drawable.ic_calibration_failure,
                null,
                new MixpanelEvent("pv mobile alert page camera lowres unsupported", MixpanelEventType.PV, "alert page", MixpanelCategory.SERENITY),
                new PageButton(
                        TextAssetsManager.get(targetActivity).getStringResource("alertPage_cameraUnsupported_button"),
                        buttonActionKey,
                        new MixpanelEvent("act mobile alert page camera lowres unsupported", MixpanelEventType.PV, "alert page", MixpanelCategory.SERENITY)
                ),
                "Camera resolution unsupported"
        );
        UIManager.getInstance().showAlertActivity(targetActivity, alert, true);
    }

    /**
     * The button restarts the SDK with a fixed reason string instead of closing it. The throwable
     * must be non-null because its message goes into the debug text.
     */
    public void showDeviceCalibrationMatrixUploadFailedAlert(Activity targetActivity, Throwable throwable) {
        String buttonActionKey = "device_calibration_upload_error_alert_action_key";
        PageActionsHolder.get().saveAction(buttonActionKey, new PageActionsHolder.IPageAction() {
            @Override
            public void executeAction(Activity targetActivity) {
                // restart() can throw GlassesOnSdkOpenException. It is caught and logged here so
                // it does not escape from the button handler.
                try {
                    GlassesOnSDK.get(targetActivity).restart(targetActivity, "Device calibration server error");
                } catch (GlassesOnSdkOpenException e) {
                    Logger.e(TAG, "executeAction: failed to restart sdk", e);
                }
            }
        });

        Alert alert = new Alert(AlertType.DEVICE_CALIBRATION_UPLOAD_FAILED,
                TextAssetsManager.get(targetActivity).getStringResource("alertPage_deviceCalibrationUploadFailure_title"),
                TextAssetsManager.get(targetActivity).getStringResource("alertPage_deviceCalibrationUploadFailure_body"),
                R.drawable.oops,
                null,
                null,
                new PageButton(
                        TextAssetsManager.get(targetActivity).getStringResource("alertPage_deviceCalibrationUploadFailure_button"),
                        buttonActionKey,
                        null
                ),
                "Device calibration matrix request failed: server response: " + throwable.getMessage()
        );
        UIManager.getInstance().showAlertActivity(targetActivity, alert, true);
    }

    /**
     * Reuses the device-calibration failure texts with the out_of_sync drawable. The debug text is
     * fixed and takes no server detail. The lambda is a shorter form of the same IPageAction
     * callback used elsewhere in this class.
     */
    public void showFfcCalibrationUploadFailedAlert(Activity targetActivity) {
        String buttonActionKey = "ffc_device_calibration_upload_error_alert_action_key";
        PageActionsHolder.get().saveAction(buttonActionKey, targetQrActivity -> {
            GlassesOnSDK.get(targetActivity).close(GlassesOnSdkCloseReason.CLOSED_BY_USER_ERROR_PAGE);
        });

        Alert alert = new Alert(AlertType.FFC_CALIBRATION_UPLOAD_FAILED,
                TextAssetsManager.get(targetActivity).getStringResource("alertPage_deviceCalibrationUploadFailure_title"),
                TextAssetsManager.get(targetActivity).getStringResource("alertPage_deviceCalibrationUploadFailure_body"),
                R.drawable.out_of_sync,
                null,
                null,
                new PageButton(
                        TextAssetsManager.get(targetActivity).getStringResource("alertPage_deviceCalibrationUploadFailure_button"),
                        buttonActionKey,
                        null
                ),
                "FFC request failed:"
        );
        UIManager.getInstance().showAlertActivity(targetActivity, alert, true);
    }

    /**
     * The retry button finishes the page only when the network is available at the moment it is
     * pressed. For example, pressing it while still offline does nothing and leaves the alert
     * visible, while pressing it after reconnecting closes the alert.
     */
    public void showNoConnectionAlert(Activity targetActivity) {
        String buttonActionKey = "no_network_button_action";
        PageActionsHolder.get().saveAction(buttonActionKey, new PageActionsHolder.IPageAction() {
            @Override
            public void executeAction(Activity targetActivity) {
                // Availability is read again on each press rather than when the alert was built.
                if (NetworkConnectivityWrapper.INSTANCE.isNetworkAvailable()) {
                    targetActivity.finish();
                }
            }
        });

        Alert alert = new Alert(AlertType.NO_NETWORK_CONNECTION,
                TextAssetsManager.get(targetActivity).getStringResource("alertPage_noConnection_title"),
                TextAssetsManager.get(targetActivity).getStringResource("alertPage_noConnection_body"),
                R.drawable.no_connection,
                null,
                new MixpanelEvent("pv mobile error no internet connection detected", MixpanelEventType.PV, "", MixpanelCategory.SERENITY),
                new PageButton(
                        TextAssetsManager.get(targetActivity).getStringResource("alertPage_noConnection_button"),
                        buttonActionKey,
                        new MixpanelEvent("act mobile no connection error retry", MixpanelEventType.ACT, "", MixpanelCategory.SERENITY)
                ),
                "No Internet connection");
        UIManager.getInstance().showAlertActivity(targetActivity, alert, false);
    }

    /**
     * Uses the saveAction overload that takes a flag and an array of BaseAction objects instead of
     * a callback. Here the array holds one ResetToVerifyAction. The throwable's message is
     * appended to "Bad QR: ".
     */
    public void showBadQrAlert(Activity targetActivity, Throwable throwable) {
        String buttonActionKey = "qr_error_bad_qr_action_key";
        PageActionsHolder.get().saveAction(buttonActionKey, true, new BaseAction[]{new ResetToVerifyAction()});

        Alert alert = new Alert(AlertType.BAD_QR,
                TextAssetsManager.get(targetActivity).getStringResource("alertPage_badQr_title"),
                TextAssetsManager.get(targetActivity).getStringResource("alertPage_badQr_body"),
                R.drawable.ic_missing_qr_scanner,
                null,
                new MixpanelEvent("pv mobile qr error bad qr", MixpanelEventType.PV, "", MixpanelCategory.SERENITY),
                new PageButton(
                        TextAssetsManager.get(targetActivity).getStringResource("alertPage_badQr_button"),
                        buttonActionKey,
                        new MixpanelEvent("act mobile qr error bad qr button clicked", MixpanelEventType.PV, "", MixpanelCategory.SERENITY)
                ),
                "Bad QR: " + throwable.getMessage()
        );
        UIManager.getInstance().showAlertActivity(targetActivity, alert, true);
    }

    /**
     * Same action registration as the bad-QR alert, but with request-failure texts, the oops
     * drawable and CRITICAL events. The throwable must be non-null.
     */
    public void showQrRequestFailedAlert(Activity targetActivity, Throwable throwable) {
        String buttonActionKey = "qr_error_request_failure_action_key";
        PageActionsHolder.get().saveAction(buttonActionKey, true, new BaseAction[]{new ResetToVerifyAction()});

        Alert alert = new Alert(AlertType.QR_REQUEST_FAILED,
                TextAssetsManager.get(targetActivity).getStringResource("alertPage_qrRequestFailure_title"),
                TextAssetsManager.get(targetActivity).getStringResource("alertPage_qrRequestFailure_body"),
                R.drawable.oops,
                null,
                new MixpanelEvent("pv mobile qr scanned response failure", MixpanelEventType.PV, "", MixpanelCategory.CRITICAL),
                new PageButton(
                        TextAssetsManager.get(targetActivity).getStringResource("alertPage_qrRequestFailure_button"),
                        buttonActionKey,
                        new MixpanelEvent("act mobile qr scanned response failure button clicked", MixpanelEventType.PV, "", MixpanelCategory.CRITICAL)
                ),
                "QR request failed: server response: " + throwable.getMessage()
        );
        UIManager.getInstance().showAlertActivity(targetActivity, alert, true);
    }

    /**
     * Building this alert sends one ACT analytics event right away, in addition to the PV event
     * attached to the alert itself. The button opens this app's system details screen, where
     * permissions can be changed, and then ends the session.
     */
    public void showNoCameraAccess(Activity targetActivity) {
        String cameraAccessButtonActionKey = "camera_access_button_action_key";
        PageActionsHolder.get().saveAction(cameraAccessButtonActionKey, new PageActionsHolder.IPageAction() {
            @Override
            public void executeAction(Activity targetActivity) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Uri.fromParts with the "package" scheme produces a URI of the form
                // package:<packageName>, which the app-details settings screen expects.
                Uri uri = Uri.fromParts("package", targetActivity.getPackageName(), null);
                intent.setData(uri);
                targetActivity.startActivity(intent);
                // The settings activity is started before the SDK is closed with CLOSED_BY_USER.
                // The close goes through the application context obtained from the activity.
                GlassesOnSDK.get(targetActivity.getApplicationContext()).close(GlassesOnSdkCloseReason.CLOSED_BY_USER);
            }
        });
        // Tracked on every call, as soon as the alert is being prepared and before the page is
        // shown.
        MixpanelSDK.INSTANCE.trackEvent("act mobile camera permission deny", "permission", MixpanelEventType.ACT, MixpanelCategory.SERENITY);
        Alert alert = new Alert(AlertType.NO_CAMERA_ACCESS,
                TextAssetsManager.get(targetActivity).getStringResource("alertPage_cameraPermission_title"),
                TextAssetsManager.get(targetActivity).getStringResource("alertPage_cameraPermission_body"),
                R.drawable.camera_accsess,
                null,
                new MixpanelEvent("no camera access", MixpanelEventType.PV, "no camera access", MixpanelCategory.CRITICAL),
                new PageButton(
                        TextAssetsManager.get(targetActivity).getStringResource("alertPage_cameraPermission_button"),
                        cameraAccessButtonActionKey,
                        null
                ),
                "Camera permission deny"
        );
        UIManager.getInstance().showAlertActivity(targetActivity, alert, true);
    }

    /**
     * Shares its action key string with showFfcCalibrationUploadFailedAlert and its texts with the
     * calibration-failure alerts. The debug text carries the throwable's message after "General
     * error: ".
     */
    public void showGeneralAlert(Activity targetActivity, Throwable throwable) {
        String buttonActionKey = "ffc_device_calibration_upload_error_alert_action_key";
        PageActionsHolder.get().saveAction(buttonActionKey, targetQrActivity -> {
            GlassesOnSDK.get(targetActivity).close(GlassesOnSdkCloseReason.CLOSED_BY_USER_ERROR_PAGE);
        });

        Alert alert = new Alert(AlertType.GENERAL,
                TextAssetsManager.get(targetActivity).getStringResource("alertPage_deviceCalibrationUploadFailure_title"),
                TextAssetsManager.get(targetActivity).getStringResource("alertPage_deviceCalibrationUploadFailure_body"),
                R.drawable.out_of_sync,
                null,
                null,
                new PageButton(
                        TextAssetsManager.get(targetActivity).getStringResource("alertPage_deviceCalibrationUploadFailure_button"),
                        buttonActionKey,
                        null
                ),
                "General error: " + throwable.getMessage()
        );
        UIManager.getInstance().showAlertActivity(targetActivity, alert, true);
    }

    /**
     * Builds an alert of GENERAL type with the calibration-failure texts and saves no action under
     * its key here. It is shown through UIManager's separate showProcessHasDiedAlertActivity path.
     */
    public void showProcessDiedInTheBackgroundAlert(Activity targetActivity) {
        String buttonActionKey = "ffc_device_calibration_upload_error_alert_action_key";
        Alert alert = new Alert(AlertType.GENERAL,
                TextAssetsManager.get(targetActivity).getStringResource("alertPage_deviceCalibrationUploadFailure_title"),
                TextAssetsManager.get(targetActivity).getStringResource("alertPage_deviceCalibrationUploadFailure_body"),
                R.drawable.out_of_sync,
                null,
                null,
                new PageButton(
                        TextAssetsManager.get(targetActivity).getStringResource("alertPage_deviceCalibrationUploadFailure_button"),
                        buttonActionKey,
                        null
                ),
                "Process died in the background"
        );
        UIManager.getInstance().showProcessHasDiedAlertActivity(targetActivity, alert, true);
    }

    /**
     * The primary button forwards a support request to the SDK listener. The secondary button only
     * finishes the page, so the scan can continue.
     */
    public void showMultifocalAlert(Activity targetActivity) {
        String primaryActionKey = "multifocal_contact_support_action_key";
        PageActionsHolder.get().saveAction(primaryActionKey, new PageActionsHolder.IPageAction() {
            @Override
            public void executeAction(Activity targetActivity) {
                // When no listener is set, the support button does nothing.
                if (GlassesOnSDK.get(targetActivity).getSdkListener() != null) {
                    GlassesOnSDK.get(targetActivity).getSdkListener().onUserNeedsSupport();
                }
            }
        });

        String secondaryActionKey = "multifocal_return_to_scan_action_key";
        PageActionsHolder.get().saveAction(secondaryActionKey, new PageActionsHolder.IPageAction() {
            @Override
            public void executeAction(Activity targetActivity) {
                //close the page
                targetActivity.finish();
            }
        });

        // The body joins two text assets with a blank line between them. For example, parts "A"
        // and "B" give "A\n\nB".
        StringBuilder bodyBuilder = new StringBuilder(TextAssetsManager.get(targetActivity).getStringResource("alertPage_multifocal_body_part_one"))
                .append("\n\n").append(TextAssetsManager.get(targetActivity).getStringResource("alertPage_multifocal_body_part_two"));

        // The screen event is CRITICAL, while both button events use the SERENITY category.
        Alert alert = new Alert(AlertType.MULTIFOCAL_UNSUPPORTED,
                TextAssetsManager.get(targetActivity).getStringResource("alertPage_multifocal_title"),
                bodyBuilder.toString(),
                R.drawable.ic_multifocal,
                null,
                new MixpanelEvent("pv MF error page", MixpanelEventType.PV, "", MixpanelCategory.CRITICAL),
                new PageButton(
                        TextAssetsManager.get(targetActivity).getStringResource("alertPage_multifocal_button"),
                        primaryActionKey,
                        new MixpanelEvent("act contact support", MixpanelEventType.ACT, "", MixpanelCategory.SERENITY)
                ),
                new PageButton(
                        TextAssetsManager.get(targetActivity).getStringResource("alertPage_multifocal_return_button"),
                        secondaryActionKey,
                        new MixpanelEvent("act return to scan", MixpanelEventType.ACT, "", MixpanelCategory.SERENITY)
                ),
                true,
                null,
                "Multifocal error",
                null
        );
        // Shown with the flag set to false, as with the reminder alert.
        UIManager.getInstance().showAlertActivity(targetActivity, alert, false);
    }
}
