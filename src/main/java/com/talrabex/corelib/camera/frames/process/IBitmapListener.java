/*
 * Callback that receives the crop rectangle applied to a processed frame.
 */
package com.talrabex.corelib.camera.frames.process;

import android.graphics.Rect;

public interface IBitmapListener {
    public void rectAfterCrop(Rect rect);
}
