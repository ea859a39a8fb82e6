/*
 * Checked throwable that carries an initialization failure reason. It uses the reason's current
 * message as its own message and can optionally wrap an underlying cause.
 */
package com.talrabex.corelib.sdk.api.exception;

import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkInitializeFailureReason;

public class GlassesOnSdkInitializeException extends Throwable {
    private GlassesOnSdkInitializeFailureReason failureReason;


    /**
     * reason must be non-null, because its message is read in the super call before the field is
     * set.
     */
    public GlassesOnSdkInitializeException(GlassesOnSdkInitializeFailureReason reason) {
        super(reason.getMessage());
        failureReason = reason;
    }

    public GlassesOnSdkInitializeException(GlassesOnSdkInitializeFailureReason reason, Throwable exception) {
        super(reason.getMessage(), exception);
        failureReason = reason;
    }

    public GlassesOnSdkInitializeFailureReason getFailureReason() {
        return failureReason;
    }
}
