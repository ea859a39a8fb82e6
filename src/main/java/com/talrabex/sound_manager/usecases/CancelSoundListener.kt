/*
 * Callbacks that CancelSoundUseCase uses to remove a queued sound handler and to stop the current
 * player.
 */
package com.talrabex.sound_manager.usecases

import com.talrabex.sound_manager.managers.SoundItemHandler

interface CancelSoundListener {
    fun onRemoveSound(soundItemHandler: SoundItemHandler?, updateListener: Boolean)

    suspend fun stopMediaPlayer(updateListener: Boolean)
}
