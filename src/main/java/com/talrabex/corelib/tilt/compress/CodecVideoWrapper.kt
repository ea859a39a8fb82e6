/*
 * Builds an mp4 from image frames kept in a cache subfolder, handing the encoding to
 * CodecImageUseCase and reporting the result through the given listener. The output file is named
 * from the folder name and tilt index and is created empty first if absent.
 */
package com.talrabex.corelib.tilt.compress

import android.content.Context
import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.perflavor.api.ICodecVideoWrapper
import com.talrabex.corelib.tilt.compress.impl.CodecImageUseCase
import com.talrabex.corelib.tilt.compress.impl.CodecImagesListener
import java.io.File

/**
 * Wrapper class for methods using File IO and Media Codec.
 */

class CodecVideoWrapper : ICodecVideoWrapper {

    companion object {
        private const val TAG = "CodecVideoWrapper"
    }

    override fun createVideoFromInnerFilesImages(context: Context, tiltIndex: Int, tiltFramesCount: Int , folderName : String, listenToFinishCreateVideo : CodecVideoListeners.ListenToFinishCreateVideo){
        val parentFolder: File = File(context.cacheDir.path + "/" + folderName)
        // For example, folder "tilt" and index 2 give cacheDir/tilt2.mp4, which sits beside the
        // frames folder, not inside it.
        val videoFile = File(context.cacheDir.path, folderName + tiltIndex + ".mp4")
        // An existing file with that name is kept as is, not deleted.
        if (!videoFile.exists())
            videoFile.createNewFile()
        val codecImageUseCase = CodecImageUseCase()
        codecImageUseCase.createVideosFromImages(object : CodecImagesListener {
            override fun onSuccess() {
                // Success hands back the same File object created above.
                listenToFinishCreateVideo.onFinishExecute(videoFile)
            }

            override fun onFailure(error: Throwable) {
                // Failures are logged here and then passed on unchanged.
                Logger.e(TAG, "onFailure", error)
                listenToFinishCreateVideo.onFailure(error)
            }
        }, videoFile, parentFolder, folderName, tiltIndex, tiltFramesCount, context.contentResolver)
    }
}
