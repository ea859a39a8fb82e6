/*
 * Publishes timed progress steps through LiveData from a daemon timer. Start, stop and every tick
 * share the handler's lock, and the timer field names the one run allowed to post, so a restart or
 * a stop silences the older run.
 */
package com.melriro.managers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melriro.models.ProgressBarModel
import java.util.Timer
import java.util.TimerTask

/**
 * A time-driven progress bar: every interval a timer thread advances the progress by one step of
 * total/interval steps and posts it; at the last step it stays full until stopProgress.
 */
class ProgressBarWithTimerTaskHandler {

    private val progressObservable = MutableLiveData<ProgressBarModel>()
    private var timer: Timer? = null

    @Synchronized
    fun startProgress(totalMillis: Long, intervalMillis: Long) {
        timer?.cancel()
        // Integer division: 3000 ms over 100 ms gives 30, so ticks post 0 through 30, the last at
        // about 3000 ms; 250 ms over 100 ms gives 2.
        val maxProgress = (totalMillis / intervalMillis).toInt()
        val newTimer = Timer(true)
        timer = newTimer
        // Kept per run, so a restart counts from 0 again.
        var currentProgress = 0
        newTimer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                synchronized(this@ProgressBarWithTimerTaskHandler) {
                    // A tick that raced with stop or a restart posts nothing.
                    if (timer !== newTimer) return
                    // postValue hands the value to the main thread; if ticks outrun it, observers
                    // may see only the latest step.
                    progressObservable.postValue(model(ProgressBarModel.State.RUNNING, currentProgress, maxProgress))
                    if (currentProgress >= maxProgress) newTimer.cancel() else currentProgress++
                }
            }
        }, 0, intervalMillis)
    }

    @Synchronized
    fun stopProgress() {
        timer?.cancel()
        timer = null
        progressObservable.postValue(model(ProgressBarModel.State.NOT_RUNNING, 0, 0))
    }

    fun getProgressObservable(): LiveData<ProgressBarModel> = progressObservable

    private fun model(state: ProgressBarModel.State, current: Int, max: Int) = ProgressBarModel().also {
        it.state = state
        it.currentProgress = current
        it.maxProgress = max
    }
}
