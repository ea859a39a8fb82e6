/*
 * Request body posted to the logs endpoint; @Keep preserves the field names its JSON serialization
 * depends on.
 */
package com.talrabex.commons.logs.coralogix.client

import androidx.annotation.Keep

@Keep
class CoralogixBody(
    val privateKey: String? = null,
    val applicationName: String? = null,
    val subsystemName: String? = null,
    val computerName: String? = null,
    val logEntries: ArrayList<CoralogixLogEntry>? = null
)
