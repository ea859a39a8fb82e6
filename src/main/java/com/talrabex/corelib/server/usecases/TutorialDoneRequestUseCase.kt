/*
 * Reports a finished tutorial to the server and checks the reply. suspendInvoke sets the endpoint
 * path and request time in inherited fields, sends the tutorial id through TutorialDoneRepository,
 * and passes the response to handleNetworkResponse. invoke wraps the same call for listener-based
 * callers.
 */
package com.talrabex.corelib.server.usecases

import android.content.Context

import com.talrabex.commons.logs.Logger
import com.talrabex.commons.managers.CoroutineJavaMigrationHandler
import com.talrabex.corelib.server.repositories.TutorialDoneRepository
import com.talrabex.corelib.server.responses.CopyGlassTutorialResponse
import com.talrabex.corelib.server.usecases.base.BaseRequestUseCase

class TutorialDoneRequestUseCase :
    BaseRequestUseCase<CopyGlassTutorialResponse, CopyGlassTutorialResponse>() {

    suspend fun suspendInvoke(context: Context, tutorialId: String): CopyGlassTutorialResponse? {
        Logger.i(TAG, "$TAG: invoke")
        // The path is fixed here, while VerificationRequestUseCase takes its URL from the caller.
        requestUrl = "copy-glass/tutorial-is-done"
        requestTimeStamp = System.currentTimeMillis()
        val tutorialDoneRepository = TutorialDoneRepository(context)
        val networkResponse = tutorialDoneRepository.doRequest(tutorialId)
        return handleNetworkResponse(networkResponse)
    }

    // Entry point for Java callers: runs suspendInvoke and delivers the result to the listener
    fun invoke(
        context: Context,
        tutorialId: String,
        resultListener: CoroutineJavaMigrationHandler.ResultListener<CopyGlassTutorialResponse>?
    ) {
        coroutineJavaMigration(resultListener) {
            suspendInvoke(context, tutorialId)
        }
    }

    override suspend fun handleResult(
        data: CopyGlassTutorialResponse?
    ): CopyGlassTutorialResponse? {
        Logger.i(TAG, "$TAG: handleResult: $data")


        // Status is compared as a float. For example, 0f counts as success, while a null response
        // or a status such as 1f goes to handleError.
        if (data != null && 0f == data.status) {
            Logger.i(
                TAG,
                "TutorialIsDoneActionHandler: handle(): successfully send TutorialIsDone"
            )
        } else {
            val e = Throwable("No data or status != 0")
            // This handleError only returns null, and that result is dropped, so data below is
            // returned even when status is non-zero.
            handleError(e)
        }
        return data
    }

    override suspend fun handleError(throwable: Throwable): CopyGlassTutorialResponse? {
        return null
    }
}
