/*
 * Initialization failure filed under INIT, with a fixed message and the requested url kept as an
 * extra report field.
 */
package com.talrabex.commons.logs.exceptions;

import com.talrabex.commons.logs.models.ExceptionDomain;
import com.talrabex.commons.logs.models.ExceptionFieldToReport;

public class InitSdkException extends SdkException {

    public InitSdkException(Throwable cause, String url) {
        super("Failed to initialize SDK", cause, ExceptionDomain.INIT,
                new ExceptionFieldToReport(ExceptionFieldToReport.KEY_URL, url));
    }

}
