/*
 * Shared constants: progress timing in milliseconds, string keys for the notification type and
 * alert failure reasons, and the supported language codes.
 */
package com.melriro.utils;

public class Constants {

    public static final Long PROGRESS_TOTAL_MILLIS = 6000L;
    /**
     * At this interval the 6000 ms total spans 200 intervals.
     */
    public static final Long PROGRESS_INTERVAL_MILLIS = 30L;
    public static final String NOTIFICATION_TYPE = "NOTIFICATION_TYPE";

    public static final String ALERT_PARAM_INIT_FAILURE_REASON = "ALERT_PARAM_INIT_FAILURE_REASON";
    public static final String ALERT_PARAM_OPEN_FAILURE_REASON = "ALERT_PARAM_OPEN_FAILURE_REASON";
    /**
     * Mixes plain language codes with one region variant, written with an underscore.
     */
    public static final String[] SUPPORTED_LANGUAGES = {"en", "es", "nl", "es_mx", "hu", "de"};

}
