/*
 * Decides whether a sound may be queued by checking rules in a fixed order and reporting only the
 * first one that matches to the listener.
 */
package com.talrabex.sound_manager.usecases

import com.talrabex.sound_manager.enums.SoundPriority
import com.talrabex.sound_manager.enums.SoundSkipReason
import com.talrabex.sound_manager.managers.SoundManager
import com.talrabex.sound_manager.models.SoundItem

class QualifySoundForQueueUseCase {
    fun qualifySoundForQueue(soundItem: SoundItem, listener: QualifySoundForQueueListener?) {
        // LOW priority always skips; a positive wait skips a path that is playing or already
        // queued; a wait of 0 lets the same path be queued again.
        when {
            soundItem.priority == SoundPriority.LOW -> listener?.onSoundNotAddedToQueue(
                soundItem,
                SoundSkipReason.LOW_PRIORITY,
            )

            // Example: a wait of 3 with the same path playing gives ALREADY_PLAYING, even if that
            // path is also queued.
            soundItem.secToWaitBefore > 0 && SoundManager.nowPlayingSound?.soundItem?.soundPath == soundItem.soundPath -> listener?.onSoundNotAddedToQueue(
                soundItem,
                SoundSkipReason.ALREADY_PLAYING,
            )

            soundItem.secToWaitBefore > 0 && isSoundInQueue(soundItem.soundPath) -> listener?.onSoundNotAddedToQueue(
                soundItem,
                SoundSkipReason.ALREADY_IN_QUEUE,
            )

            else -> listener?.onAddSoundToQueue(soundItem)
        }
    }

    /**
     * Compares by path only, so items with different URIs but the same path count as already
     * queued.
     */
    fun isSoundInQueue(soundPath: String): Boolean = SoundManager.soundQueue.any { it.soundItem.soundPath == soundPath }
}
