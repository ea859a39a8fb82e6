/*
 * Defines the callbacks through which a listener is told about sound playback and queue changes.
 */
package com.talrabex.sound_manager.interfaces

import com.talrabex.sound_manager.enums.SoundError
import com.talrabex.sound_manager.enums.SoundSkipReason

interface SoundStateListener {
    /**
     * Receives the audio session id of the sound that started.
     */
    fun onSoundStart(audioSessionId: Int)
    fun onSoundComplete()
    fun onSkip(skipReason: SoundSkipReason)
    fun onError(error: SoundError, soundMessage: String)
    fun onSoundAddedToQueue()
    fun onSoundPolledFromQueue()
}
