/*
 * General-domain exception that lets the caller set the alert flag, which the formatter reports as
 * alert True. The shorter constructors default the flag to false and the cause to null.
 */
package com.talrabex.commons.logs.exceptions;

import com.talrabex.commons.logs.models.ExceptionDomain;

public class GeneralSdkException extends SdkException {

    public GeneralSdkException(String message, Throwable cause, boolean shouldAlert) {
        super(message, cause, ExceptionDomain.GENERAL, shouldAlert);
    }

    public GeneralSdkException(String message, Throwable cause) {
        this(message, cause, false);
    }

    public GeneralSdkException(String message) {
        this(message, null);
    }
}
