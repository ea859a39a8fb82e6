/*
 * Camera-domain exception whose private constructor always attaches a url report field; the public
 * constructors reach it with a null url, and the one-argument form also passes a null cause.
 */
package com.talrabex.commons.logs.exceptions;

import com.talrabex.commons.logs.models.ExceptionDomain;
import com.talrabex.commons.logs.models.ExceptionFieldToReport;

public class CameraSdkException extends SdkException {

    private CameraSdkException(String message, Throwable cause, String url) {
        super(message, cause, ExceptionDomain.CAMERA,
                new ExceptionFieldToReport(ExceptionFieldToReport.KEY_URL, url));
    }

    public CameraSdkException(String message, Throwable cause) {
        // The url field is still added holding null, which the JSON formatter writes as an empty
        // string.
        this(message, cause, null);
    }

    public CameraSdkException(String message) {
        this(message, null);
    }
}
