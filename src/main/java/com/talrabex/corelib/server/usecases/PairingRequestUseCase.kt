/*
 * Sends a pairing request through PairingRepository and returns the server's actions, either from
 * a suspend call or through a Java-style result listener. invoke wraps suspendInvoke in
 * coroutineJavaMigration. suspendInvoke records the request on the base class, then passes the
 * repository result to handleNetworkResponse. The overrides here pass the actions through
 * unchanged and turn any error into null.
 */
package com.talrabex.corelib.server.usecases

import android.app.Activity
import com.talrabex.commons.logs.Logger
import com.talrabex.commons.managers.CoroutineJavaMigrationHandler
import com.talrabex.corelib.actions.BaseAction
import com.talrabex.corelib.qr.branchio.BranchIOLinkData
import com.talrabex.corelib.server.repositories.PairingRepository
import com.talrabex.corelib.server.usecases.base.BaseRequestUseCase
import java.util.Arrays

class PairingRequestUseCase : BaseRequestUseCase<Array<BaseAction>, Array<BaseAction>>() {

    suspend fun suspendInvoke(
        activity: Activity,
        pairingUrl: String,
        branchIOLinkData: BranchIOLinkData?
    ): Array<BaseAction>? {
        Logger.i(TAG, "$TAG: invoke")
        // requestUrl and requestTimeStamp are instance fields set before the request, so
        // overlapping calls on one instance overwrite each other's values.
        requestUrl = pairingUrl
        requestTimeStamp = System.currentTimeMillis()
        val pairingRepository = PairingRepository(activity)
        val result = pairingRepository.doRequest(pairingUrl, branchIOLinkData)
        return handleNetworkResponse(result)
    }

    override suspend fun handleResult(data: Array<BaseAction>?): Array<BaseAction>? {
        Logger.i(TAG, "$TAG: handleResult: ${data?.let { Arrays.toString(it) }}")
        return data
    }

    /**
     * A failure gives the same null result that a null response would.
     */
    override suspend fun handleError(throwable: Throwable): Array<BaseAction>? {
        return null
    }

    operator fun invoke(
        activity: Activity,
        pairingUrl: String,
        branchIOLinkData: BranchIOLinkData?,
        resultListener: CoroutineJavaMigrationHandler.ResultListener<Array<BaseAction>>?
    ) {
        coroutineJavaMigration(resultListener) {
            suspendInvoke(activity, pairingUrl, branchIOLinkData)
        }
    }
}
