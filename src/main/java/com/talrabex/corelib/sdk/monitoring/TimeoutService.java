/*
 * Keeps one process-wide network timeout in milliseconds, starting at 5000, which addTimeout grows
 * and getTimeout reads; getExtendedTimeout is a fixed 60000.
 */
package com.talrabex.corelib.sdk.monitoring;

import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;

import java.util.Date;

public class TimeoutService {
    private int timeout = 5000;
    private int timeoutErrorCount = 0;

    private static TimeoutService instance;

    private Date currentDate;
    private Date lastDate;


    public static TimeoutService get() {
        if (instance == null) {
            instance = new TimeoutService();
        }
        return instance;
    }

    public void addTimeout(int timeout){
        this.timeout += timeout;
    }

    public int getTimeout() {
        // Debug mode overwrites the field with 100000, so the value persists after debug mode ends
        // and later additions build on it.
        if (GlassesOnSDKPreferences.INSTANCE.isServerDebugMode()){
            timeout = 100000;
        }
        return timeout;
    }

    public int getExtendedTimeout() {
        return 60000;
    }
}
