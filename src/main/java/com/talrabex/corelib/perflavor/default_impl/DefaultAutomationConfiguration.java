/*
 * No-op configuration that passes every real value through unchanged and ignores every setter. For
 * example, getPreviewSizeToUse(1920, 1080) gives (1920, 1080), and getFocalLengthToReport(4.2f)
 * gives 4.2f. Manual tilt frames mode always reports off.
 */
package com.talrabex.corelib.perflavor.default_impl;

import android.content.Context;

import com.talrabex.corelib.perflavor.api.IAutomationConfiguration;
import com.talrabex.corelib.utils.Tuple;

public class DefaultAutomationConfiguration implements IAutomationConfiguration {

    @Override
    public void setFocalLengthToUse(float focalLengthToSet) {

    }

    @Override
    public float getFocalLengthToReport(float currentFocalLength) {
        return currentFocalLength;
    }

    @Override
    public void setIsFocusedToReport(boolean value) {

    }

    @Override
    public boolean getIsFocusedToReport(boolean value) {
        return value;
    }

    @Override
    public Tuple<Integer, Integer> getPreviewSizeToUse(int realWidth, int realHeight) {
        // Builds a new tuple on every call with width first and height second, matching the
        // argument order.
        return new Tuple<>(realWidth, realHeight);
    }

    @Override
    public void setPreviewSizeToUse(String previewSize) {

    }

    @Override
    public boolean getIsTiltManualFramesModeOn() {
        return false;
    }

    @Override
    public void setIsTiltManualFramesMode(boolean value) {

    }

    @Override
    public void tiltManualFramesProceedToNextFrame(Context context) {

    }

}
