/*
 * Shows a modal reminder picker: radio buttons for the TimeReminder choices are added to an
 * inflated layout, and the done button stays disabled until one is checked. Done turns the checked
 * option into a Date, passes it to the SDK listener when one is set, tracks an event and finishes
 * the calling activity. Dismiss only tracks an event and closes the dialog. Texts come from text
 * assets, and colors come from the brand color when it is set.
 */
package com.talrabex.corelib.ui.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.talrabex.commons.ui.colorCustomization.ColorCustomizationHandler;
import com.talrabex.corelib.R;
import com.talrabex.corelib.assets.TextAssetsManager;
import com.talrabex.corelib.sdk.GlassesOnSDK;
import com.talrabex.corelib.sdk.analytics.MixpanelSDK;
import com.talrabex.corelib.sdk.analytics.models.MixpanelCategory;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType;

import java.util.ArrayList;
import java.util.List;

public class QrReminderDialogShower {

    @SuppressLint("RestrictedApi")
    public static void showQrReminderDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MelriroDialog));
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.melriro_sdk_set_a_reminder_dialog, null);
        builder.setView(dialogLayout);
        TextView title = dialogLayout.findViewById(R.id.tv_title);
        title.setText(TextAssetsManager.get(activity).getStringResource("reminderPopup_title"));
        final RadioGroup rgReminderTime = dialogLayout.findViewById(R.id.rgReminderTime);
        {
            // The list order is the order in which radio buttons are added below, so a child's
            // index in the group selects the matching entry; this relies on the inflated group
            // starting with no other children.
            final List<TimeReminder> timeReminderList = new ArrayList<>();
            timeReminderList.add(TimeReminder.IN_A_HOUR);
            timeReminderList.add(TimeReminder.IN_2_HOURS);
            timeReminderList.add(TimeReminder.TONIGHT_AT_9_PM);
            timeReminderList.add(TimeReminder.TOMORROW_AT_9_AM);

            builder.setPositiveButton(TextAssetsManager.get(activity).getStringResource("reminderPopup_done_button"),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Maps the checked id to its child index; for example, the third
                            // button gives index 2 and so TONIGHT_AT_9_PM. The disabled done
                            // button keeps this from running with nothing checked.
                            int selectedRadioButtonId = rgReminderTime.getCheckedRadioButtonId();
                            View radioView = rgReminderTime.findViewById(selectedRadioButtonId);
                            int radioButtonIndex = rgReminderTime.indexOfChild(radioView);

                            dialog.dismiss();
                            if (GlassesOnSDK.get(activity).getSdkListener() != null) {
                                // The date is computed at click time, not when the dialog opened.
                                GlassesOnSDK.get(activity).getSdkListener().onReminderNotificationSchedule(timeReminderList.get(radioButtonIndex).getDate());
                            }
                            MixpanelSDK.INSTANCE.trackEvent("set a reminder done", "", MixpanelEventType.ACT, MixpanelCategory.SERENITY);

                            // The host activity is finished only on done; dismiss leaves it open.
                            activity.finish();
                        }
                    });
            builder.setNegativeButton(TextAssetsManager.get(activity).getStringResource("reminderPopup_dismiss_button"),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            MixpanelSDK.INSTANCE.trackEvent("set a reminder dismiss", "", MixpanelEventType.ACT, MixpanelCategory.SERENITY);
                            dialog.dismiss();
                        }
                    });

            for (int i = 0; i < timeReminderList.size(); i++) {
                RadioButton rb = new RadioButton(activity);
                rb.setText(TextAssetsManager.get(activity).getStringResource(timeReminderList.get(i).getTextKey()));
                rb.setTextSize(18);
                rb.setPadding(20, 20, 20, 20);
                // Both tint entries use the enabled state and the same color, so the radio circle
                // takes the brand color.
                int brandColor = ColorCustomizationHandler.INSTANCE.getBrandColor();
                if (brandColor != 0) {
                    rb.setButtonTintList(new ColorStateList(
                            new int[][]{
                                    new int[]{android.R.attr.state_enabled},
                                    new int[]{android.R.attr.state_enabled}},
                            new int[]{brandColor, brandColor}));
                }
                rgReminderTime.addView(rb);
            }
        }

        final AlertDialog dialog = builder.create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                int brandColor = ColorCustomizationHandler.INSTANCE.getBrandColor();
                if (brandColor != 0) {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(brandColor);
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(brandColor);
                }
                // Dims the done button to match the disabled state it gets right after show.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(.3f);
            }
        });
        dialog.show();
        // Runs after show, since the alert's buttons exist only once it is shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        // The first check enables and undims done; radio buttons can't be unchecked by tapping, so
        // it stays enabled.
        rgReminderTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(1.0f);
            }
        });
    }
}
