/*
 * Receives a parsed scan result with the frame bytes and camera parameters it came from.
 */
package com.talrabex.corelib.qr;

import com.talrabex.corelib.camera.model.CameraParameters;

public interface IBarcodeListenerCallback {
    void onScanned(
            BarcodeData barcodeData,
            byte[] picture,
            CameraParameters parameters
    );
}
