/*
 * Key-value pair attached to an SdkException for reporting, set only by the constructor, together
 * with the shared key strings the exception subclasses use. The formatter emits each pair as a
 * field, in array order.
 */
package com.talrabex.commons.logs.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ExceptionFieldToReport {
    private String key;
    private String value;

    public ExceptionFieldToReport(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * With SOURCE retention the compiler discards this annotation, so only tools that read source
     * can see it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReportKey {
    }

    /**
     * The url key is also used for the tilt file name, so both end up under "url" in reports.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_REQUEST_DURATION = "requestDuration";
    public static final String KEY_SERVER_ERROR = "serverError";
    public static final String KEY_ALERT_TYPE = "alertType";
    public static final String KEY_ALERT_TITLE = "alertTitle";
    public static final String KEY_ALERT_MSG = "alertMsg";
}
