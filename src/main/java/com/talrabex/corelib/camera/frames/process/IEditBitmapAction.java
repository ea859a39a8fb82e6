/*
 * Contract for one frame edit step: SendFrameImageTask first tries cropAndRotateImage and sends
 * its bytes when they are not null, otherwise calls editDataImage, then reads getExtraData,
 * getNewRotation and getCropRect from the same instance.
 */
package com.talrabex.corelib.camera.frames.process;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.talrabex.corelib.camera.frames.data.RequestData;

import java.util.HashMap;

public interface IEditBitmapAction {
    Bitmap editDataImage(byte[] yuvBytes, RequestData input, int rotationAngle);

    byte[] cropAndRotateImage(byte[] yuvBytes, int previewFormat, int previewHeight, int previewWidth, int compress, int bottomCropHeight, int rotationAngle);

    HashMap<String, Object> getExtraData();

    Rect getCropRect();

    byte[] editDataImageAndConvertToByteArray(RequestData data);

    int getImageWidth();

    int getImageHeight();

    int getNewRotation();
}
