/*
 * Turns a raw YUV frame into a rotated square bitmap. editDataImage decodes the bytes and may
 * scale them down while rewriting the request's preview size and bottom crop. rotateManually then
 * builds a rotation matrix, and createNewBitmap crops and rotates in one step and records the crop
 * origin back in the request. The fields carry one frame's state into createNewBitmap, getCropRect
 * and getExtraData, so editDataImage must run before those.
 */
package com.talrabex.corelib.camera.frames.process;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.talrabex.commons.utils.ImageUtils;
import com.talrabex.corelib.camera.frames.data.RequestData;

import java.util.HashMap;
import java.util.Objects;

public class EditBitmapActionRotateToLeft implements IEditBitmapAction {

    private RequestData input;
    private Rect rectCrop;
    private HashMap<String, Object> extraData;
    private int bottomCropHeight;


    @Override
    public Bitmap editDataImage(byte[] yuvBytes, RequestData input, int rotationAngle) {
        extraData = input.getExtraData();
        bottomCropHeight = input.getBottomCropHeight();
        this.input = input;
        Bitmap bitmap = ImageUtils.yuvBytesToBitmap(yuvBytes, input.getPictureWidth(), input.getPictureHeight(),
                input.getCompress());

        // Scaling runs only when a nonzero scale width is set and differs from the preview width;
        // Objects.equals compares the boxed values.
        if (input.getScaleDownWidth() != null && input.getScaleDownWidth() != 0
                && !Objects.equals(input.getScaleDownWidth(), input.getPreviewWidth())) {
            bitmap = ImageUtils.scaleDownBitmap(bitmap, input.getScaleDownWidth(), input.getScaleDownHeight());
            input.setPreviewWidth(input.getScaleDownWidth());
            input.setPreviewHeight(input.getScaleDownHeight());
            // Offset that centres a square of side height in a landscape frame: a 640x480 frame
            // gives (640 - 480) / 2 = 80.
            input.setBottomCropHeight((input.getPreviewWidth() - input.getPreviewHeight()) / 2);
            // Refreshed because createNewBitmap reads the field, not the request.
            bottomCropHeight = input.getBottomCropHeight();
        }

        return rotateManually(bitmap, input.getDisplayOrientation());
    }

    public Bitmap rotateManually(Bitmap originalBitmap, int rotationAngle) {
        Matrix matrix = new Matrix();
        // With display orientation 90 the rotation is 90 - 90 = 0; with 270 it is -180.
        int rotation = getNewRotation() - rotationAngle;
        matrix.postRotate(rotation);
        return createNewBitmap(originalBitmap, matrix);
    }

    protected Bitmap createNewBitmap(Bitmap bitmap, Matrix matrix) {
        // Square of side bitmap height starting bottomCropHeight pixels in: for 640x480 with
        // offset 80 it spans x 80 to 560, and offset plus height must not exceed the width or
        // createBitmap throws.
        rectCrop = new Rect(bottomCropHeight, 0, bitmap.getHeight() + bottomCropHeight, bitmap.getHeight());
        Bitmap result = Bitmap.createBitmap(bitmap, rectCrop.left, rectCrop.top, rectCrop.width(),
                rectCrop.height(), matrix, true);
        // The offset becomes the crop origin and is then cleared, so later steps see no bottom
        // crop left to apply.
        input.setCropOriginX(input.getBottomCropHeight());
        input.setCropOriginY(0);
        input.setBottomCropHeight(0);
        return result;
    }

    @Override
    public int getNewRotation() {
        return 90;
    }

    @Override
    public HashMap<String, Object> getExtraData() {
        return extraData;
    }

    @Override
    public Rect getCropRect() {
        return rectCrop;
    }

    @Override
    public byte[] editDataImageAndConvertToByteArray(RequestData input) {
        return input.getImageData();
    }

    @Override
    public byte[] cropAndRotateImage(byte[] yuvBytes, int previewFormat, int previewHeight, int previewWidth, int compress, int bottomCropHeight, int rotationAngle) {
        // Returning null makes SendFrameImageTask fall back to editDataImage.
        return null;
    }

    @Override
    public int getImageHeight() {
        return 0;
    }

    @Override
    public int getImageWidth() {
        return 0;
    }

    /**
     * Not static, so the eye constructor can read the enclosing extra data field.
     */
    class RectToCrop {
        int x = 0;
        int y = 0;
        int height;
        int width;

        public RectToCrop(int width, int height) {
            this.height = height;
            this.width = width;
        }

        public RectToCrop(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.height = height;
            this.width = width;
        }

        /**
         * Eyes at (100,200) and (140,200) give distance 40 and side 100; the centre x is the
         * larger eye x, 140, and y is 200, so x = 140 - 100/1.2, truncated to 56, and y = 150. A
         * side that overflows the bitmap is reset to the full bitmap length from 0, so the crop
         * can stop being square.
         */
        public RectToCrop(Bitmap bitmap, float leye_x, float reye_x, float leye_y, float reye_y) {
            double powdouble = Math.pow(leye_x - reye_x, 2) + Math.pow(leye_y - reye_y, 2);
            int eye_distance = (int) Math.sqrt(powdouble);
            width = height = (int) (eye_distance * 2.5);
            int middle_x = (int) Math.max(((Float) extraData.get("leye_x")).floatValue(),
                    ((Float) extraData.get("reye_x")).floatValue());
            int middle_y = (int) ((((Float) extraData.get("leye_y")).floatValue()
                    + (Float) extraData.get("reye_y")) / 2.0F);

            this.x = (int) Math.max(0, (middle_x - width / 1.2));
            this.y = Math.max(0, (middle_y - height / 2));
            if (y + height > bitmap.getHeight()) {
                height = bitmap.getHeight();
                y = 0;
            }
            if (x + width > bitmap.getWidth()) {
                width = bitmap.getWidth();
                x = 0;
            }

        }
    }
}
