/*
 * Log handler that forwards only calls carrying an SdkException to CoralogixService, mapping d, w
 * and e to the Android DEBUG, WARN and ERROR priorities. Calls without a throwable, and all v and
 * i calls, are ignored, so plain messages never leave the device.
 */
package com.talrabex.commons.logs.handlers

import android.util.Log
import com.talrabex.commons.logs.ILogHandler
import com.talrabex.commons.logs.LogUtils
import com.talrabex.commons.logs.coralogix.CoralogixService
import com.talrabex.commons.logs.exceptions.SdkException

class CoralogixHandler : ILogHandler {

    override fun d(tag: String, message: String?, t: Throwable?) {
        reportToCoralogix(Log.DEBUG, tag, message, t)
    }

    override fun w(tag: String, message: String?, t: Throwable?) {
        reportToCoralogix(Log.WARN, tag, message, t)
    }

    override fun e(tag: String, message: String?, t: Throwable?) {
        reportToCoralogix(Log.ERROR, tag, message, t)
    }

    private fun reportToCoralogix(priority: Int, tag: String, message: String?, t: Throwable?) {
        // Filters out both null and non-SDK throwables; for example, an IOException passed to e()
        // is not sent.
        if (t !is SdkException) return
        CoralogixService.log(priority, tag, t, LogUtils.concatenateTagAndMessage(tag, message))
    }

    override fun d(TAG: String, message: String?) {}
    override fun v(tag: String, message: String?) {}
    override fun e(TAG: String, message: String?) {}
    override fun w(TAG: String, message: String?) {}
    override fun i(TAG: String, message: String?) {}
    override fun canLog(isDebugMode: Boolean) = true

}
