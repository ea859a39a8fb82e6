/*
 * Runs sound playback requests through one shared object. A request plays at once when nothing is
 * playing; otherwise it goes to a qualification step that may queue it. The use cases report back
 * through the listener overrides here, which update nowPlayingSound and lastPlayingSound, add or
 * remove queued handlers, and ask for the next sound. onPlayNextSound runs the fetch use case with
 * this object as listener. onSoundPolledFromQueue plays the handler it is given, and
 * noSoundInQueue clears nowPlayingSound. Work begun from callbacks is relaunched on a one-thread
 * dispatcher, so it waits its turn for the shared Mutex.
 */
package com.talrabex.sound_manager.managers

import android.app.Application
import android.util.Log

import com.talrabex.sound_manager.interfaces.SoundStateListener
import com.talrabex.sound_manager.models.SoundItem
import com.talrabex.sound_manager.usecases.CancelSoundListener
import com.talrabex.sound_manager.usecases.CancelSoundUseCase
import com.talrabex.sound_manager.usecases.FetchNextSoundUseCase
import com.talrabex.sound_manager.usecases.FetchNextSoundUseCaseListener
import com.talrabex.sound_manager.usecases.QualifySoundForQueueUseCase
import com.talrabex.sound_manager.usecases.SoundPlayerUseCase

