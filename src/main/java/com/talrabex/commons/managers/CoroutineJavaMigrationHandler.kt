/*
 * Runs a suspending block on the IO dispatcher and reports its result to a ResultListener on the
 * main thread, so callers that cannot use coroutines directly can still call suspend code.
 * runSuspendFun launches the block and stores its value in data. It then treats null or false as
 * failure and any other value as success. Exceptions thrown by the block go to onFailure. Anything
 * that reaches the scope's exception handler is passed to cancel, which also reports onFailure.
 */
package com.talrabex.commons.managers

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * For migration purposes created
 */

class CoroutineJavaMigrationHandler<K>(var resultListener: ResultListener<K>?) :
    CoroutineScope {
    /**
     * Every runSuspendFun call writes to this field, so it holds the latest result.
     */
    var data: K? = null
    private var throwable: Throwable? = null
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, exception ->
        cancel(exception)
    }

    interface ResultListener<K> {
        fun onSuccess(result: K)
        fun onFailure(throwable: Throwable?)
    }

    fun runSuspendFun(block: suspend CoroutineScope.() -> K?) {
        launch(coroutineContext) {
            try {
                data = block.invoke(this)
                withContext(Dispatchers.Main) {
                    // A null result or a false Boolean counts as a failed call
                    if (data == null || (data is Boolean && !(data as Boolean))) {
                        resultListener?.onFailure(Throwable("Bad response"))
                        return@withContext
                    }
                    data?.let { resultListener?.onSuccess(it) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    resultListener?.onFailure(e)
                }
            }
        }
    }

    fun cancel(throwable: Throwable) {
        this.throwable = throwable
        launch(Dispatchers.Main) {
            resultListener?.onFailure(throwable)
        }
    }
}
