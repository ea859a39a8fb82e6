/*
 * QR-domain exception that always carries a url report field. The shorter constructors pass null
 * for the url, and then for the cause as well, so the field is still present and formats as an
 * empty value.
 */
package com.talrabex.commons.logs.exceptions;

import com.talrabex.commons.logs.models.ExceptionDomain;
import com.talrabex.commons.logs.models.ExceptionFieldToReport;

public class QrSdkException extends SdkException {
    public QrSdkException(String message, Throwable cause, String url) {
        super(message, cause, ExceptionDomain.QR,
                new ExceptionFieldToReport(ExceptionFieldToReport.KEY_URL, url));
    }

    public QrSdkException(String message, Throwable cause) {
        this(message, cause, null);
    }

    public QrSdkException(String message) {
        this(message, null, null);
    }
}
