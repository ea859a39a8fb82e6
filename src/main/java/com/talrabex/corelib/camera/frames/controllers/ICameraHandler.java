/*
 * Camera handler contract: a frame listener, an instruction-finish callback, and reset.
 */
package com.talrabex.corelib.camera.frames.controllers;

import com.talrabex.corelib.camera.output.IFrameListener;

public interface ICameraHandler {

    IFrameListener getFrameListener();

    Runnable onInstructionFinish();

    void reset();
}
