/*
 * Converts an ImageProxy into a rotated ARGB_8888 Bitmap. It reads only the first image plane as
 * packed pixels and returns null when the proxy, its image or its planes are missing.
 */
package com.talrabex.cameralib.utils;

import android.graphics.Bitmap;
import android.media.Image;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

import com.talrabex.commons.utils.ImageUtils;

import java.nio.ByteBuffer;

public class ImageProxyUtils extends ImageUtils {

  private static final String TAG = ImageProxyUtils.class.getSimpleName();

  public static Bitmap fromImageProxyToBitmap(ImageProxy image) {

    if (image == null) {
      return null;
    }

    if (image.getImage() == null) {
      return null;
    }

    ImageInfo imageInfo = image.getImageInfo();

    Image mediaImage = image.getImage();
    Image.Plane[] planes = mediaImage.getPlanes();

    if (planes.length == 0) {
      return null;
    }

    ByteBuffer rBuffer = planes[0].getBuffer();
    int rPixelStride = planes[0].getPixelStride();
    int rRowStride = planes[0].getRowStride();

    // extra bytes at the end of each row, expressed as extra pixels in the bitmap width
    int rowPadding = rRowStride - mediaImage.getWidth() * rPixelStride;

    // Widening the bitmap by the padding lets copyPixelsFromBuffer take each padded row as it is.
    // For example, a width of 640, a pixel stride of 4 and a row stride of 2600 give 40 padding
    // bytes, so the bitmap is 650 pixels wide and is later cropped back to 640.
    Bitmap bmp = Bitmap.createBitmap(mediaImage.getWidth() + rowPadding / rPixelStride, mediaImage.getHeight(),
        Bitmap.Config.ARGB_8888);
    bmp.copyPixelsFromBuffer(rBuffer);
    if (rowPadding > 0) {
      bmp = Bitmap.createBitmap(bmp, 0, 0, mediaImage.getWidth(), mediaImage.getHeight());
    }

    // Padding columns are cropped before rotation.
    return rotateBitmap(bmp, imageInfo.getRotationDegrees());
  }
}
