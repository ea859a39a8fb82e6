/*
 * Server-domain exception that attaches three report fields in this order: the url, the server's
 * error message, and the request duration as decimal text. In the formatter's output these fields
 * follow the domain, which is written first.
 */
package com.talrabex.commons.logs.exceptions;

import com.talrabex.commons.logs.models.ExceptionDomain;
import com.talrabex.commons.logs.models.ExceptionFieldToReport;

public class ServerErrorSdkException extends SdkException {
    public ServerErrorSdkException(String message,
                                   Throwable cause,
                                   String url,
                                   String serverMessage,
                                   long requestDuration) {
        super(message, cause, ExceptionDomain.SERVER,
                new ExceptionFieldToReport(ExceptionFieldToReport.KEY_URL, url),
                new ExceptionFieldToReport(ExceptionFieldToReport.KEY_SERVER_ERROR, serverMessage),
                new ExceptionFieldToReport(ExceptionFieldToReport.KEY_REQUEST_DURATION, String.valueOf(requestDuration))
        );
    }
}
