/*
 * Schedules exact wake-up alarms that fire AlarmReceiver, and posts the reminder notifications
 * that receiver asks for. The receiver component is enabled before an alarm is set and disabled
 * when alarms are cancelled. Every alarm uses the same request code and target, so the system
 * treats them as one PendingIntent. A new schedule therefore replaces any pending alarm and its
 * type, and one cancel clears it. Posted notifications open the app's launch activity with a fresh
 * UUID extra and send an analytics event for their type.
 */
package com.melriro.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.talrabex.commons.logs.Logger;
import com.melriro.glassesontemplateapp.R;
import com.melriro.managers.analytics.BIEventsManager;
import com.melriro.managers.analytics.EventSource;

import java.util.UUID;

public class PushNotificationService {

    /**
     * Extra key under which the notification's UUID is put on the launch intent.
     */
    public static final String PARAM_PUSH_NOTIFICATION_ID = "push_notification_id";

    private static final String TAG = PushNotificationService.class.getSimpleName();

    private static final String CHANNEL_ID = "PS_PUSH_NOTIFICATION";
    private static final String CHANNEL_NAME = "Reminders";

    /**
     * Fixed request codes make repeated calls resolve to the same PendingIntent instead of
     * creating new ones.
     */
    private static final int BROADCAST_REQUEST_CODE = 100;
    private static final int NOTIFICATION_REQUEST_CODE = 101;

    private static PushNotificationService instance;

    /**
     * Lazily created on first call. All callers share this one instance, which keeps no fields of
     * its own.
     */
    public static PushNotificationService getInstance() {
        if (instance == null) {
            instance = new PushNotificationService();
        }
        return instance;
    }

    /**
     * Notifications posted to CHANNEL_ID need this channel to exist on devices that use channels.
     * Calling it again with the same id does not create a second channel.
     */
    public void createNotificationChannel(@NonNull Context context) {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("");
        getNotificationManager(context).createNotificationChannel(channel);
    }

    public void schedulePushNotification(Context context, long alarmTimeMillis, NotificationType notificationType) {
            // From API 31, exact alarms need the user's permission. Without it the method returns
            // and nothing is scheduled, with no error.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!getAlarmManager(context).canScheduleExactAlarms()) {
                    return;
                }
            }
            // The receiver is enabled first, so that the broadcast can be delivered when the alarm
            // fires.
            setAlarmReceiverEnabledState(context, PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
            // RTC_WAKEUP reads alarmTimeMillis as wall-clock time and wakes the device. The
            // AllowWhileIdle variant still fires in Doze.
            getAlarmManager(context).setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTimeMillis, getBroadcastIntent(context, notificationType));

    }

    public void removeAllPushNotifications(Context context) {
        // A null type still matches the scheduled PendingIntent, because intent matching ignores
        // extras. This cancels whatever alarm is pending.
        getAlarmManager(context).cancel(getBroadcastIntent(context, null));
        setAlarmReceiverEnabledState(context, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    private PendingIntent getBroadcastIntent(Context context, NotificationType notificationType) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        if (notificationType != null) {
            intent.putExtra("NOTIFICATION_TYPE", notificationType.name());
        }

        PendingIntent pendingIntent;
        // API 31 requires an explicit mutability flag. FLAG_UPDATE_CURRENT overwrites the extras
        // of an existing matching PendingIntent, which is how a later type replaces an earlier
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, BROADCAST_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, BROADCAST_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        return pendingIntent;
    }

    /**
     * Failures are only logged, so scheduling or cancelling still goes ahead if the toggle throws.
     */
    private void setAlarmReceiverEnabledState(@NonNull Context context, int state) {
        try {
            ComponentName notificationCenterBroadcastReceiver = new ComponentName(context, AlarmReceiver.class);
            // DONT_KILL_APP keeps the running process alive when the component state changes.
            context.getPackageManager().setComponentEnabledSetting(notificationCenterBroadcastReceiver, state, PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            Logger.e(TAG, "setComponentEnabledSetting to state [" + state + "] error", e);
        }
    }

    public void showNotification(Context context, String title, String text, NotificationType notificationType) {
        // Id 0 is fixed, so each new notification replaces the one already shown instead of
        // stacking.
        getNotificationManager(context).notify(0, getNotification(context, title, text, UUID.randomUUID().toString()));
        switch (notificationType) {
            case NO_COMPUTER_REMINDER_NOTIFICATION:
                BIEventsManager.getInstance().sendEvent(context, "reminder push notification sent", EventSource.HOST);
                break;
            case FLOW_NOT_FINISHED_NOTIFICATION:
                BIEventsManager.getInstance().sendEvent(context, "push notification sent", EventSource.HOST);
                break;
        }
    }

    /**
     * setAutoCancel removes the notification on tap. If no launch intent exists, the content
     * intent is null and tapping only dismisses it.
     */
    private Notification getNotification(Context context, String title, String text, String notificationId) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle())
                .setContentIntent(getNotificationIntent(context, notificationId))
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .build();
    }

    private PendingIntent getNotificationIntent(Context context, String notificationId) {
        // Returns null when the package has no launcher activity.
        Intent intentToLaunch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intentToLaunch == null) {
            return null;
        }
        intentToLaunch.putExtra(PARAM_PUSH_NOTIFICATION_ID, notificationId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(context, NOTIFICATION_REQUEST_CODE, intentToLaunch, PendingIntent.FLAG_MUTABLE);
        } else {
            // Below API 31, FLAG_ONE_SHOT lets this PendingIntent be sent only once.
            return PendingIntent.getActivity(context, NOTIFICATION_REQUEST_CODE, intentToLaunch, PendingIntent.FLAG_ONE_SHOT);
        }
    }

    private NotificationManager getNotificationManager(@NonNull Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private AlarmManager getAlarmManager(@NonNull Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

}
