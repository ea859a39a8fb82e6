/*
 * Called by SecToWaitUseCase after a sound's wait has passed while it is still the last playing
 * sound.
 */
package com.talrabex.sound_manager.usecases

interface SecToWaitListener {
    fun initLastPlayingSound()
}
