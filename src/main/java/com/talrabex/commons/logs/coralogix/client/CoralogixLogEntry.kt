package com.talrabex.commons.logs.coralogix.client

import androidx.annotation.Keep

/**
 * One log line of the REST body: epoch milliseconds, the severity and the formatted text.
 */
@Keep
class CoralogixLogEntry(
    val timestamp: Long,
    val severity: Int,
    val text: String?
)
