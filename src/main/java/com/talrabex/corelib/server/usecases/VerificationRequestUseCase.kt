/*
 * Sends a verification request built from RequestData to a caller-chosen URL and returns the
 * answer as an array of BaseAction. suspendInvoke records the URL and request time in inherited
 * fields, calls VerificationRepository with the URL and optional save id, and passes the response
 * to handleNetworkResponse. invoke wraps this call for listener-based callers.
 */
package com.talrabex.corelib.server.usecases

import android.content.Context

import com.talrabex.commons.logs.Logger
import com.talrabex.commons.managers.CoroutineJavaMigrationHandler
import com.talrabex.corelib.actions.BaseAction
import com.talrabex.corelib.camera.frames.data.RequestData
import com.talrabex.corelib.server.repositories.VerificationRepository
import com.talrabex.corelib.server.usecases.base.BaseRequestUseCase

class VerificationRequestUseCase(
) : BaseRequestUseCase<Array<BaseAction>, Array<BaseAction>>() {
    suspend fun suspendInvoke(
        context: Context,
        requestData: RequestData,
        requestUrl: String,
        saveId: String?
    ): Array<BaseAction>? {
        Logger.i(TAG, "$TAG: invoke")

        requestTimeStamp = System.currentTimeMillis()
        // The this. prefix is needed because the requestUrl parameter shadows the inherited
        // property. Without it, the line would assign to a read-only parameter and would not
        // compile.
        this.requestUrl = requestUrl

        val verificationRepository = VerificationRepository(context, requestData)
        val networkResponse = verificationRepository.doRequest(requestUrl, saveId)

        // LLAMAMOS AL HANDLE NETWORK (LOS CASOS ESPECIFIC DE NUESTRA SOLICITUD)
        return handleNetworkResponse(networkResponse)
    }

    // Entry point for Java callers: runs suspendInvoke and delivers the result to the listener
    fun invoke(
        context: Context,
        requestData: RequestData,
        requestUrl: String,
        saveId: String?,
        resultListener: CoroutineJavaMigrationHandler.ResultListener<Array<BaseAction>>?
    ) {
        coroutineJavaMigration(resultListener) {
            suspendInvoke(context, requestData, requestUrl, saveId)
        }
    }

    override suspend fun handleResult(data: Array<BaseAction>?): Array<BaseAction>? {
        // contentToString prints each action, whereas toString on an array prints only its type
        // and hash.
        Logger.i(TAG, "$TAG: handleResult: ${data?.contentToString()}")

        return data
    }

    override suspend fun handleError(throwable: Throwable): Array<BaseAction>? {
        return null
    }
}
