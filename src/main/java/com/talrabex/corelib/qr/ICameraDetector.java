/*
 * A frame listener that can also report whether its detection has finished.
 */
package com.talrabex.corelib.qr;

import com.talrabex.corelib.camera.output.IFrameListener;

public interface ICameraDetector extends IFrameListener {
    Boolean didFinishDetection();
}
