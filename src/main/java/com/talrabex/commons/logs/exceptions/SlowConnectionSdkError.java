/*
 * Package-private network-domain exception with a fixed message, keeping the url as an extra
 * report field for the formatter.
 */
package com.talrabex.commons.logs.exceptions;

import com.talrabex.commons.logs.models.ExceptionDomain;
import com.talrabex.commons.logs.models.ExceptionFieldToReport;

class SlowConnectionSdkError extends SdkException {

    public SlowConnectionSdkError(Throwable cause, String url) {
        super("Slow Connection Error", cause, ExceptionDomain.NETWORK,
                new ExceptionFieldToReport(ExceptionFieldToReport.KEY_URL, url));
    }

}
