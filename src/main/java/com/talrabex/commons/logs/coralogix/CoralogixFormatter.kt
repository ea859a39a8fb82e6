/*
 * Builds one CoralogixLogEntry per log call, stamped with current epoch milliseconds, with the
 * Android priority passed through unchanged as severity.
 */
package com.talrabex.commons.logs.coralogix

import com.talrabex.commons.logs.IFormatter
import com.talrabex.commons.logs.coralogix.client.CoralogixLogEntry
import java.util.Calendar

class CoralogixFormatter(
    private val formatter: IFormatter?
) {

    fun formatLog(priority: Int, tag: String?, t: Throwable?, message: String): CoralogixLogEntry {
        val timestamp = Calendar.getInstance().timeInMillis
        val severity = priority
        // A null formatter leaves the entry's text null.
        val text = formatter?.format(priority, tag, message, t)
        return CoralogixLogEntry(timestamp, severity, text)
    }

}
