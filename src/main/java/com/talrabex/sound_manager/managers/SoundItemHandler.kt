/*
 * Wraps one SoundItem and turns playback and queue callbacks into notifications. Results go to the
 * item's optional SoundStateListener and to every SoundManager.soundActionHandlers entry, both
 * posted on the Main dispatcher, and to the owner through SoundItemHandlerListener. The owner's
 * state lets SoundManager.lastPlayingSound block repeats of a sound that has a wait time. Once
 * playback starts, a timeout job runs until markAsComplete cancels it on completion, error or
 * queue rejection.
 */
package com.talrabex.sound_manager.managers

import android.util.Log
import com.talrabex.sound_manager.enums.SoundError
import com.talrabex.sound_manager.enums.SoundSkipReason
import com.talrabex.sound_manager.interfaces.SoundStateListener
import com.talrabex.sound_manager.managers.SoundManager.TAG
import com.talrabex.sound_manager.managers.SoundManager.lastPlayingSound
import com.talrabex.sound_manager.managers.SoundManager.soundActionHandlers
import com.talrabex.sound_manager.models.SoundItem
import com.talrabex.sound_manager.usecases.PlaySoundListener
import com.talrabex.sound_manager.usecases.QualifySoundForQueueListener
import com.talrabex.sound_manager.usecases.SecToWaitListener
import com.talrabex.sound_manager.usecases.SecToWaitUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SoundItemHandler(
    val soundItem: SoundItem,
    private var soundStateListener: SoundStateListener? = null,
    private val soundItemHandlerListener: SoundItemHandlerListener,
): PlaySoundListener, SecToWaitListener, QualifySoundForQueueListener {

    /**
     * Set by markAsComplete; the timeout job reads it to decide whether to report an error.
     */
    var complete = false

    private var timeoutCheckJob: Job? = null

    /**
     * True only when the item has a positive wait and its path equals the last playing sound's
     * path, e.g. secToWaitBefore 3 with the same path still recorded means skip.
     */
    private fun isNeedToWait(): Boolean {
        return if (soundItem.secToWaitBefore > 0) {
            val lastSound = lastPlayingSound
            lastSound?.soundPath == soundItem.soundPath
        } else {
            false
        }
    }

    /**
     * Only decides whether playback may go ahead: false after sending an onSkip, true otherwise;
     * nothing is played here.
     */
    fun playSound(): Boolean {
        return if (isNeedToWait()) {
            Log.i(TAG, "onSkip ${soundItem.soundPath} ${SoundSkipReason.SEC_TO_WAIT_NOT_PASSED}")
            CoroutineScope(Dispatchers.Main).launch {
                soundStateListener?.onSkip(SoundSkipReason.SEC_TO_WAIT_NOT_PASSED)
            }
            false
        } else {
            Log.i(TAG, "playSound ${soundItem.soundPath}")
            return true
        }
    }

    /**
     * Raising the flag first means a timeout that has already woken sees complete and reports
     * nothing.
     */
    private fun markAsComplete() {
        complete = true
        cancelTimeoutJob()
    }

    private fun startTimeoutJob(job: Job?) {
        timeoutCheckJob = job
        job?.start()
    }

    private fun cancelTimeoutJob() {
        timeoutCheckJob?.cancel()
        timeoutCheckJob = null
    }

    fun soundPolledFromQueue() {
        CoroutineScope(Dispatchers.Main).launch {
            soundStateListener?.onSoundPolledFromQueue()
        }
    }

    /**
     * Posts the completion to the listeners, then decides the last-sound record and advances the
     * queue.
     */
    override fun onSoundComplete(soundItem: SoundItem) {
        Log.i(TAG, "onSoundComplete ${soundItem.soundPath}")
        CoroutineScope(Dispatchers.Main).launch {
            soundStateListener?.onSoundComplete()
            soundActionHandlers.forEach {
                it.onSoundCompleteAction()
            }
        }

        // A sound with no wait clears the last-sound record at once; a waiting sound keeps it, so
        // isNeedToWait still blocks repeats, and is handed to SecToWaitUseCase with this handler
        // as listener.
        if (soundItem.secToWaitBefore <= 0) {
            soundItemHandlerListener.onUpdateLastSoundPlaying(null)
        }
        soundItemHandlerListener.onPlayNextSound()

        if (soundItem.secToWaitBefore > 0) {
            SecToWaitUseCase.checkAndResetSound(
                sound = soundItem,
                listener = this@SoundItemHandler
            )
        }
        markAsComplete()
    }

    /**
     * Records this handler as current and its item as last playing before notifying listeners.
     */
    override fun onSoundStart(audioSessionId: Int, duration: Int) {
        soundItemHandlerListener.onUpdateSoundPlaying(this)
        soundItemHandlerListener.onUpdateLastSoundPlaying(soundItem)
        CoroutineScope(Dispatchers.Main).launch {
            soundStateListener?.onSoundStart(audioSessionId)
            soundActionHandlers.forEach {
                it.onSoundStartAction(soundItem.soundPath)
            }
        }

        // With duration 3000 the guard fires at 5000 ms; a zero or negative duration starts no
        // guard.
        if (duration > 0) {
            // Timeout guard: reports an error if the sound hasn't completed 2s after its duration
            val timeoutJob = CoroutineScope(Dispatchers.IO).launch {
                delay(duration + 2000L)
                if (!complete) {
                    // Sound playback timed out, trigger error handling
                    onSoundError(
                        soundError = SoundError.TIMEOUT,
                        soundMessage = "",
                        updateListener = true
                    )
                }
            }
            
            // Now store and start the job
            startTimeoutJob(timeoutJob)
        }
    }

    /**
     * Clears the last-sound record and advances the queue before notifying. Action handlers always
     * hear of the error; the state listener hears only when updateListener is true.
     */
    override fun onSoundError(
        soundError: SoundError,
        soundMessage: String,
        updateListener: Boolean
    ) {
        Log.i(TAG, "onError ${soundItem.soundPath} $soundError $soundMessage")
        soundItemHandlerListener.onUpdateLastSoundPlaying(null)
        soundItemHandlerListener.onPlayNextSound()
        markAsComplete()
        CoroutineScope(Dispatchers.Main).launch {
            soundActionHandlers.forEach {
                it.onSoundErrorAction(
                    soundItem.soundPath,
                    soundMessage,
                    soundError
                )
            }
            if (updateListener)
                soundStateListener?.onError(soundError, soundMessage)
        }
    }

    /**
     * Clearing the record reopens the gate that isNeedToWait checks.
     */
    override fun initLastPlayingSound() {
        soundItemHandlerListener.onUpdateLastSoundPlaying(null)
    }

    override fun onAddSoundToQueue(soundItem: SoundItem) {
        Log.i(TAG, "onAddSoundToQueue ${soundItem.soundPath}")
        // The handler itself, not just the item, is what joins the owner's queue.
        soundItemHandlerListener.addSoundHandlerToQueue(this)
        CoroutineScope(Dispatchers.Main).launch {
            soundStateListener?.onSoundAddedToQueue()
        }
    }

    override fun onSoundNotAddedToQueue(soundItem: SoundItem, skipReason: SoundSkipReason) {
        Log.i(TAG, "onSoundNotAddedToQueue ${soundItem.soundPath}")
        CoroutineScope(Dispatchers.Main).launch {
            soundStateListener?.onSkip(skipReason)
        }
        // A rejected sound never plays, so it is marked complete right away.
        markAsComplete()
    }

    fun onSoundRemoved(updateListener: Boolean) {
        Log.i(TAG, "onSoundRemoved in SoundManager")
        // When updateListener is false the removal produces no callback.
        if (updateListener) {
            CoroutineScope(Dispatchers.Main).launch {
                soundStateListener?.onSkip(SoundSkipReason.SOUND_CANCELED)
            }
        }
    }

}
