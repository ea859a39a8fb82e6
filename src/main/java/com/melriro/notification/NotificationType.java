/*
 * Reminder kinds whose name() strings travel in alarm intents and are read back through valueOf.
 */
package com.melriro.notification;

import java.io.Serializable;

public enum  NotificationType implements Serializable {
    FLOW_NOT_FINISHED_NOTIFICATION,
    NO_COMPUTER_REMINDER_NOTIFICATION
}
