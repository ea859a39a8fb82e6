/*
 * Forwards sound requests and playback controls to SoundManager, mostly as coroutines launched in
 * a fresh CoroutineScope on SoundManager.soundManagerThread, so callers return before the work
 * runs. Every playSoundRequest overload ends in the SoundItem overload. The callback-based
 * overload wraps its lambda in a SoundStateListener that drives VisualizerControlManager. The
 * pause flag is shared by all play paths.
 */
package com.talrabex.sound_manager.managers

import android.net.Uri
import com.talrabex.sound_manager.enums.SoundError
import com.talrabex.sound_manager.enums.SoundPriority
import com.talrabex.sound_manager.enums.SoundSkipReason
import com.talrabex.sound_manager.interfaces.SoundStateListener
import com.talrabex.sound_manager.models.SoundItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object SoundPlayer {
    /**
     * When true, onSoundStart in the callback-based overload skips starting the visualizer. The
     * flag is read when the sound starts, not when it is requested.
     */
    var skipSounds = false
    /**
     * While true, every play request is dropped before reaching SoundManager. Only
     * resumeSoundPlayer clears it.
     */
    private var pauseSoundPlayer: Boolean = false

    fun pauseSoundPlayer(){
        pauseSoundPlayer = true
        // The clear runs later on the coroutine, but the flag above already blocks requests made
        // after this call.
        clearSoundManager(stopCurrentSound = true)
    }

    fun resumeSoundPlayer(){
        // Cleared sounds are not restored. Only new requests are accepted again.
        pauseSoundPlayer = false
    }

    fun isPlaying(): Boolean {
        // Read on the caller's thread, so it may not yet reflect play or clear calls still waiting
        // to run on the coroutine.
        return SoundManager.nowPlayingSound != null
    }

    fun playSoundRequest(soundItem: SoundItem, soundStateListener: SoundStateListener?) {
        if (pauseSoundPlayer) return
        CoroutineScope(SoundManager.soundManagerThread).launch {
            SoundManager.handleSoundRequest(soundItem, soundStateListener)
        }
    }

    fun playSoundRequest(soundPath: String, soundUri: Uri, listener: SoundStateListener? = null) =
        playSoundRequest(
            SoundItem(soundPath, soundUri),
            listener
        )

    /**
     * Uses HIGH priority and attaches no visualizer listener.
     */
    fun playSoundRequest(soundPath: String, soundUri: Uri, onCompleteAction: () -> Unit) {
        playSoundRequest(soundPath, soundUri, SoundPriority.HIGH, onCompleteAction)
    }

    fun playSoundRequest(
        soundPath: String,
        soundUri: Uri,
        priority: SoundPriority = SoundPriority.HIGH,
        onCompleteAction: () -> Unit,
        visualizerListener: SoundVisualizerListener? = null
    ) {
        val soundItem = SoundItem(soundPath, soundUri, priority = priority)
        playSoundRequest(
            soundItem,
            object : SoundStateListener {
                override fun onSoundStart(audioSessionId: Int) {
                    // The visualizer starts only if a listener was passed and skipSounds is false.
                    visualizerListener?.let {
                        if (!skipSounds)
                            VisualizerControlManager.start(audioSessionId, it)
                    }
                }

                override fun onSoundAddedToQueue() {

                }

                override fun onSoundPolledFromQueue() {

                }

                override fun onSkip(skipReason: SoundSkipReason) {

                }

                override fun onSoundComplete() {
                    // The action runs before the visualizer stops. On error, the action is never
                    // called.
                    onCompleteAction()
                    VisualizerControlManager.stop()
                }

                override fun onError(error: SoundError, soundMessage: String) {
                    VisualizerControlManager.stop()
                }

            }
        )
    }

    fun clearSoundManager(stopCurrentSound: Boolean = true, updateListener: Boolean = false) {
        CoroutineScope(SoundManager.soundManagerThread).launch {
            SoundManager.clearSoundManager(stopCurrentSound, updateListener)
        }
    }

    fun pauseCurrentSound(){
        CoroutineScope(SoundManager.soundManagerThread).launch {
            SoundManager.stopMediaPlayer(true)
        }
    }

    fun cancelSound(soundPath: String){
        CoroutineScope(SoundManager.soundManagerThread).launch {
            SoundManager.cancelSound(soundPath)
        }
    }

    fun removeMediaPlayerListener() {
        // Unlike the other controls, this runs at once on the caller's thread.
        SoundManager.playSoundUseCase.removeListeners()
    }

}
