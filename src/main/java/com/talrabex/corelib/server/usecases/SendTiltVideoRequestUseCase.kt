/*
 * Uploads a tilt video, together with camera data and tilt counters, through
 * SendTiltVideoRepository and returns the server's actions. It uses the same two entry points as
 * the other request use cases: invoke wraps suspendInvoke in coroutineJavaMigration for callers
 * that use a listener. suspendInvoke stores the call's values on the instance and logs an
 * analytics event. It then sends the request and passes the repository result to
 * handleNetworkResponse. Through the overrides here, a successful result comes back unchanged and
 * an error becomes null.
 */
package com.talrabex.corelib.server.usecases

import android.app.Activity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talrabex.commons.logs.Logger
import com.talrabex.commons.managers.CoroutineJavaMigrationHandler
import com.talrabex.corelib.actions.BaseAction
import com.talrabex.corelib.camera.frames.data.RequestData
import com.talrabex.corelib.sdk.analytics.MixpanelSDK
import com.talrabex.corelib.sdk.analytics.models.MixpanelCategory
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType
import com.talrabex.corelib.server.repositories.SendTiltVideoRepository
import com.talrabex.corelib.server.usecases.base.BaseRequestUseCase
import java.io.File
import java.util.Arrays

open class SendTiltVideoRequestUseCase : BaseRequestUseCase<Array<BaseAction>, Array<BaseAction>>() {

    private var activity: Activity? = null
    private var seriesIndex: Int = 0

    suspend fun suspendInvoke(
        activity: Activity,
        requestUrl: String,
        camerasData: ArrayList<RequestData>,
        video: File,
        imagesInSeries: Int,
        tiltCurrentIndex: Int,
        tiltCounter: Int?,
        tiltMetadata: JsonArray?,
        verifyMetadata: JsonObject?,
        seriesIndex: Int
    ): Array<BaseAction>? {
        Logger.i(TAG, "$TAG: invoke")
        // These fields are shared instance state, so the latest call's values replace any earlier
        // ones.
        this.requestUrl = requestUrl
        this.seriesIndex = seriesIndex
        this.activity = activity
        requestTimeStamp = System.currentTimeMillis()
        // The event name carries the series number; for example, seriesIndex 2 gives "system
        // mobile tilt series 2 start upload". The event is tracked before the upload starts, so it
        // is recorded even if the upload later fails.
        MixpanelSDK.trackEvent(
            "system mobile tilt series $seriesIndex start upload",
            "tilt",
            MixpanelEventType.SYSTEM, MixpanelCategory.SERENITY
        )
        val sendTiltVideoRepository =
            SendTiltVideoRepository(activity)
        // A new repository is built for each call. All eight upload arguments are forwarded in the
        // same order they arrived.
        val result =
            sendTiltVideoRepository.doRequest(
                requestUrl,
                camerasData,
                video,
                imagesInSeries,
                tiltCurrentIndex,
                tiltCounter,
                tiltMetadata,
                verifyMetadata
            )
        return handleNetworkResponse(result)
    }

    override suspend fun handleResult(data: Array<BaseAction>?): Array<BaseAction>? {
        Logger.i(TAG, "$TAG: handleResult: ${data?.let { Arrays.toString(it) }}")
        return data
    }

    /**
     * Any failure becomes null, so a listener cannot tell a failed upload from an empty response.
     */
    override suspend fun handleError(throwable: Throwable): Array<BaseAction>? {
        return null
    }

    /**
     * This listener-based entry point takes no tilt counter or metadata. Note that seriesIndex
     * comes before resultListener here, while it is the last argument of suspendInvoke.
     */
    operator fun invoke(
        activity: Activity,
        requestUrl: String,
        camerasData: ArrayList<RequestData>,
        video: File,
        imagesInSeries: Int,
        tiltCurrentIndex: Int,
        seriesIndex: Int,
        resultListener: CoroutineJavaMigrationHandler.ResultListener<Array<BaseAction>>?
    ) {
        coroutineJavaMigration(resultListener) {
            // tiltCounter, tiltMetadata and verifyMetadata are always passed as null from this
            // path.
            suspendInvoke(activity, requestUrl, camerasData, video, imagesInSeries, tiltCurrentIndex, null, null, null, seriesIndex)
        }
    }
}
