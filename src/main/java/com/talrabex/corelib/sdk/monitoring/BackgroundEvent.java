/*
 * Marks the app going to the background or returning to the foreground.
 */
package com.talrabex.corelib.sdk.monitoring;

public enum BackgroundEvent {
    GO_TO_BACKGROUND,
    RETURN_TO_FORGROUND,
}
