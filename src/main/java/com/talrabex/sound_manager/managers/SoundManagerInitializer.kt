/*
 * Stores the Application on SoundManager, which setVolume needs, so initSoundManager must run
 * first. Also sets the music stream volume and adds or removes the shared SoundActionHandler list
 * that every SoundItemHandler notifies.
 */
package com.talrabex.sound_manager.managers

import android.app.Application
import android.content.Context
import android.media.AudioManager
import com.talrabex.sound_manager.managers.SoundManager.application
import com.talrabex.sound_manager.managers.SoundManager.soundActionHandlers
import kotlin.math.roundToInt

object SoundManagerInitializer {

    private var audioManager: AudioManager? = null

    fun initSoundManager(
        application: Application,
    ) {
        SoundManager.application = application
    }

    /**
     * volumeLevel is a fraction of the stream maximum, e.g. 0.5 with a maximum of 15 gives 7.5,
     * rounded to 8.
     */
    fun setVolume(volumeLevel: Float) {
        val context = application.applicationContext
        val audioManager = getAudioManager(context)
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val volume = (volumeLevel * maxVolume).roundToInt()
        getAudioManager(application.applicationContext).setStreamVolume(
            AudioManager.STREAM_MUSIC,
            volume,
            0
        )
    }

    private fun getAudioManager(context: Context): AudioManager {
        // Falls back to the system audio service whenever the field is null.
        return audioManager ?: (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
    }

    fun addSoundActionHandler(handler: SoundActionHandler) {
        soundActionHandlers.add(handler)
    }

    fun removeSoundActionHandler(handler: SoundActionHandler) {
        // Removal is attempted only when the handler is present.
        if (soundActionHandlers.contains(handler))
            soundActionHandlers.remove(handler)
    }

}
