/*
 * Marks the phone reaching vertical or leaving it, for monitoring timestamps.
 */
package com.talrabex.corelib.sdk.monitoring;

public enum VerticalErrorEvent {
    GO_TO_VERTICAL,
    NOT_VERTICAL
}
