/*
 * Plays one SoundItem at a time with Android MediaPlayer and reports start, completion and errors
 * through PlaySoundListener. playSound releases any earlier player, builds a new one from the URI
 * or the parsed path, and starts it; stopMediaPlayer stops it and reports the sound as canceled.
 * The single mediaPlayer field is the shared state, and the completion callback clears it only
 * while it still refers to the finished player. When SoundPlayer.skipSounds is set, playback is
 * simulated by reporting start and completion at once.
 */
package com.talrabex.sound_manager.usecases

import android.media.MediaPlayer
import android.media.PlaybackParams
import android.util.Log
import com.talrabex.sound_manager.enums.SoundError
import com.talrabex.sound_manager.managers.SoundManager
import com.talrabex.sound_manager.managers.SoundPlayer
import com.talrabex.sound_manager.models.SoundItem
import java.io.File

class SoundPlayerUseCase {
    /**
     * The current player, or null when none is active; it is replaced on each playSound call.
     */
    private var mediaPlayer: MediaPlayer? = null

    suspend fun playSound(sound: SoundItem, listener: PlaySoundListener?) {
        if (sound.soundPath == "go_lenses_asset_container_verify_on_device_verify_success_audio")
            Log.i(SoundManager.TAG, "go_lenses_asset_container_verify_on_device_verify_success_audio")
        // Skipping reports a session id and duration of 0, so listeners still get both a start and
        // a completion.
        if (SoundPlayer.skipSounds) {
            listener?.onSoundStart(0, 0)
            listener?.onSoundComplete(sound)
            return
        }
        try {

            // The previous player is released first so it does not keep playing or hold resources
            // once a new one is made.
            mediaPlayer?.release()
            val soundPath = if (sound.soundUri != null) {
                // A URI is checked as a file path; a missing file or a null path fails with
                // PATH_DOES_NOT_EXIST before any player is created.
                if (!File(sound.soundUri.path ?: "").exists()) {
                    listener?.onSoundError(SoundError.PATH_DOES_NOT_EXIST)
                    return
                }
                sound.soundUri
            } else {
                sound.parsePath()
            }

            mediaPlayer =
                MediaPlayer.create(SoundManager.application.applicationContext, soundPath)

            // MediaPlayer.create returns null when the source cannot be prepared, and that is
            // reported as MP_ERROR.
            if (mediaPlayer != null) {
                mediaPlayer?.setOnCompletionListener { mp ->
                    mp.release()
                    // The identity check stops a newer player that replaced this one from being
                    // cleared.
                    if (mediaPlayer === mp) mediaPlayer = null
                    listener?.onSoundComplete(sound)
                }
                mediaPlayer?.setOnErrorListener { _, what, extra ->
                    listener?.onSoundError(SoundError.MP_ERROR, "what $what extra $extra")
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return@setOnErrorListener true
                }

                mediaPlayer?.start()
                var mpDuration = 0
                mediaPlayer?.let {
                    mpDuration = it.duration
                }
                // Duration is in milliseconds and stays 0 if no player is left after start.
                listener?.onSoundStart(mediaPlayer?.audioSessionId ?: 0, mpDuration)
            } else {
                listener?.onSoundError(SoundError.MP_ERROR, "can not create mediaPlayer")
            }
        } catch (e: Exception) {
            listener?.onSoundError(SoundError.MP_ERROR, "playSound error exception: $e")
        }
    }

    /**
     * Sets 2x speed through PlaybackParams on the player passed in, not on the field; a null
     * argument does nothing.
     */
    fun playAudioAt2xSpeed(mediaPlayer: MediaPlayer?) {
        mediaPlayer?.let {
            val params = PlaybackParams()
            params.setSpeed(2f) // Set playback speed to 2x
            mediaPlayer.playbackParams = params
        }
    }

    /**
     * Stop and release happen only while the player is playing; the field is cleared in every
     * case, then the listener gets SOUND_CANCELED, or MP_ERROR if stopping throws.
     */
    fun stopMediaPlayer(updateListener: Boolean = true, listener: PlaySoundListener?) {
        try {
            Log.i(SoundManager.TAG, "stopMediaPlayer in usecase")
            if (mediaPlayer?.isPlaying == true) {
                Log.i(SoundManager.TAG, "stopMediaPlayer in isPlaying == true")
                mediaPlayer?.stop()
                mediaPlayer?.release()
            }
            mediaPlayer = null
            Log.i(SoundManager.TAG, "stopMediaPlayer in listener $listener")
            listener?.onSoundError(SoundError.SOUND_CANCELED, "", updateListener)
        } catch (e: Exception) {
            Log.i(SoundManager.TAG, "stopMediaPlayer in exception")
            listener?.onSoundError(SoundError.MP_ERROR, "media player stop error: $e", updateListener)
        }
    }

    /**
     * Detaching the callbacks stops the current player from reporting to the listener afterwards.
     */
    fun removeListeners() {
        mediaPlayer?.setOnCompletionListener(null)
        mediaPlayer?.setOnPreparedListener(null)
        mediaPlayer?.setOnErrorListener(null)
    }
}
