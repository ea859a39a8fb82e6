/*
 * Takes the head of SoundManager.soundQueue and gives it to the listener, or calls noSoundInQueue
 * when nothing is there.
 */
package com.talrabex.sound_manager.usecases

import com.talrabex.sound_manager.managers.SoundManager

class FetchNextSoundUseCase {
    fun fetchNextSoundInQueue(listener: FetchNextSoundUseCaseListener) {
        if (SoundManager.soundQueue.isNotEmpty()) {
            val soundToPlayNextAudio = SoundManager.soundQueue.poll()
            // poll returns null on an empty queue, so that case also ends in noSoundInQueue.
            if (soundToPlayNextAudio != null) listener.onSoundPolledFromQueue(soundToPlayNextAudio)
            else listener.noSoundInQueue()
        } else listener.noSoundInQueue()
    }
}
