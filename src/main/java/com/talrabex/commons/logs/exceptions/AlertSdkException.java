/*
 * Exception recorded when an alert page is shown, filed under ALERTS with a fixed message. The
 * alert name, title and body are added as extra report fields keyed alertType, alertTitle and
 * alertMsg, in that order, and the cause is kept as given.
 */
package com.talrabex.commons.logs.exceptions;

import com.talrabex.commons.logs.models.ExceptionDomain;
import com.talrabex.commons.logs.models.ExceptionFieldToReport;

public class AlertSdkException extends SdkException {

    public AlertSdkException(String alertTitle, String alertBody, String alertName,
                             Throwable e) {
        super("An Alert page was displayed to the user", e, ExceptionDomain.ALERTS,
                new ExceptionFieldToReport(ExceptionFieldToReport.KEY_ALERT_TYPE, alertName),
                new ExceptionFieldToReport(ExceptionFieldToReport.KEY_ALERT_TITLE, alertTitle),
                new ExceptionFieldToReport(ExceptionFieldToReport.KEY_ALERT_MSG, alertBody)
        );
    }
}
