/*
 * Ties each crop choice to the bitmap edit action that applies it; none has no action.
 */
package com.talrabex.corelib.camera.frames.utils;

import com.talrabex.corelib.camera.frames.process.EditBitmapActionEyesRotateToLeftFrontCamera;
import com.talrabex.corelib.camera.frames.process.EditBitmapActionRotateToLeft;
import com.talrabex.corelib.camera.frames.process.IEditBitmapAction;

public enum CropType {
    square,
    eyes,
    none;

    /**
     * Builds a new action object on each call; none returns null, so callers must check before
     * using the result.
     */
    public IEditBitmapAction getEditBitmapActionNewInstance() {
        if (this == CropType.square)
            return new EditBitmapActionRotateToLeft();
        else if (this == CropType.eyes)
            return new EditBitmapActionEyesRotateToLeftFrontCamera();
        else return null;
    }
}
