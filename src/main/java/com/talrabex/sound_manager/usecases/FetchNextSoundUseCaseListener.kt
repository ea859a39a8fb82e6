/*
 * Receives the result of FetchNextSoundUseCase: either the polled handler or a notice that the
 * queue is empty.
 */
package com.talrabex.sound_manager.usecases

import com.talrabex.sound_manager.managers.SoundItemHandler

interface FetchNextSoundUseCaseListener {
    fun noSoundInQueue()

    fun onSoundPolledFromQueue(soundItemHandler: SoundItemHandler)
}
