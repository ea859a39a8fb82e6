/*
 * Out-of-sync report for a named stage, filed under the ALERTS domain with no cause or extra
 * fields.
 */
package com.talrabex.commons.logs.exceptions;

import com.talrabex.commons.logs.models.ExceptionDomain;

public class OutOfSyncSdkException extends SdkException {

    public OutOfSyncSdkException(String stage) {
        super("Received out of sync on stage: " + stage, ExceptionDomain.ALERTS);
    }
}