import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object SoundManager : SoundItemHandlerListener, CancelSoundListener, FetchNextSoundUseCaseListener {

    val TAG: String = "SoundManager"
    lateinit var application: Application
    /**
     * Held around each public entry point and each relaunched callback that calls a play, queue,
     * cancel or fetch use case.
     */
    internal val mutex = Mutex()
    private var managerThread: Thread? = null
    /**
     * The factory runs when the executor creates its worker, on the first launched task, so
     * managerThread stays null until then. Before that, the thread check in onPlayNextSound is
     * always false.
     */
    val soundManagerThread = Executors.newSingleThreadExecutor { Thread(it).also { thread -> managerThread = thread } }.asCoroutineDispatcher()
    val soundActionHandlers = arrayListOf<SoundActionHandler>()

    /**
     * Removal by onRemoveSound goes by equals, and removing a handler that is not queued does
     * nothing.
     */
    var soundQueue: LinkedBlockingQueue<SoundItemHandler> = LinkedBlockingQueue()
    var nowPlayingSound: SoundItemHandler? = null
    var lastPlayingSound: SoundItem? = null

    private val fetchNextSoundUseCase = FetchNextSoundUseCase()
    private val cancelSoundUseCase = CancelSoundUseCase()
    val playSoundUseCase = SoundPlayerUseCase()
    val qualifySoundForQueueUseCase = QualifySoundForQueueUseCase()

    /**
     * Please note there is no guarantee that the sound will be queued and this function can be called before initializing the manager.
     */
    suspend fun handleSoundRequest(sound: SoundItem, soundStateListener: SoundStateListener?) =
        mutex.withLock {
            val soundItemHandler =
                SoundItemHandler(sound, soundStateListener, this)
            Log.i(TAG, "startSound ${sound.soundPath}")
            // With nothing playing, the handler's own playSound() result decides whether the
            // player use case starts it. When it returns false, the request is neither started nor
            // queued.
            if (nowPlayingSound == null) {
                if (soundItemHandler.playSound()) {
                    playSoundUseCase.playSound(
                        soundItemHandler.soundItem,
                        soundItemHandler
                    )
                }
            } else {
                // The qualification use case gets the handler, not this manager, as its listener.
                qualifySoundForQueueUseCase.qualifySoundForQueue(
                    soundItemHandler.soundItem,
                    soundItemHandler
                )
            }
        }

    /**
     * updateListener has no default, so a caller that relies on the default for stopCurrentSound
     * must pass updateListener by name.
     */
    suspend fun clearSoundManager(
        stopCurrentSound: Boolean = true,
        updateListener: Boolean,
    ) {
        Log.i(TAG, "clearSoundManager ")
        mutex.withLock {
            cancelSoundUseCase.clearAllSounds(
                stopCurrentSound = stopCurrentSound,
                updateListener = updateListener,
                listener = this,
            )
        }
    }

    suspend fun cancelSound(soundPath: String) {
        Log.i(TAG, "cancelSound ")
        mutex.withLock {
            Log.i(TAG, "cancelSound in MUTEX ")
            cancelSoundUseCase.cancelSound(
                soundPath = soundPath,
                listener = this,
            )
        }
    }

    /**
     * Takes no lock itself and hands over whatever nowPlayingSound holds at call time, which may
     * be null.
     */
    override suspend fun stopMediaPlayer(updateListener: Boolean) {
        Log.i(TAG, "stopMediaPlayer in SoundManager")
        playSoundUseCase.stopMediaPlayer(
            updateListener = updateListener,
            listener = nowPlayingSound,
        )
    }

    private fun updateNowPlaying(soundItemHandler: SoundItemHandler?) {
        Log.i(TAG, "updateNowPlaying ${soundItemHandler?.soundItem?.soundPath}")
        nowPlayingSound = soundItemHandler
    }

    private fun updateLastPlayingSound(soundItem: SoundItem?) {
        lastPlayingSound = soundItem
    }

    override fun onRemoveSound(
        soundItemHandler: SoundItemHandler?,
        updateListener: Boolean,
    ) {
        // A null handler is ignored. The handler leaves the queue before it is told it was
        // removed.
        soundItemHandler?.let {
            soundQueue.remove(it)
            it.onSoundRemoved(updateListener)
        }
    }

    override fun onSoundPolledFromQueue(soundItemHandler: SoundItemHandler) {
        Log.i(TAG, "onSoundPolledFromQueue ${soundItemHandler.soundItem.getSoundName()}")
        // The polled mark is set at once, but playback is relaunched on the manager dispatcher and
        // waits for the lock. A fetch still holding the lock therefore finishes before play
        // starts.
        soundItemHandler.soundPolledFromQueue()
        CoroutineScope(soundManagerThread).launch {
            mutex.withLock {
                playSoundUseCase.playSound(
                    sound = soundItemHandler.soundItem,
                    listener = soundItemHandler,
                )
            }
        }
    }

    override fun noSoundInQueue() {
        Log.i(TAG, "noSoundInQueue")
        // Clearing this lets the next handleSoundRequest or addSoundHandlerToQueue start playback
        // directly.
        updateNowPlaying(null)
    }

    override fun onPlayNextSound() {
        // Kotlin's Mutex is not reentrant, so a callback that arrives inside a locked section (for
        // example during playSound or cancelSound) runs the fetch inline instead of awaiting the
        // lock it already holds. isLocked does not say who holds it; the locked sections run on
        // the manager thread, so a callback from another thread (the player's completion) takes
        // the lock below instead.
        if (mutex.isLocked && Thread.currentThread() === managerThread) {
            fetchNextSoundUseCase.fetchNextSoundInQueue(
                listener = this,
            )
        } else {
            // The launch returns immediately; the fetch runs later on the manager thread once the
            // lock is free.
            CoroutineScope(soundManagerThread).launch {
                mutex.withLock {
                    fetchNextSoundUseCase.fetchNextSoundInQueue(
                        listener = this@SoundManager,
                    )
                }
            }
        }
    }

    override fun onUpdateSoundPlaying(soundItemHandler: SoundItemHandler?) {
        updateNowPlaying(soundItemHandler)
    }

    override fun onUpdateLastSoundPlaying(soundItem: SoundItem?) {
        updateLastPlayingSound(soundItem)
    }

    override fun addSoundHandlerToQueue(soundItemHandler: SoundItemHandler) {
        Log.i(TAG, "addSoundHandlerToQueue ${soundItemHandler.soundItem.soundPath}")
        // Queuing while idle asks for the next sound right away, so this handler is started
        // through the fetch.
        soundQueue.add(soundItemHandler)
        if (nowPlayingSound == null) {
            onPlayNextSound()
        }
    }
}
