/*
 * Joins a tag and a message into one line, for example tag "Net" and message "timeout" give
 * "[Net]: timeout".
 */
package com.talrabex.commons.logs;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static String concatenateTagAndMessage(String tag, String message) {
        return "[" + tag + "]: " + message;
    }
}
