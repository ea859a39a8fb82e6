/*
 * Receives the alarm broadcasts that PushNotificationService schedules and turns each one into a
 * visible notification. It reads the reminder kind from the NOTIFICATION_TYPE string extra, then
 * picks the matching title and message through context.getString before handing them to the shared
 * service.
 */
package com.melriro.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.glasseson.visionDirect.R;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without the extra are ignored. A value that is not an exact constant name
        // makes valueOf throw IllegalArgumentException.
        if (intent.getStringExtra("NOTIFICATION_TYPE") != null) {
            NotificationType notificationType = NotificationType.valueOf(intent.getStringExtra("NOTIFICATION_TYPE"));

            // Each case passes its own type on, so that showNotification can record the matching
            // analytics event.
            switch (notificationType) {
                case NO_COMPUTER_REMINDER_NOTIFICATION:
                    PushNotificationService.getInstance().showNotification(context,
                            context.getString(R.string.notification_noComputerReminder_title),
                            context.getString(R.string.notification_noComputerReminder_message),
                            notificationType
                    );
                    break;
                case FLOW_NOT_FINISHED_NOTIFICATION:
                    PushNotificationService.getInstance().showNotification(context,
                            context.getString(R.string.notification_unfinishedFlowReminder_title),
                            context.getString(R.string.notification_unfinishedFlowReminder_message),
                            notificationType
                    );
                    break;
            }
        }
    }
}
