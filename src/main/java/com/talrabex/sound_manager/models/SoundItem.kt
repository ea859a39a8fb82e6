/*
 * Describes one sound request: its path or URI, its priority and its wait in seconds, with helpers
 * to parse the path and build a display name.
 */
package com.talrabex.sound_manager.models

import android.net.Uri
import com.talrabex.sound_manager.enums.SoundPriority

data class SoundItem(
    var soundPath: String,
    val soundUri: Uri? = null,
    val priority: SoundPriority = SoundPriority.HIGH,
    val secToWaitBefore: Long = 0,
) {
    fun parsePath(): Uri = Uri.parse(soundPath)

    fun getSoundName(): String {
        // The name is at most 19 characters after the last slash, with underscores turned into
        // spaces: "a/b_c.mp3" gives indices 2..8, then "b c".
        val startIndex = soundPath.lastIndexOf("/") + 1
        return soundPath.substring(startIndex..minOf((startIndex + 18), soundPath.length - 1))
            .replace("_", " ").replace(".mp3", "")
    }
}
