/*
 * Exception raised when opening the SDK fails. The constructor builds the message from the failure
 * reason and the requested flow through two static helpers, and keeps the reason for callers to
 * inspect.
 */
package com.talrabex.corelib.sdk.api.exception;

import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkOpenFailureReason;

/**
 * Exception describing reason for opening the SDK to fail
 */
public class GlassesOnSdkOpenException extends Exception {
    private GlassesOnSdkOpenFailureReason failureReason;

    /**
     * Constructs new exception of type {@link GlassesOnSdkOpenException} with
     * {@link GlassesOnSdkOpenFailureReason}
     * @param reason exception reason
     * @param flow flow that was requested, may be null
     */
    public GlassesOnSdkOpenException (GlassesOnSdkOpenFailureReason reason, GlassesOnSdkFlow flow) {
        // The message is computed by a static helper because super must be the first call; a null
        // reason throws from the switch in getErrorMessage.
        super(getErrorMessage(reason, flow));
        failureReason = reason;
    }

    public GlassesOnSdkOpenException(GlassesOnSdkOpenFailureReason reason) {
        this(reason, null);
    }

    public GlassesOnSdkOpenFailureReason getFailureReason() {
        return failureReason;
    }

    private static String getErrorMessage(GlassesOnSdkOpenFailureReason reason, GlassesOnSdkFlow flow) {
        String message = null;

        // Only three reasons get text; UNSUPPORTED_VERSION falls to default, so its exception
        // message stays null.
        switch (reason) {
            case SDK_NOT_INITIALIZED:
                message = "GlassesOnSdk.open called but SDK not initialized";
                break;

            case INVALID_FLOW:
                // getFlowString supplies the leading space, so LENSES yields "GlassesOnSdk.open
                // called with invalid flow [LENSES]". A null flow ends the sentence at "flow".
                message = "GlassesOnSdk.open called with invalid flow" + getFlowString(flow);
                break;

            case FLOW_NOT_SUPPORTED_FOR_DEVICE:
                message = "GlassesOnSdk.open called with flow" + getFlowString(flow) +
                        " that is not supported for this device";
                break;

            default:
                break;
        }

        return message;
    }

    private static String getFlowString(GlassesOnSdkFlow flow) {
        String flowStr = "";

        // Uses the constant name rather than the wire string, wrapped in brackets with a leading
        // space; a null flow gives an empty string.
        if (flow != null && flow.name() != null) {
            flowStr = " [" + flow.name() + "]";
        }

        return flowStr;
    }
}
