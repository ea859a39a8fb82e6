/*
 * Fetches a device calibration matrix from a server as an array of actions, with a suspending
 * entry point and a callback entry point that wraps it. The suspending path stores the request URL
 * and start time on the use case, builds a repository from the activity and request data, and
 * hands the response to the base class's handleNetworkResponse.
 */
package com.talrabex.corelib.server.usecases

import android.app.Activity

import com.talrabex.commons.logs.Logger
import com.talrabex.commons.managers.CoroutineJavaMigrationHandler
import com.talrabex.corelib.actions.BaseAction
import com.talrabex.corelib.camera.frames.data.RequestData
import com.talrabex.corelib.server.repositories.DeviceCalibrationMatrixRepository
import com.talrabex.corelib.server.usecases.base.BaseRequestUseCase

class DeviceCalibrationMatrixUseCase : BaseRequestUseCase<Array<BaseAction>?, Array<BaseAction>?>() {

    override suspend fun handleError(
        throwable: Throwable
    ): Array<BaseAction>? {
        // Any error becomes a null result instead of an exception.
        return null
    }

    suspend fun suspendInvoke(
        activity: Activity?,
        requestData: RequestData?,
        requestUrl: String?,
        calibrationId: String?,
        positionKey: String?
    ): Array<BaseAction>? {
        Logger.i(TAG, "$TAG: invoke")

        // Stored on the instance before the request, so the base class sees this call's URL and
        // start time.
        this.requestUrl = requestUrl
        this.requestTimeStamp = System.currentTimeMillis()

        // A null activity or requestData throws NullPointerException here, before any request is
        // made.
        return handleNetworkResponse(DeviceCalibrationMatrixRepository(
            activity!!,
            requestData!!
        ).doRequest(requestUrl, calibrationId, positionKey))
    }

    operator fun invoke(
        activity: Activity,
        requestData: RequestData,
        requestUrl: String,
        calibrationId: String,
        positionKey: String,
        resultListener: CoroutineJavaMigrationHandler.ResultListener<Array<BaseAction>?>?
    ) {
        // Lets callers without coroutines run suspendInvoke and get its result through
        // resultListener.
        coroutineJavaMigration(resultListener) {
            suspendInvoke(activity, requestData, requestUrl, calibrationId, positionKey)
        }
    }

    override suspend fun handleResult(
        result: Array<BaseAction>?
    ): Array<BaseAction>? {
        // A null result is logged as "null".
        Logger.i(TAG, "$TAG: handleResult: ${result?.contentToString()}")
        return result
    }
}
