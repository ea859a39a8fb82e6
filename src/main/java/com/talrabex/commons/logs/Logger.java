/*
 * Static logging front end that passes each call on to a fixed array of two handlers, built once
 * when the class loads. Every level method asks each handler in array order whether it can log,
 * given the shared isDebugMode flag, and forwards the call only if it can. The two-argument w and
 * e overloads pass a null throwable on to their three-argument forms, while v, d and i call the
 * handlers directly.
 */
package com.talrabex.commons.logs;

import com.talrabex.commons.logs.handlers.AndroidLogHandler;
import com.talrabex.commons.logs.handlers.CoralogixHandler;

public class Logger {
    /**
     * Array order is call order: the Android handler is asked before the other handler on every
     * call.
     */
    private static ILogHandler[] logHandlers = new ILogHandler[] {new AndroidLogHandler(), new CoralogixHandler()};

    /**
     * Read on every log call, so changing it affects what each handler's canLog is asked from then
     * on.
     */
    public static boolean isDebugMode = false;

    public static void v(String tag, String msg) {
        for (ILogHandler handler : logHandlers) {
            if (handler.canLog(isDebugMode)) {
                handler.v(tag, msg);
            }
        }
    }

    public static void d(String tag, String msg) {
        for (ILogHandler handler : logHandlers) {
            if (handler.canLog(isDebugMode)) {
                handler.d(tag, msg);
            }
        }
    }

    public static void d(String tag, String msg, Throwable throwable) {
        for (ILogHandler handler : logHandlers) {
            if (handler.canLog(isDebugMode)) {
                handler.d(tag, msg, throwable);
            }
        }
    }

    public static void i(String tag, String msg) {
        for (ILogHandler handler : logHandlers) {
            if (handler.canLog(isDebugMode)) {
                handler.i(tag, msg);
            }
        }
    }

    public static void w(String tag, String msg) {
        // Passes a null throwable, so handlers get the same call path as a warning without an
        // exception.
        w(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        for (ILogHandler handler : logHandlers) {
            if (handler.canLog(isDebugMode)) {
                handler.w(tag, msg, throwable);
            }
        }
    }

    public static void e(String tag, String msg) {
        // Passes a null throwable, so handlers always receive the three-argument error call.
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        for (ILogHandler handler : logHandlers) {
            if (handler.canLog(isDebugMode)) {
                handler.e(tag, msg, throwable);
            }
        }
    }

}
