/*
 * Immutable-by-default bundle of camera settings built through the nested Builder, plus a few
 * mutable fields the camera code updates while running: rotation, sizes, focus listener, crop
 * origin, live focus distance and the focus-finished flag. CameraOutput passes the same instance
 * with every frame, so changes made through the setters show up in later frames. Several sensor
 * getters return fixed values.
 */
package com.talrabex.corelib.camera.model;

import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.util.Size;

import com.talrabex.cameralib.models.CameraMode;
import com.talrabex.cameralib.models.FocusMode;

public class CameraParameters {
    private CameraMode cameraMode;
    /**
     * Only a default; the constructor overwrites it with whatever the Builder holds, which is also
     * NONE unless a focus method was called.
     */
    private FocusMode focus = FocusMode.NONE;
    private PointF focusPoint;
    private int scannerWidth;
    private int scannerHeight;
    private Size previewSize;
    private Size pictureSize;
    private FocusListener focusListener;
    private int rotation;
    /**
     * Not set by the Builder; starts at 0 until setRealTimeFocusDistance is called.
     */
    private float realTimeFocusDistance;
    /**
     * Read back through getBottomCropHeight; stays 0 until setImageCropOrigin is called.
     */
    private int imageCropOrigin;
    /**
     * The only final field, so the exposure step cannot change after construction.
     */
    private final float incrementValueToExposure;
    /**
     * Only set through the Builder's focus(mode, distance) overload; otherwise it is 0.
     */
    private float focusDistance;
    /**
     * Reports whether focusing has finished, not which focus mode is set; it flips only through
     * setFocusFinish.
     */
    private boolean isFocusFinish = false;

    public float getRealTimeFocusDistance() {
        return realTimeFocusDistance;
    }

    public void setRealTimeFocusDistance(float realTimeFocusDistance) {
        this.realTimeFocusDistance = realTimeFocusDistance;
    }

    /**
     * Stores every argument as given, so the Size and PointF objects are shared with the caller
     * and not copied.
     */
    public CameraParameters(CameraMode cameraMode, FocusMode focus, Size previewSize, Size pictureSize, int scannerWidth, int scannerHeight, PointF focusPoint, FocusListener focusListener, int rotation, float incrementValueToExposure, float focusDistance) {
        this.cameraMode = cameraMode;
        this.focus = focus;
        this.previewSize = previewSize;
        this.pictureSize = pictureSize;
        this.scannerWidth = scannerWidth;
        this.scannerHeight = scannerHeight;
        this.focusPoint = focusPoint;
        this.focusListener = focusListener;
        this.rotation = rotation;
        this.incrementValueToExposure = incrementValueToExposure;
        this.focusDistance = focusDistance;
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * Returns the value stored by setImageCropOrigin under a different name.
     */
    public int getBottomCropHeight() {
        return imageCropOrigin;
    }

    public float getIncrementValueToExposure() {
        return incrementValueToExposure;
    }

    /**
     * Returns the finish flag set by setFocusFinish, not whether a focus mode is active.
     */
    public boolean isFocus() {
        return isFocusFinish;
    }

    public void setFocusFinish(boolean focusFinish) {
        isFocusFinish = focusFinish;
    }

    public void setImageCropOrigin(int imageCropOrigin) {
        this.imageCropOrigin = imageCropOrigin;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Always JPEG, whatever the preview or picture sizes are.
     */
    public int getPreviewFormat() {
        return ImageFormat.JPEG;
    }

    public Size getPictureSize() {
        return pictureSize;
    }

    public void setPictureSize(Size pictureSize) {
        this.pictureSize = pictureSize;
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public void setPreviewSize(Size previewSize) {
        this.previewSize = previewSize;
    }

    public void setFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    public CameraMode getCameraMode() {
        return cameraMode;
    }

    public FocusMode getFocus() {
        return focus;
    }

    public int getScannerHeight() {
        return scannerHeight;
    }

    public int getScannerWidth() {
        return scannerWidth;
    }

    public PointF getFocusPoint() {
        return focusPoint;
    }

    public FocusListener getFocusListener() {
        return focusListener;
    }

    public float getFocusDistance() {
        return focusDistance;
    }

    /**
     * Outcome callbacks for a focus attempt: fail carries the error, timeout and success carry
     * nothing.
     */
    public interface FocusListener {
        void onFocusFail(Throwable e);

        void onFocusTimeout();

        void onFocusSuccess();
    }

    /**
     * This getter and the three below always return 0, so these objects carry no sensor or
     * picture-ratio data.
     */
    public float getSensorSizeHeight() {
        return 0;
    }

    public float getSensorSizeWidth() {
        return 0;
    }

    public float getSensorSizeRatio() {
        return 0;
    }

    public float getMaxPictureSizeRatio() {
        return 0;
    }

    /**
     * Fields not set keep Java defaults: null mode, sizes, point and listener, zero numbers, and
     * focus NONE.
     */
    public static final class Builder {
        CameraMode cameraMode;
        private FocusMode focus = FocusMode.NONE;
        private PointF focusPoint;
        private int rotation;
        private Size previewSize;
        private int scannerWidth;
        private int scannerHeight;
        private Size pictureSize;
        private FocusListener focusListener;
        private float incrementValueToExposure;
        private float focusDistance;

        public static Builder create() {
            return new Builder();
        }

        public Builder mode(CameraMode cameraMode) {
            this.cameraMode = cameraMode;
            return this;
        }

        public Builder rotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder focus(FocusMode focus) {
            this.focus = focus;
            return this;
        }

        /**
         * Each focus overload sets only the fields it names. Example: focus(m, point, listener)
         * then focus(m2, 2f) keeps point and listener and adds distance 2.
         */
        public Builder focus(FocusMode focus, float focusDistance) {
            this.focus = focus;
            this.focusDistance = focusDistance;
            return this;
        }

        public Builder focus(FocusMode focus, PointF focusPoint, FocusListener focusListener) {
            this.focus = focus;
            this.focusPoint = focusPoint;
            this.focusListener = focusListener;
            return this;
        }

        public Builder focus(FocusMode focus, FocusListener focusListener) {
            this.focus = focus;
            this.focusListener = focusListener;
            return this;
        }

        /**
         * Each call replaces the size with a new Size object; there is no check for zero or
         * negative values.
         */
        public Builder previewSize(int width, int height) {
            this.previewSize = new Size(width, height);
            return this;
        }

        public Builder pictureSize(int width, int height) {
            this.pictureSize = new Size(width, height);
            return this;
        }

        public Builder exposure(float incrementValueToExposure) {
            this.incrementValueToExposure = incrementValueToExposure;
            return this;
        }

        public Builder scannerSize(int width, int height) {
            this.scannerWidth = width;
            this.scannerHeight = height;
            return this;
        }

        public CameraMode getCameraMode() {
            return cameraMode;
        }

        /**
         * Each call makes a new instance from the current builder state, so one builder can
         * produce several parameter sets.
         */
        public CameraParameters build() {
            return new CameraParameters(cameraMode, focus, previewSize, pictureSize, scannerWidth, scannerHeight, focusPoint, focusListener, rotation, incrementValueToExposure, focusDistance);
        }
    }
}
