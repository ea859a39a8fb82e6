/*
 * Single callback fired once the camera fragment is ready for use.
 */
package com.talrabex.corelib.camera.listeners;

import com.talrabex.corelib.ui.fragments.Camera2Fragment;

public interface OnCameraReadyListener {
    void onCameraReady(Camera2Fragment cameraView);
}
