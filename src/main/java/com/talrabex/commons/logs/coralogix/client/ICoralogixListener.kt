/*
 * Callback the crash handler invokes, when a context was given, before delegating.
 */
package com.talrabex.commons.logs.coralogix.client

interface ICoralogixListener {

    fun uncaughtException()

}
