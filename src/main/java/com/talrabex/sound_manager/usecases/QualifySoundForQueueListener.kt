/*
 * Outcome of QualifySoundForQueueUseCase: the sound either goes to the queue or is skipped with a
 * SoundSkipReason.
 */
package com.talrabex.sound_manager.usecases

import com.talrabex.sound_manager.enums.SoundSkipReason
import com.talrabex.sound_manager.models.SoundItem

interface QualifySoundForQueueListener {
    fun onAddSoundToQueue(soundItem: SoundItem)

    fun onSoundNotAddedToQueue(soundItem: SoundItem, skipReason: SoundSkipReason)
}
