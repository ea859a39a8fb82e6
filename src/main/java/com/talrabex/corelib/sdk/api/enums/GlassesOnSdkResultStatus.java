/*
 * Outcome codes a flow reports: success, or one of three failure kinds.
 */
package com.talrabex.corelib.sdk.api.enums;

/**
 * Result status for determining possible failure in the flow
 */
public enum GlassesOnSdkResultStatus {
    SUCCESS,
    LENS_OUT_OF_RANGE,
    LENS_FAIL,
    PD_FAIL,
}
