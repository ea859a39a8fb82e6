package com.talrabex.corelib.server.usecases.base

import com.talrabex.commons.logs.Logger
import com.talrabex.commons.logs.exceptions.NetworkSdkException
import com.talrabex.commons.managers.CoroutineJavaMigrationHandler
import com.talrabex.corelib.server.responses.INetworkResponse

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retryWhen

abstract class BaseRequestUseCase<T, K> {

    protected var TAG = this::class.simpleName

    protected var requestTimeStamp = 0L
    protected var requestUrl: String? = ""

    /**
     * Handle network response logic.
     * handle success result and handle error logic.
     *  abstract handleResult and handleError. so the calling use case will override this one.
     * @param response
     * @return K type
     */
    suspend fun handleNetworkResponse(response: INetworkResponse<T>): K? {
       // Runs on Main, so handleResult and handleError are called on the main thread here, unlike
       // executeApiCall, which calls them on IO.
       return withContext(Dispatchers.Main) {
           Logger.i(TAG, "$TAG: handleNetworkResponse")
           when (response) {
               is INetworkResponse.Success -> {
                   Logger.i(TAG, "$TAG: handleNetworkResponse: Successfully got result from server")
                   handleResult(response.data)
               }

               is INetworkResponse.Error -> {
                   Logger.e(
                       TAG,
                       "$TAG: handleNetworkResponse: NetworkResponse.Error: Failed to get result from server"
                   )
                   val throwable = Throwable("$TAG: ${response.code} ${response.message}")
                   // handleError runs before the failure is logged, and its result is returned to
                   // the caller.
                   return@withContext handleError(throwable).also {
                       sendNetworkException(throwable)
                   }
               }

               is INetworkResponse.Exception -> {
                   Logger.e(
                       TAG,
                       "$TAG: handleNetworkResponse: NetworkResponse.Exception: Failed to get result from server"
                   )
                   val throwable = Throwable("$TAG: ${response.e}")
                   return@withContext handleError(throwable).also {
                       sendNetworkException(throwable)
                   }
               }
           }
       }

    }

    /**
     * Written from callers' threads and read on IO without synchronization.
     */
    var isCancelRetries = false

