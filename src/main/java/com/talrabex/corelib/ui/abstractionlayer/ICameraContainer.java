/*
 * Gives access to a camera view and its functionality wrapper, and can remove that view.
 */
package com.talrabex.corelib.ui.abstractionlayer;

import com.talrabex.corelib.camera.listeners.ICameraFunctionalityWrapper;

public interface ICameraContainer {
    ICameraView getCameraView();

    ICameraFunctionalityWrapper getCameraFunctionalityWrapper();

    void removeCameraView();
}
