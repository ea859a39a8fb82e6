/*
 * Keeps one delayed check at a time: after a sound's wait has passed, if it is still
 * SoundManager.lastPlayingSound, the listener resets that state.
 */
package com.talrabex.sound_manager.usecases

import com.talrabex.sound_manager.managers.SoundManager
import com.talrabex.sound_manager.models.SoundItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object SecToWaitUseCase {
    private var checkAndResetSoundJob: Job = Job()

    fun checkAndResetSound(sound: SoundItem, listener: SecToWaitListener) {
        // Cancelling first keeps only one pending check, so a new call drops the earlier sound's
        // check and starts its own timer.
        checkAndResetSoundJob.cancel()
        checkAndResetSoundJob = CoroutineScope(Dispatchers.IO).launch {
            // Seconds become milliseconds: a wait of 2 delays 2000 ms, and 0 checks at once.
            delay(sound.secToWaitBefore * 1000)
            if (SoundManager.lastPlayingSound?.soundPath == sound.soundPath) {
                listener.initLastPlayingSound()
            }
        }

        checkAndResetSoundJob.start()
    }
}
