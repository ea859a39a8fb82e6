/*
 * Cancels sounds by handing the work to a listener: queued handlers with a matching path go to
 * onRemoveSound, and the now-playing sound is stopped through stopMediaPlayer.
 */
package com.talrabex.sound_manager.usecases

import com.talrabex.sound_manager.managers.SoundManager

class CancelSoundUseCase {
    suspend fun cancelSound(soundPath: String, listener: CancelSoundListener?) {
        if (SoundManager.qualifySoundForQueueUseCase.isSoundInQueue(soundPath)) {
            // Every entry with a matching path is passed, so queued duplicates of one path are
            // each handed over.
            SoundManager.soundQueue.forEach {
                if (soundPath == it.soundItem.soundPath)
                    listener?.onRemoveSound(it, true)
            }
        }
        if (SoundManager.nowPlayingSound?.soundItem?.soundPath == soundPath)
            listener?.stopMediaPlayer(true)
    }

    /**
     * Hands every queued handler to the listener, then stops the current sound unless
     * stopCurrentSound is false; this code itself never removes anything from
     * SoundManager.soundQueue.
     */
    suspend fun clearAllSounds(
        stopCurrentSound: Boolean = true,
        updateListener: Boolean = true,
        listener: CancelSoundListener?,
    ) {
        SoundManager.soundQueue.forEach {
            listener?.onRemoveSound(it, updateListener)
        }
        if (stopCurrentSound)
            listener?.stopMediaPlayer(updateListener)
    }
}
