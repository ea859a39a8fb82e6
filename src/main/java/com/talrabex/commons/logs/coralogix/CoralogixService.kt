/*
 * Holds the process-wide remote logging state: init creates the client and an exception formatter,
 * stores the listener and chains a crash handler in front of the current default handler. log
 * needs init first; before it, coralogixClient is null and entries are silently dropped. Each log
 * call formats the entry through CoralogixFormatter and sends it with a callback that only writes
 * the outcome to logcat.
 */
package com.talrabex.commons.logs.coralogix

import android.content.Context
import android.util.Log
import com.talrabex.commons.logs.IFormatter
import com.talrabex.commons.logs.Logger
import com.talrabex.commons.logs.coralogix.client.CoralogixClient
import com.talrabex.commons.logs.coralogix.client.ICoralogixClient
import com.talrabex.commons.logs.coralogix.client.ICoralogixListener
import com.talrabex.commons.logs.exceptions.GeneralSdkException
import com.talrabex.commons.logs.models.IDataProvider
import com.talrabex.commons.logs.utils.ExceptionJsonFormatter

object CoralogixService {

    private const val TAG = "CoralogixService"
    private var coralogixClient: ICoralogixClient? = null
    private var formatter: IFormatter? = null
    private var coralogixListener: ICoralogixListener? = null
    private var newUncaughtExceptionHandler: Thread.UncaughtExceptionHandler? = null

    fun init(context: Context?, environment: String, hostSite: String, dataProvider: IDataProvider, coralogixListener: ICoralogixListener) {
        Logger.d(TAG, "init")
        coralogixClient = CoralogixClient(environment, hostSite)
        formatter = ExceptionJsonFormatter(context, dataProvider)
        this.coralogixListener = coralogixListener
        setupUncaughtExceptionReporting(context)
    }

    private fun setupUncaughtExceptionReporting(context: Context?) {
        val existingExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        // On a repeated init the default is already our wrapper, so wrapping again would report
        // each crash twice.
        if (newUncaughtExceptionHandler == existingExceptionHandler) {
            Logger.w(TAG, "uncaught exception handler already initialized, no need to initialize again, skipping")
            return
        } else {
            // No wrapper is made without a handler to delegate to; if both are null, the check
            // above has already returned.
            newUncaughtExceptionHandler = existingExceptionHandler?.let { SdkExceptionHandler(it, context) }
        }
        Thread.setDefaultUncaughtExceptionHandler(newUncaughtExceptionHandler)
    }

    fun log(priority: Int, tag: String?, t: Throwable?, message: String) {
        Log.d(TAG, "logging to coralogix: message [$message]", t)
        // A null client, before init, skips sending; a formatter wrapper is made per call around
        // the shared formatter.
        coralogixClient?.log(CoralogixFormatter(formatter).formatLog(priority, tag, t, message), object :
            ICoralogixClient.Callback {
            override fun success() {
                Log.d(TAG, "logging to coralogix Success")
            }

            override fun failure(error: String) {
                Log.e(TAG, "Coralogix log failed: $error")
            }
        })
    }

    private class SdkExceptionHandler(private val existingExceptionHandler: Thread.UncaughtExceptionHandler, private val mContext: Context?) :
        Thread.UncaughtExceptionHandler {

        override fun uncaughtException(t: Thread, e: Throwable) {
            try {
                Logger.e("Crash", "Uncaught Exception", GeneralSdkException("Uncaught Exception", e, true))
            } catch (e1: Exception) {
                Logger.e("Crash", "Exception during Coralogix logging", e1)
            } finally {
                // Runs even if logging throws, so the previous handler still receives the crash;
                // the listener fires only when a context was given.
                if (mContext != null && coralogixListener != null) coralogixListener!!.uncaughtException()
                existingExceptionHandler.uncaughtException(t, e)
            }
        }

    }
}
