/*
 * Callbacks a SoundItemHandler uses to push queue, current-sound and last-sound changes back to
 * its owner.
 */
package com.talrabex.sound_manager.managers

import com.talrabex.sound_manager.models.SoundItem

interface SoundItemHandlerListener {

    fun addSoundHandlerToQueue(soundItemHandler: SoundItemHandler)

    fun onPlayNextSound()

    fun onUpdateLastSoundPlaying(soundItem: SoundItem?)

    fun onUpdateSoundPlaying(soundItemHandler: SoundItemHandler?)

}
