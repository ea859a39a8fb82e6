/*
 * Declares the level methods every log destination implements, each taking a tag and a message,
 * with an overload that adds a throwable for debug, warning and error.
 */
package com.talrabex.commons.logs;

/**
 * One destination of Logger's fan-out; each handler decides in canLog whether it logs at all.
 */
public interface ILogHandler {
    void v(String tag, String message);

    void d(String tag, String message);

    void d(String tag, String message, Throwable t);

    void i(String tag, String message);

    void w(String tag, String message);

    void w(String tag, String message, Throwable t);

    void e(String tag, String message);

    void e(String tag, String message, Throwable t);

    boolean canLog(boolean isDebugMode);
}
