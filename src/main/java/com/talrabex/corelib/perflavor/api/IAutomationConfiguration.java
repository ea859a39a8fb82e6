/*
 * Lets a flavor override camera and tilt-capture values. Each getter receives the real value and
 * returns the one to use or report. The setters store overrides, and the default keeps none of
 * them.
 */
package com.talrabex.corelib.perflavor.api;

import android.content.Context;

import com.talrabex.corelib.utils.Tuple;

/**
 * Holds automation configuration
 * Should be implemented per specific app flavor
 */
public interface IAutomationConfiguration {

    void setFocalLengthToUse(float focalLengthToSet);
    float getFocalLengthToReport(float currentFocalLength);
    void setIsFocusedToReport(boolean value);
    boolean getIsFocusedToReport(boolean value);
    Tuple<Integer, Integer> getPreviewSizeToUse(int realWidth, int realHeight);
    void setPreviewSizeToUse(String previewSize);
    boolean getIsTiltManualFramesModeOn();
    void setIsTiltManualFramesMode(boolean value);
    void tiltManualFramesProceedToNextFrame(Context context);

}
