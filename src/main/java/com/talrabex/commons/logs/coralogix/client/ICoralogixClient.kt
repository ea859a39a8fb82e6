/*
 * Sends one log entry and reports the outcome through a success-or-failure callback.
 */
package com.talrabex.commons.logs.coralogix.client

interface ICoralogixClient {

    fun log(logEntry: CoralogixLogEntry, callback: Callback)

    interface Callback {
        fun success()

        fun failure(error: String)
    }

}
