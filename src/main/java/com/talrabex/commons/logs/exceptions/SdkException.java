/*
 * Base for the SDK's checked exceptions. On top of message and cause it holds a domain, an alert
 * flag and extra key-value fields for reporting. The constructors chain downward, so the alert
 * flag defaults to false and the cause to null. The JSON formatter reads these values through the
 * three getters.
 */
package com.talrabex.commons.logs.exceptions;

import com.talrabex.commons.logs.models.ExceptionDomain;
import com.talrabex.commons.logs.models.ExceptionFieldToReport;

public abstract class SdkException extends Exception {

    private ExceptionDomain mDomain;
    private boolean mShouldAlert;
    /**
     * Holds the varargs array as passed, so it is empty when no fields are listed and is the
     * caller's own array when one is passed explicitly.
     */
    private ExceptionFieldToReport[] mExtraFieldsToReport;

    public SdkException(String message,
                        Throwable cause,
                        ExceptionDomain domain,
                        boolean shouldAlert,
                        ExceptionFieldToReport... extraFields) {
        super(message, cause);
        mDomain = domain;
        mShouldAlert = shouldAlert;
        mExtraFieldsToReport = extraFields;
    }

    public SdkException(String message,
                        Throwable cause,
                        ExceptionDomain domain,
                        ExceptionFieldToReport... extraFields) {
        // Delegates with the alert flag false, so only the five-argument constructor can raise an
        // alert.
        this(message, cause, domain, false, extraFields);
    }

    public SdkException(String message,
                        ExceptionDomain domain,
                        ExceptionFieldToReport... extraFields) {
        this(message, null, domain, extraFields);
    }

    public ExceptionDomain getDomain() {
        return mDomain;
    }

    public boolean shouldAlert() {
        return mShouldAlert;
    }

    /**
     * Returns the stored array itself, so changes made through it show up in later reports.
     */
    public ExceptionFieldToReport[] getExtraFields() {
        return mExtraFieldsToReport;
    }
}
