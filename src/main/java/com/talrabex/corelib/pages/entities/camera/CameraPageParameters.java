/*
 * Holds the camera settings shared by every camera page type: camera mode, focus mode, preview
 * size, crop type and compress value. Subclasses add their page-specific fields and pass these
 * values through the constructor, which sets every field; after that they are only read through
 * getters.
 */
package com.talrabex.corelib.pages.entities.camera;

import com.talrabex.cameralib.models.CameraMode;
import com.talrabex.cameralib.models.FocusMode;
import com.talrabex.corelib.camera.frames.utils.CropType;

import java.io.Serializable;

public abstract class CameraPageParameters implements Serializable {

    private CameraMode cameraMode;
    private int previewResolutionWidth;
    private int previewResolutionHeight;
    private CropType cropType;
    private int compress;
    /**
     * The constructor always overwrites the NONE initializer, so passing null for focus leaves
     * this field null.
     */
    private FocusMode focus = FocusMode.NONE;

    public CameraPageParameters(CameraMode cameraMode, FocusMode focus, int previewResolutionWidth, int previewResolutionHeight, CropType cropType, int compress) {
        this.cameraMode = cameraMode;
        this.previewResolutionWidth = previewResolutionWidth;
        this.previewResolutionHeight = previewResolutionHeight;
        this.cropType = cropType;
        this.compress = compress;
        this.focus = focus;

    }

    public CameraMode getCameraMode() {
        return cameraMode;
    }

    public int getPreviewResolutionWidth() {
        return previewResolutionWidth;
    }

    public int getPreviewResolutionHeight() {
        return previewResolutionHeight;
    }

    public CropType getCropType() {
        return cropType;
    }

    public int getCompress() {
        return compress;
    }

    public FocusMode getFocus() {
        return focus;
    }

}
