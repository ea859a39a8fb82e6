/*
 * Checks whether the server's stage matches the stage the web side expects, retrying until it
 * matches or the attempts run out, and returns a Status. invoke stores webStage and page on the
 * instance so handleResult can compare and log them. It then calls
 * handleNetworkResponseWithRetries with five attempts spaced 3000 ms apart. handleResult returns
 * SYNCED on a match and CANCEL_RETRIES once retries are cancelled; otherwise it throws.
 * handleError turns failures into CANCEL_RETRIES, or logs them and returns OUT_OF_SYNC.
 */
package com.talrabex.corelib.server.usecases

import android.content.Context
import com.talrabex.commons.logs.Logger
import com.talrabex.commons.logs.exceptions.NetworkSdkException
import com.talrabex.corelib.server.repositories.StageRepository
import com.talrabex.corelib.server.responses.StageResponse
import com.talrabex.corelib.server.usecases.base.BaseRequestUseCase
import java.util.UUID
import java.util.concurrent.TimeUnit

class StageRequestUseCase :
    BaseRequestUseCase<StageResponse, StageRequestUseCase.Status>() {

    /**
     * The id is generated once per instance, not once per call.
     */
    var requestId = UUID.randomUUID().toString()

    private var webStage: String? = null
    private var page: String? = null

    suspend operator fun invoke(
        context: Context,
        webStage: String,
        page: String
    ): Status {
        Logger.i(TAG, TAG + ": invoke: webStage =" + webStage)
        requestUrl = "copy-glass/stage/get"
        requestTimeStamp = System.currentTimeMillis()
        this.webStage = webStage
        this.page = page
        // a fresh repository is created for every attempt
        val status: Status? =
            handleNetworkResponseWithRetries(executeRequest = {
                StageRepository(context).doRequest()
            }, delayBetweenCalls = DELAY_BETWEEN_CALLS, attemptsNum = 5)
        // If the retry helper yields null, the result falls back to OUT_OF_SYNC, so callers always
        // receive a Status.
        return status
            ?: Status.OUT_OF_SYNC
    }

    override suspend fun handleResult(data: StageResponse?): Status {
        Logger.i(
            TAG,
            TAG + ": handleResult: server response=" + data?.stage + ", page=" + page + ", webStage=" + webStage
        )

        return when {
            // The explicit null check means a null stage never counts as synced, even when
            // webStage is still null. For example, a server stage "review" with webStage "review"
            // gives SYNCED.
            data?.stage != null &&  data.stage == webStage -> {
                Logger.i(TAG, TAG + ": App & WC are synced")
                Status.SYNCED
            }

            // Cancellation is checked only after a mismatch, so a matching stage still reports
            // SYNCED.
            isCancelRetries -> {
                Logger.i(
                    TAG,
                    "$TAG: handleResult:  - Cancel Retries - page=" + page + ", webStage=" + webStage + ", server response=" + data?.stage
                )
                Status.CANCEL_RETRIES

            }

            else -> {
                // A mismatch is thrown instead of being returned, so it is treated as a failed
                // attempt and not as a result.
                throw Throwable("The app & WC are not synced, page=" + page + ", webStage=" + webStage + ", StageResponse=" + data?.stage)
            }
        }
    }

    override suspend fun handleError(throwable: Throwable): Status {
        return if (isCancelRetries)
            Status.CANCEL_RETRIES
        else {
            Logger.e(
                TAG,
                TAG + ": OutOfSync error",
                NetworkSdkException(
                    "OutOfSync error:",
                    Throwable("handleError: The attempts reached the limit: " + throwable.message),
                    requestUrl,
                    TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - requestTimeStamp)
                )
            )

            Status.OUT_OF_SYNC
        }
    }

    companion object {

        /**
         * The delay is in milliseconds and is used as the wait between stage checks in invoke.
         */
        const val DELAY_BETWEEN_CALLS: Long = 3000
        const val MAX_RETRY_COUNT: Int = 5
    }

    enum class Status {
        OUT_OF_SYNC, CANCEL_RETRIES, SYNCED
    }
}
