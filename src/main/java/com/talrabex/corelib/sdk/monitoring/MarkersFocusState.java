/*
 * Marker detection states recorded with focus events for the monitoring output.
 */
package com.talrabex.corelib.sdk.monitoring;

public enum MarkersFocusState {
    ALREADY_DETECTED,
    MARKERS_DETECTED,
    INIT,
    STILL_NOT_DETECTED,
    NOT_DETECTED
}
