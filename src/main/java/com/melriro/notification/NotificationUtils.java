/*
 * Gives the alarm time for the unfinished-flow reminder.
 */
package com.melriro.notification;

public class NotificationUtils {

    // One day from now
    public static long getTimeMillisForUnfinishedFlowNotification() {
        // 86400000 ms = 24 × 60 × 60 × 1000.
        return System.currentTimeMillis() + 86400000L;
    }


}
