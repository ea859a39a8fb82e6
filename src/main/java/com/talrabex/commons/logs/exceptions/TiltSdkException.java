/*
 * Tilt-domain exception that stores the file name under the url report key. The one-argument form
 * passes null for both the cause and the file name.
 */
package com.talrabex.commons.logs.exceptions;

import com.talrabex.commons.logs.models.ExceptionDomain;
import com.talrabex.commons.logs.models.ExceptionFieldToReport;

public class TiltSdkException extends SdkException {

    public TiltSdkException(String message, Throwable cause, String fileName) {
        super(message, cause, ExceptionDomain.TILT,
                new ExceptionFieldToReport(ExceptionFieldToReport.KEY_URL, fileName));
    }

    public TiltSdkException(String message) {
        this(message, null, null);
    }
}