    /**
     * Handle network response with retries logic if a call failed.
     * Runs a retry operation on the target API call with a fixed delay between the calls and a maximum number of attempts.
     *
     * Will stop the retries when one of the following occurs:
     * 1. A successful response was received.
     * 2. Maximum number of attempts reached.
     * 3. When cancel retries method is triggered.
     * 4. If [attemptsNum] is 0, the call will run once.
     *
     * @param executeRequest The actual function to execute against the API.
     * @param delayBetweenCalls The delay in millis between retries.
     * @param attemptsNum The number of allowed retries. If the number [attemptsNum] is exceeded the last error will be dispatched to the observer.
     *
     * @return If the API call succeeded, its result is returned.
     */
    suspend fun handleNetworkResponseWithRetries(
        executeRequest: suspend () -> INetworkResponse<T>,
        delayBetweenCalls: Long,
        attemptsNum: Int
    ): K? {
        return withContext(Dispatchers.Main) {
            Logger.i(
                TAG,
                "$TAG: handleNetworkResponseWithRetries, delayBetweenCalls = $delayBetweenCalls , attemptsNum = $attemptsNum"
            )

            // Reset on every new call, so a cancel from an earlier run does not stop this one. A
            // cancel that arrives before this line is lost.
            isCancelRetries = false

            // The flow is re-collected on each retry, so executeRequest is called again each time;
            // it must be safe to repeat.
            return@withContext flow {
                emit(executeApiCall { executeRequest() })
            }.flowOn(Dispatchers.IO)
                .retryWhen { cause, attempt ->
                    if (attempt < attemptsNum) {
                        Logger.w(
                            TAG, "$TAG: handleNetworkResponseWithRetries: retry API CALL",
                            NetworkSdkException(
                                "handleNetworkResponseWithRetries: retry API CALL",
                                Throwable("attempt ${attempt + 1} out of $attemptsNum cause: ${cause.message}"),
                                requestUrl,
                                TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - requestTimeStamp)
                            )
                        )
                        // delay between requests until [delayBetweenCalls] timeout is triggered
                        // if 'delayBetweenCalls' has already passed since the request - return immediately
                        val delayTimeOutValue =
                            delayBetweenCalls - (Calendar.getInstance().timeInMillis - requestTimeStamp)
                        // Waits only for what remains of delayBetweenCalls since the last attempt
                        // began, measured from requestTimeStamp. For example, with a delay of 3000
                        // ms and 1200 ms elapsed, it waits 1800 ms. If the full delay has already
                        // passed, the value is zero or negative and the retry starts at once.
                        if (delayTimeOutValue < delayBetweenCalls && delayTimeOutValue > 0) {
                            delay(delayTimeOutValue)
                        }
                        return@retryWhen true
                    } else {
                        val throwable =
                            Throwable("$TAG: handleNetworkResponseWithRetries: The attempts reached the limit")
                        // If there is a server or exception error, dispatch the error.
                        sendNetworkException(throwable)
                        // On exhaustion the error result from handleError is discarded. Returning
                        // false rethrows cause, so catch swallows it and firstOrNull yields null;
                        // the caller gets null, not handleError's value.
                        handleError(cause)
                        //Stop the retries
                        return@retryWhen false
                    }
                }
                .catch { e ->
                    Logger.e(TAG, "$TAG: handleNetworkResponseWithRetries: ${e.message}")
                }.firstOrNull()
        }
    }

    internal suspend fun executeApiCall(apiRequest: suspend () -> INetworkResponse<T>): K? {
        // handleResult and handleError run on IO in this path, so overrides must not assume the
        // main thread.
        return withContext(Dispatchers.IO) {
            Logger.i(TAG, "$TAG: handleNetworkResponseWithRetries: - EXECUTE API CALL - ")
            // Set at the start of every attempt, so the retry delay and the elapsed seconds in
            // logs count from the latest attempt, not the first.
            requestTimeStamp = Calendar.getInstance().timeInMillis
            return@withContext when (val response = apiRequest()) {
                is INetworkResponse.Success -> handleResult(response.data)
                is INetworkResponse.Error -> {
                    Logger.e(
                        TAG,
                        "$TAG: handleNetworkResponseWithRetries: NetworkResponse.Error: Failed to get result from server"
                    )
                    val exception = Throwable("${response.code} ${response.message}")
                    // Once cancelRetries has been called, a failure returns handleError's result
                    // instead of throwing. retryWhen sees no exception, so the flow emits that
                    // value and the retries stop.
                    if (isCancelRetries)
                        handleError(exception)
                    else
                        throw exception
                }

                is INetworkResponse.Exception -> {
                    Logger.e(
                        TAG,
                        "$TAG: handleNetworkResponseWithRetries: NetworkResponse.Exception: Failed to get result from server"
                    )
                    val exception = Throwable("${response.e}")
                    if (isCancelRetries)
                        handleError(exception)
                    else
                        throw exception
                }
            }
        }
    }

    /**
     * Bridges Java callers to the suspend function; the result is delivered through
     * resultListener, which may be null.
     */
    protected fun coroutineJavaMigration(
        resultListener: CoroutineJavaMigrationHandler.ResultListener<K>?,
        suspendFuc: suspend () -> K?
    ) {
        // This handler migrate between java and coroutine.
        Logger.i(TAG, "$TAG: runSuspendFunFromJava")
        CoroutineJavaMigrationHandler<K>(resultListener).runSuspendFun { suspendFuc() }
    }


    /**
     * Sends the [throwable] to the logger
     * @param throwable exception object.
     */
    fun sendNetworkException(throwable: Throwable) {
        // The elapsed seconds are truncated, and they are measured from the latest
        // requestTimeStamp, which is 0 if no retried call has run, so the value can be meaningless
        // for handleNetworkResponse.
        Logger.e(TAG, "$TAG: handleError", NetworkSdkException("Server Error",
            throwable,
            requestUrl,
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - requestTimeStamp)))
    }

    /**
     * abstract method - handles the success result.
     * @param data
     */
    protected abstract suspend fun handleResult(data: T?): K?

    /**
     * abstract method - handles the error result.
     * @param throwable
     */
    protected abstract suspend fun handleError(throwable: Throwable): K?

    /**
     * Takes effect at the next failed attempt. A request already in flight is not interrupted.
     */
    fun cancelRetries() {
        isCancelRetries = true
    }
}
