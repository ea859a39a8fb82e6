/*
 * Resolves sound file names to Uris through the AssetsDownloadManager singleton and checks whether
 * the resolved path exists as a file.
 */
package com.talrabex.corelib.sound

import android.content.Context
import android.net.Uri
import com.talrabex.corelib.assets.AssetsDownloadManager
import java.io.File

object SoundPlayerHelper {

    fun ifSoundExists(context: Context, soundName: String): Boolean {
        val uri = getSoundUri(context, soundName)
        // Only the Uri's path is used, so the check is against the local file system.
        val file = File(uri.path)
        return file.exists()
    }

    fun getSoundUri(context: Context, fileName: String): Uri {
        return AssetsDownloadManager.getInstance(context)
            .getSoundUri(fileName)
    }

}
