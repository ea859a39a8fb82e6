/*
 * Process-wide holder, created lazily on the first getInstance call. It stores the last crop
 * rectangle applied to a frame and the frame size it was cut from. Both values start null and are
 * simply overwritten by each setter.
 */
package com.talrabex.corelib.camera.frames;

import android.graphics.Rect;
import android.util.Size;

public class FrameScaleAndCropHolder {

  private static FrameScaleAndCropHolder instance;
  //last crop rect applied to the frame
  private Rect mLastCropRect;
  //size of the scaled frame before the crop
  private Size mScaledSizeBeforeCrop;

  public static FrameScaleAndCropHolder getInstance() {
    if (instance == null) {
      instance = new FrameScaleAndCropHolder();
    }
    return instance;
  }

  public Rect getLastCropRect() {
    return mLastCropRect;
  }

  public void setLastCropRect(Rect lastCropRect) {
    this.mLastCropRect = lastCropRect;
  }

  public Size getScaledSizeBeforeCrop() {
    return mScaledSizeBeforeCrop;
  }

  public void setScaledSizeBeforeCrop(Size scaledSizeBeforeCrop) {
    this.mScaledSizeBeforeCrop = scaledSizeBeforeCrop;
  }
}
