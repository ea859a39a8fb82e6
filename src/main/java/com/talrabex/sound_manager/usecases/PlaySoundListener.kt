/*
 * Callbacks from SoundPlayerUseCase: start with session id and duration, completion, and errors,
 * which include the SOUND_CANCELED report from stopMediaPlayer.
 */
package com.talrabex.sound_manager.usecases

import com.talrabex.sound_manager.enums.SoundError
import com.talrabex.sound_manager.models.SoundItem

interface PlaySoundListener {
    fun onSoundStart(audioSessionId: Int, duration: Int)

    fun onSoundComplete(soundItem: SoundItem)

    fun onSoundError(soundError: SoundError, soundMessage: String = "", updateListener: Boolean = true)
}
