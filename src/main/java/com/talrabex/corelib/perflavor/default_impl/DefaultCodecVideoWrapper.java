/*
 * Implements video creation as an empty method. Nothing is written, and the finish listener is
 * never called.
 */
package com.talrabex.corelib.perflavor.default_impl;

import android.content.Context;

import com.talrabex.corelib.perflavor.api.ICodecVideoWrapper;
import com.talrabex.corelib.tilt.compress.CodecVideoListeners;

public class DefaultCodecVideoWrapper implements ICodecVideoWrapper {

    @Override
    public void createVideoFromInnerFilesImages(Context context, int bitrate, int fps, String tiltSavedFramesFolderPath, CodecVideoListeners.ListenToFinishCreateVideo listenToFinishCreateVideo) {

    }
}
