/*
 * Drives a simulated 0–100 progress bar on the main thread and publishes each step through
 * progressLiveData. A coroutine loop started by startProgress raises currentProgress by one per
 * tick, waiting less while it trails serverProgress, which updateProgress sets from server analyze
 * counts. The loop holds at 99 until the status becomes COMPLETE, then steps to 100 and calls
 * onCompleteListener; a PAUSE or ERROR status ends the loop. finishRapidly forces completion and
 * relaunches the loop if it had stopped.
 */
package com.talrabex.corelib.managers

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData

import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.ui.models.ProgressModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object ProgressManager {

    val TAG = ProgressManager::class.simpleName

    /**
     * Default analyzeImageCounter: the analyze count treated as 100 percent server progress.
     */
    const val IMAGE_COUNTER = 80
    const val PROGRESS_DELAY_TIME_MS = 1000L
    const val ON_COMPLETE_DELAY_TIME_MS = 10L
    const val ALIGN_PROGRESS_TO_SERVER_DELAY_TIME_MS = 500L
    private var analyzeCounter = 0
    var inProgress = false
    var progressLiveData: MutableLiveData<ProgressModel> = MutableLiveData()

    var onCompleteListener: OnCompleteListener? = null
    internal var currentProgress = 0
    /**
     * Progress implied by the server, 0–100; while currentProgress is below it, ticks wait
     * ALIGN_PROGRESS_TO_SERVER_DELAY_TIME_MS instead of progressDelayTime.
     */
    private var serverProgress = 0
    private var delayTime = 0L
    private var progressJob: Job? = null

    // configurable parameters
    internal var progressDelayTime = PROGRESS_DELAY_TIME_MS
    internal var onCompleteDelayTime = ON_COMPLETE_DELAY_TIME_MS
    internal var analyzeImageCounter = IMAGE_COUNTER
    internal var currentStatus = ProgressModel.Status.IDLE

    interface OnCompleteListener {
        fun onComplete()
    }

    fun startProgress() {
        // Uses the default constants and keeps whatever onCompleteListener was set earlier.
        onProgressStarted(PROGRESS_DELAY_TIME_MS, ON_COMPLETE_DELAY_TIME_MS, IMAGE_COUNTER)
    }

    fun startProgress(
        progressDelayTime: Long,
        onCompleteDelayTime: Long,
        analyzeImageCounter: Int,
        onCompleteListener: OnCompleteListener
    ) {
        this.onCompleteListener = onCompleteListener
        onProgressStarted(progressDelayTime, onCompleteDelayTime, analyzeImageCounter)
    }

    private fun onProgressStarted(
        progressDelayTime: Long,
        onCompleteDelayTime: Long,
        analyzeImageCounter: Int
    ) {
        Logger.i(
            TAG,
            "$TAG: Start progress: progressDelayTime = $progressDelayTime, onCompleteDelayTime = $onCompleteDelayTime, analyzeImageCounter = $analyzeImageCounter"
        )
        // Cancelling the previous job first keeps two loops from incrementing the same counter.
        progressJob?.cancel()
        progressJob = CoroutineScope(Dispatchers.Main).launch {
            this@ProgressManager.progressDelayTime = progressDelayTime
            this@ProgressManager.onCompleteDelayTime = onCompleteDelayTime
            this@ProgressManager.analyzeImageCounter = analyzeImageCounter
            // Resetting here starts every run from 0 with serverProgress cleared.
            resetFlags()
            inProgress = true
            currentStatus = ProgressModel.Status.ON_PROGRESS
            while (!(currentStatus == ProgressModel.Status.ERROR || currentStatus == ProgressModel.Status.PAUSE)) {
                // At 100 the loop exits; only the COMPLETE branch of updateUI pushes the counter
                // past 99.
                if (currentProgress < 100) {
                    updateUI()
                    delayNextTime()
                } else
                    break
            }
        }
    }

    internal fun updateUI() {
        // Below 99 each tick adds one; at 99 the value holds and is reposted each tick until
        // COMPLETE, when it becomes 100 and the listener fires.
        if (currentProgress < 99) {
            currentProgress++
            Logger.i(
                TAG,
                "$TAG: startProgress: notify progress = $currentProgress, delay time = $delayTime"
            )
        } else {
            if (currentStatus == ProgressModel.Status.COMPLETE) {
                Logger.i(TAG, "$TAG: startProgress: notify complete")
                inProgress = false
                currentProgress++
                onCompleteListener?.onComplete()
            }
        }
        progressLiveData.postValue(
            ProgressModel(
                status = currentStatus,
                progress = currentProgress,
                error = null
            )
        )
    }

    internal suspend fun delayNextTime() {
        // Example: currentProgress 30 and serverProgress 50 waits 500 ms; at 50 or above it waits
        // progressDelayTime, 1000 ms by default.
        delayTime = if (currentStatus == ProgressModel.Status.COMPLETE) {
            onCompleteDelayTime
        } else {
            if (currentProgress < serverProgress) {
                ALIGN_PROGRESS_TO_SERVER_DELAY_TIME_MS
            } else {
                progressDelayTime
            }
        }
        kotlinx.coroutines.delay(delayTime)
    }

    fun pauseProgress() {
        if (inProgress) {
            Logger.i(TAG, "$TAG: pauseProgress: current progress = $currentProgress")
            currentStatus = ProgressModel.Status.PAUSE
        }
    }

    fun finishRapidly(onCompleteListener: OnCompleteListener) {
        if (inProgress) {
            Logger.i(TAG, "$TAG: finishRapidly: current progress = $currentProgress")
            this.onCompleteListener = onCompleteListener
            val loopStopped = progressJob?.isActive != true
            // Marking COMPLETE lets updateUI step past 99 with the short delay until it reaches
            // 100. A loop that a pause has ended is started again to take those steps.
            updateProgress(ProgressModel.Status.COMPLETE, analyzeCounter = 0, error = null)
            if (loopStopped) {
                progressJob = CoroutineScope(Dispatchers.Main).launch {
                    // Unlike the loop in onProgressStarted, this one checks only currentProgress,
                    // not the status.
                    while (currentProgress < 100) {
                        updateUI()
                        delayNextTime()
                    }
                }
            }
        }
    }

    /**
     * Sets the status the loop reads on its next tick; ON_PROGRESS recomputes serverProgress from
     * analyzeCounter, COMPLETE sets it to 100, and ERROR posts progress 0 with the error at once.
     * Other statuses, such as PAUSE, only change the status.
     */
    fun updateProgress(status: ProgressModel.Status, analyzeCounter: Int, error: Throwable?) {
        Logger.i(
            TAG,
            "$TAG: updateProgress: current status = $status, analyze counter = $analyzeCounter, error = ${error?.message}"
        )

        currentStatus = status
        when (status) {
            ProgressModel.Status.ON_PROGRESS -> {
                this.analyzeCounter = analyzeCounter
                calculateServerProgressFromAnalyzeCounter()
            }
            ProgressModel.Status.COMPLETE -> {
                serverProgress = 100
            }
            ProgressModel.Status.ERROR -> {
                progressLiveData.postValue(ProgressModel(status, progress = 0, error = error))
            }
            else -> {}
        }
    }

    private fun calculateServerProgressFromAnalyzeCounter() {
        try {
            // A zero counter stays 0; with analyzeImageCounter 80, a counter of 40 gives 40/80×100
            // = 50, and counts above 80 give more than 100.
            serverProgress = if (analyzeCounter == 0) {
                analyzeCounter
            } else {
                (analyzeCounter.toFloat() / analyzeImageCounter * 100).toInt()
            }
            Logger.i(
                TAG,
                "$TAG: calculateServerProgressFromAnalyzeCounter: server analyze counter = $analyzeCounter, server progress = $serverProgress"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @VisibleForTesting
    internal fun resetFlags() {
        // Clears run state but leaves onCompleteListener and the configured delays and counter as
        // they are.
        inProgress = false
        currentProgress = 0
        serverProgress = 0
        delayTime = 0L
        currentStatus = ProgressModel.Status.IDLE
    }
}
