/*
 * Converts a point given in server-image coordinates into a normalized camera focus point, using
 * the scaled frame size and last crop rectangle held by the FrameScaleAndCropHolder singleton. The
 * server image is taken as a square whose side is the shorter side of the scaled frame. The point
 * is rotated back into that square, shifted by the crop offset, then divided by the scaled size.
 */
package com.talrabex.corelib.camera.frames.utils;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Size;

import com.talrabex.corelib.camera.frames.FrameScaleAndCropHolder;
import com.talrabex.corelib.utils.ScaleAndRotateUtils;

public class CropHelper {
    public static PointF convertServerFocusPointToCameraFocusPoint(Point serverQrCodePoint, int sampleSize) {
        Size scaledImageSizeBeforeRotateToLeft = FrameScaleAndCropHolder.getInstance().getScaledSizeBeforeCrop();

        // The rotation works within the square server size, not the full scaled frame, so the
        // frame's aspect ratio does not skew the point.
        Point qrCodePointOnFrame = ScaleAndRotateUtils.rotate90Counterclockwise(serverQrCodePoint, getServerImageSize(scaledImageSizeBeforeRotateToLeft));

        Rect rect = FrameScaleAndCropHolder.getInstance().getLastCropRect();
        // With no crop rectangle recorded, the point is treated as already relative to the frame
        // origin.
        if (rect != null) {
            qrCodePointOnFrame.x = qrCodePointOnFrame.x + rect.left;
            qrCodePointOnFrame.y = qrCodePointOnFrame.y + rect.top;
        }

        // Example: x = 300 on a scaled width of 1200 gives 0.25; points inside the scaled frame
        // map to the range 0 to 1.
        float cameraPointXPercent = (float)qrCodePointOnFrame.x / (float)scaledImageSizeBeforeRotateToLeft.getWidth();
        float cameraPointYPercent = (float)qrCodePointOnFrame.y / (float)scaledImageSizeBeforeRotateToLeft.getHeight();

        PointF cameraPoint = new PointF(cameraPointXPercent, cameraPointYPercent);
        return cameraPoint;
    }

    private static Size getServerImageSize(Size readPictureSize) {
        // server crop images to square
        int serverImageWidthAndHeight = Math.min(readPictureSize.getWidth(), readPictureSize.getHeight());
        Size serverImageSize = new Size(serverImageWidthAndHeight, serverImageWidthAndHeight);
        return serverImageSize;
    }
}
