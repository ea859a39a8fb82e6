/*
 * Maps each ILogHandler level straight onto the android.util.Log call of the same level, passing
 * the tag and throwable through, so filtering logcat by tag and level works as it does for direct
 * Log calls.
 */
package com.talrabex.commons.logs.handlers;

import android.util.Log;

import com.talrabex.commons.logs.ILogHandler;

/**
 * Writes every log call to the platform log (logcat); a null message is written as "null".
 */
public class AndroidLogHandler implements ILogHandler {

    @Override
    public void v(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    @Override
    public void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    @Override
    public void d(String tag, String message, Throwable t) {
        // With a throwable, Log appends its stack trace after the message.
        Log.d(tag, String.valueOf(message), t);
    }

    @Override
    public void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    @Override
    public void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    @Override
    public void w(String tag, String message, Throwable t) {
        Log.w(tag, String.valueOf(message), t);
    }

    @Override
    public void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    @Override
    public void e(String tag, String message, Throwable t) {
        Log.e(tag, String.valueOf(message), t);
    }

    /**
     * Logcat is written in debug mode only.
     */
    @Override
    public boolean canLog(boolean isDebugMode) {
        // Returns the flag unchanged: false outside debug mode, so this handler declines every
        // call there.
        return isDebugMode;
    }
}
