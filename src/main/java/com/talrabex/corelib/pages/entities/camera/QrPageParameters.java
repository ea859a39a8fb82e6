/*
 * Camera settings for the QR scanning page. On top of the shared camera values, it carries a
 * request path, a scale-down resolution, a scanner rectangle size, and the texts and image shown
 * on the page. The QR handler fills it from a QR scan page and passes it to the camera screen;
 * after construction it is only read through getters.
 */
package com.talrabex.corelib.pages.entities.camera;

import com.talrabex.cameralib.models.CameraMode;
import com.talrabex.cameralib.models.FocusMode;
import com.talrabex.corelib.camera.frames.utils.CropType;

public class QrPageParameters extends CameraPageParameters {
    private String requestUrlPath;
    private int scale_down_resolution_width;
    private int scale_down_resolution_height;
    private int scanner_rect_width;
    private int scanner_rect_height;
    private String alternativeTitle;
    private String verboseTitle;
    private String mainBody;
    private String secondaryBody;
    private String buttonText;
    private String qrImage;

    /**
     * Argument order matters because several adjacent arguments share a type. After the preview
     * width and height come the scale-down width and height, then crop type and compress, then the
     * request path and scanner rectangle, and last the six strings alternativeTitle, verboseTitle,
     * mainBody, secondaryBody, buttonText and qrImage. Swapping two of these strings still
     * compiles.
     */
    public QrPageParameters(CameraMode cameraMode, FocusMode focus, int previewResolutionWidth, int previewResolutionHeight, int scale_down_resolution_width, int scale_down_resolution_height, CropType cropType, int compress, String requestUrlPath, int scanner_rect_width, int scanner_rect_height, String alternativeTitle, String verboseTitle, String mainBody, String secondaryBody, String buttonText, String qrImage) {
        super(cameraMode, focus, previewResolutionWidth, previewResolutionHeight, cropType, compress);
        this.requestUrlPath = requestUrlPath;
        this.scale_down_resolution_width = scale_down_resolution_width;
        this.scale_down_resolution_height = scale_down_resolution_height;
        this.scanner_rect_width = scanner_rect_width;
        this.scanner_rect_height = scanner_rect_height;
        this.alternativeTitle = alternativeTitle;
        this.verboseTitle = verboseTitle;
        this.mainBody = mainBody;
        this.secondaryBody = secondaryBody;
        this.buttonText = buttonText;
        this.qrImage = qrImage;
    }

    public String getRequestUrlPath() {
        return requestUrlPath;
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

    public String getAlternativeTitle() {
        return alternativeTitle;
    }

    public String getVerboseTitle() {
        return verboseTitle;
    }

    public String getMainBody() {
        return mainBody;
    }

    public String getSecondaryBody() {
        return secondaryBody;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getQrImage() {
        return qrImage;
    }
}
