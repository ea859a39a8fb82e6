/*
 * Camera settings for the verification page. It adds a scale-down resolution, a scanner rectangle
 * size, a URL and a face-detection flag to the shared camera values. All values are fixed in the
 * constructor and only read afterwards; the flag is read through isShouldDetectFace.
 */
package com.talrabex.corelib.pages.entities.camera;

import com.talrabex.cameralib.models.CameraMode;
import com.talrabex.cameralib.models.FocusMode;
import com.talrabex.corelib.camera.frames.utils.CropType;

public class VerificationPageParameters extends CameraPageParameters {
    private int scale_down_resolution_width;
    private int scale_down_resolution_height;
    private int scanner_rect_width;
    private int scanner_rect_height;
    private String url;
    private boolean shouldDetectFace;

    /**
     * As in the QR parameters, the scale-down width and height follow the preview size and come
     * before crop type and compress. The four int size arguments are easy to mix up, because any
     * order compiles.
     */
    public VerificationPageParameters(CameraMode cameraMode, FocusMode focus, int previewResolutionWidth, int previewResolutionHeight, int scale_down_resolution_width, int scale_down_resolution_height, CropType cropType, int compress, int scanner_rect_width, int scanner_rect_height, String url, boolean shouldDetectFace) {
        super(cameraMode, focus, previewResolutionWidth, previewResolutionHeight, cropType, compress);
        this.scale_down_resolution_width = scale_down_resolution_width;
        this.scale_down_resolution_height = scale_down_resolution_height;
        this.scanner_rect_width = scanner_rect_width;
        this.scanner_rect_height = scanner_rect_height;
        this.url = url;
        this.shouldDetectFace = shouldDetectFace;
    }

    public int getScale_down_resolution_width() {
        return scale_down_resolution_width;
    }

    public int getScale_down_resolution_height() {
        return scale_down_resolution_height;
    }

    public int getScanner_rect_width() {
        return scanner_rect_width;
    }

    public int getScanner_rect_height() {
        return scanner_rect_height;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShouldDetectFace() {
        return shouldDetectFace;
    }
}
