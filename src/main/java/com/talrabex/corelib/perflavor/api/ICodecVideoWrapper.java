/*
 * Turns a folder of saved tilt frames into a video at the given bitrate and fps, with the listener
 * told when creation finishes.
 */
package com.talrabex.corelib.perflavor.api;

import android.content.Context;

import com.talrabex.corelib.tilt.compress.CodecVideoListeners;

public interface ICodecVideoWrapper {
    void createVideoFromInnerFilesImages(Context context, int bitrate, int fps, String tiltSavedFramesFolderPath, CodecVideoListeners.ListenToFinishCreateVideo listenToFinishCreateVideo);
}
