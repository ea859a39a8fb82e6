/*
 * Turns a log priority, tag, message and throwable into one string.
 */
package com.talrabex.commons.logs;

public interface IFormatter {
    String format(int priority, String tag, String msg, Throwable throwable);
}
