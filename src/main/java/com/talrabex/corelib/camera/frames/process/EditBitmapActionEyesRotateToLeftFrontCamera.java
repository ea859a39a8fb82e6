/*
 * Rotates a front-camera frame the opposite way to its parent and, when the request's extra data
 * holds eye positions, cuts a square around the eyes from the rotated bitmap. editDataImage keeps
 * the extra data map before the parent decodes, scales and calls rotateManually, which lands in
 * the createNewBitmap override here. That override rewrites the eye coordinates relative to the
 * crop and adds the crop bounds, and getCropRect needs it to have run first.
 */
package com.talrabex.corelib.camera.frames.process;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.camera.frames.data.RequestData;

import java.util.HashMap;

public class EditBitmapActionEyesRotateToLeftFrontCamera extends EditBitmapActionRotateToLeft {

    private static final String TAG = EditBitmapActionEyesRotateToLeftFrontCamera.class.getSimpleName();

    private RectToCrop rectToCrop;
    private HashMap<String, Object> extraData;

    @Override
    public Bitmap editDataImage(byte[] yuvBytes, RequestData input, int rotationAngle) {
        // Stored here because the parent's field is private and the createNewBitmap override reads
        // this map during the super call.
        extraData = input.getExtraData();
        return super.editDataImage(yuvBytes, input, rotationAngle);
    }

    @Override
    protected Bitmap createNewBitmap(Bitmap bitmap, Matrix matrix) {
        // Unlike the parent, no bottom offset is cut and the request's crop origin is not touched;
        // the rect spans the whole bitmap from 0,0, so only the rotation applies.
        rectToCrop = new RectToCrop(bitmap.getWidth(), bitmap.getHeight());
        Bitmap result = Bitmap.createBitmap(bitmap, rectToCrop.x, rectToCrop.y, rectToCrop.width, rectToCrop.height, matrix, true);

        if (extraData != null && extraData.containsKey("leye_x")) {
            try {
                // RectToCrop is sized against the rotated bitmap and reads the eye centre from the
                // enclosing parent's extra data field.
                rectToCrop = new RectToCrop(result, ((Float) extraData.get("leye_x")).floatValue(),
                        ((Float) extraData.get("reye_x")).floatValue(),
                        ((Float) extraData.get("leye_y")).floatValue(),
                        ((Float) extraData.get("reye_y")).floatValue());

                // eye coordinates become relative to the cropped area
                extraData.put("leye_x", (Float) extraData.get("leye_x") - rectToCrop.x);
                extraData.put("leye_y", (Float) extraData.get("leye_y") - rectToCrop.y);
                extraData.put("reye_x", (Float) extraData.get("reye_x") - rectToCrop.x);
                extraData.put("reye_y", (Float) extraData.get("reye_y") - rectToCrop.y);

                extraData.put("rcrop_x", rectToCrop.x);
                extraData.put("rcrop_y", rectToCrop.y);
                extraData.put("rcrop_w", rectToCrop.width);
                extraData.put("rcrop_h", rectToCrop.height);
                try {
                    // If both eyes share a point, distance and size are 0, createBitmap throws,
                    // and the full rotated bitmap is returned while extra data already holds the
                    // shifted values.
                    result = Bitmap.createBitmap(result, rectToCrop.x, rectToCrop.y, rectToCrop.width, rectToCrop.height);
                } catch (IllegalArgumentException e) {
                    Logger.e(TAG, "EditBitmapActionEyesRotateToLeftFrontCamera createBitmap IllegalArgumentException", e);
                }

            } catch (ClassCastException e) {
                // Only the Float casts in the constructor call can throw this, before any key is
                // rewritten, so extra data stays unchanged.
                Logger.e(TAG, "EditBitmapActionEyesRotateToLeftFrontCamera ClassCastException", e);
            }
        }


        return result;
    }

    @Override
    public int getNewRotation() {
        // With display orientation 90, rotateManually turns this frame by 180 degrees, where the
        // parent turns it by 0.
        return 270;
    }

    @Override
    public Rect getCropRect() {
        return new Rect(rectToCrop.x, rectToCrop.y, rectToCrop.x + rectToCrop.width, rectToCrop.y + rectToCrop.height);
    }

}
