/*
 * Network-domain exception that always records the url as an extra report field.
 */
package com.talrabex.commons.logs.exceptions;

import com.talrabex.commons.logs.models.ExceptionDomain;
import com.talrabex.commons.logs.models.ExceptionFieldToReport;

public class NetworkSdkException extends SdkException {

    public NetworkSdkException(String message, Throwable cause, String url) {
        super(message, cause, ExceptionDomain.NETWORK,
                new ExceptionFieldToReport(ExceptionFieldToReport.KEY_URL, url));
    }

    /**
     * Adds the request duration after the url, turned into decimal text, for example 1500 becomes
     * "1500".
     */
    public NetworkSdkException(String message, Throwable cause, String url, long requestDuration) {
        super(message, cause, ExceptionDomain.NETWORK,
                new ExceptionFieldToReport(ExceptionFieldToReport.KEY_URL, url),
                new ExceptionFieldToReport(ExceptionFieldToReport.KEY_REQUEST_DURATION, String.valueOf(requestDuration)));
    }
}
