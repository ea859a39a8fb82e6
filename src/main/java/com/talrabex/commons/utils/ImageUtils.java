/*
 * Static helpers for camera frames and bitmaps: NV21 frames to JPEG bytes and bitmaps, rotating,
 * mirroring, scaling and cropping bitmaps, turning an NV21 buffer by 180 degrees, mapping preview
 * touch points into photo coordinates, choosing power-of-two sample factors, and building a
 * density-specific logo URL. The YUV overloads default the crop rectangle to the full frame and
 * meet in yuvBytesToBitmapImpl. That method encodes through yuvBytesToJpegBytes, decodes with
 * BitmapFactory, and returns null after logging any failure. The only field is the log tag, so
 * there is no shared state and no call order to keep.
 */
package com.talrabex.commons.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrabex.commons.logs.Logger;

import java.io.ByteArrayOutputStream;
import java.util.Comparator;

public class ImageUtils {
	private static final String TAG = "ImageUtils";

	/**
	 * Crops nothing: the rectangle covers the whole width by height frame.
	 */
	@Nullable
	public static Bitmap yuvBytesToBitmap(@Nullable byte[] yuvBytes, int imageWidth, int imageHeight, int quality) {
		return yuvBytesToBitmap(yuvBytes, imageWidth, imageHeight, quality, new Rect(0, 0, imageWidth, imageHeight));
	}

	/**
	 * Asks BitmapFactory for an immutable result through inMutable = false.
	 */
	@Nullable
	public static Bitmap yuvBytesToBitmap(@Nullable byte[] yuvBytes, int imageWidth, int imageHeight, int quality, @NonNull Rect rect) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inMutable = false;

		return yuvBytesToBitmapImpl(yuvBytes, imageWidth, imageHeight, quality, rect, options);
	}

	@Nullable
	public static Bitmap yuvBytesToBitmapMutable(@Nullable byte[] yuvBytes, int imageWidth, int imageHeight, int quality) {
		return yuvBytesToBitmapMutable(yuvBytes, imageWidth, imageHeight, quality, new Rect(0, 0, imageWidth, imageHeight));
	}

	/**
	 * Passes no options, so BitmapFactory decodes with its defaults.
	 */
	@Nullable
	public static Bitmap yuvBytesToBitmapMutable(@Nullable byte[] yuvBytes, int imageWidth, int imageHeight, int quality, @NonNull Rect rect) {
		BitmapFactory.Options options = null;
		return yuvBytesToBitmapImpl(yuvBytes, imageWidth, imageHeight, quality, rect, options);
	}

	/**
	 * Any Throwable, including a null or too-short yuvBytes, is caught and logged, so callers get
	 * null and must check for it.
	 */
	@Nullable
	public static Bitmap yuvBytesToBitmapImpl(@Nullable byte[] yuvBytes, int imageWidth, int imageHeight, int quality, @NonNull Rect rect, @Nullable BitmapFactory.Options options) {
		Logger.d(TAG, "yuvBytesToBitmapImpl " + imageWidth + "x" + imageHeight);
		try {
			// The array holds JPEG-encoded output, not NV21, so it can go straight to
			// BitmapFactory.
			byte[] nv21Bytes = yuvBytesToJpegBytes(yuvBytes, imageWidth, imageHeight, rect, quality);
			return BitmapFactory.decodeByteArray(nv21Bytes, 0, nv21Bytes.length, options);
		} catch (Throwable throwable) {
			Logger.e(TAG, "yuvBytesToBitmapImpl failure", throwable);
		}

		return null;
	}


	@Nullable
	public static byte[] yuvBytesToJpegBytes(@Nullable byte[] yuvBytes, int imageWidth, int imageHeight, int quality) {
		return yuvBytesToJpegBytes(yuvBytes, imageWidth, imageHeight, new Rect(0, 0, imageWidth, imageHeight), quality);
	}

	/**
	 * Reads the bytes as NV21 with default strides, so the buffer must hold a full width by height
	 * frame. Only the rect region is encoded, and errors reach the caller because nothing is
	 * caught here.
	 */
	@Nullable
	public static byte[] yuvBytesToJpegBytes(@Nullable byte[] yuvBytes, int imageWidth, int imageHeight, @NonNull Rect rect, int quality) {
		Logger.d(TAG, "yuvBytesToJpegBytes");

		YuvImage yuvImage = new YuvImage(yuvBytes, ImageFormat.NV21, imageWidth, imageHeight, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		yuvImage.compressToJpeg(rect, quality, out);

		byte[] imageBytes = out.toByteArray();
		return imageBytes;
	}


	/**
	 * The filter flag smooths the result. A 90 or 270 degree turn swaps width and height in the
	 * returned bitmap.
	 */
	@NonNull
	public static Bitmap rotateBitmap(@NonNull Bitmap rotateMe, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(rotateMe, 0, 0, rotateMe.getWidth(), rotateMe.getHeight(), matrix, true);
	}

	@NonNull
	public static Bitmap rotateBitmapAndFlipX(@NonNull Bitmap rotateMe, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Applied after the rotation, so the mirror acts on the already rotated image.
		matrix.postScale(-1, 1);
		return Bitmap.createBitmap(rotateMe, 0, 0, rotateMe.getWidth(), rotateMe.getHeight(), matrix, true);
	}

	/**
	 * Filtering is off, so pixels are sampled without smoothing; the target size is used as given,
	 * and up-scaling happens too.
	 */
	@NonNull
	public static Bitmap scaleDownBitmap(@NonNull Bitmap myBitmap, int newWidth, int newHeight) {
		return Bitmap.createScaledBitmap(myBitmap, newWidth, newHeight, false);
	}

	/**
	 * Expects NV21-style 4:2:0 data: a full luma plane followed by interleaved chroma pairs,
	 * width*height*3/2 bytes in all.
	 */
	@NonNull
	public static byte[] rotateYUV420Degree180(@NonNull byte[] src, int imageWidth, int imageHeight) {
		int count = imageWidth * imageHeight;
		byte[] dst = new byte[count * 3 / 2];
		int i = 0;
		// The luma plane is simply reversed. For a 2x2 frame, count is 4, dst has 6 bytes, luma is
		// copied from src[3] down to src[0], and then the single chroma pair src[4], src[5]
		// follows.
		for (int idx = count - 1; idx >= 0; idx--) {
			dst[i++] = src[idx];
		}
		// chroma pairs are reversed in order but keep their internal byte order
		for (int idx = dst.length - 1; idx >= count; idx -= 2) {
			dst[i++] = src[idx - 1];
			dst[i++] = src[idx];
		}
		return dst;
	}

	@NonNull
	public static Rect getCropRectForLandscape(int width, int height, boolean enableLandscapePictures) {
		int rectSide = Math.min(width, height);
		// For 1920x1080 the side is 1080 and the offset is (1920 - 1080) / 2 = 420.
		int landscapeCropSide = (Math.max(width, height) - rectSide) / 2;

		// Enabled keeps everything right of the offset, here Rect(420, 0, 1920, 1080); disabled
		// takes a centred square, Rect(420, 0, 1500, 1080), which is 1080 wide.
		if (enableLandscapePictures) {
			return new Rect(landscapeCropSide, 0, width, height);
		} else {
			return new Rect(landscapeCropSide, 0, width - landscapeCropSide, height);
		}
	}

	/**
	 * Scales from preview size to output size first, then applies the rotation that swaps axes.
	 * Preview 1000x500, output 2000x1000 and touch (100, 50) give (200, 100) and then (100, 1800).
	 */
	@NonNull
	public static Point getRealCoordinates(@NonNull Point screenCoords, Size previewSize, Size outputSize) {
		Point coordsAfterScale = getCoordinatesAfterScale(screenCoords, previewSize, outputSize);
		Point coordsAfterRotation = getCoordinatesAfterRotation(coordsAfterScale, outputSize);
		return coordsAfterRotation;
	}

	/**
	 * Each axis has its own factor, so differing aspect ratios stretch the point unevenly; results
	 * are rounded to whole pixels.
	 */
	@NonNull
	private static Point getCoordinatesAfterScale(@NonNull Point screenCoords, @NonNull Size previewSize, @NonNull Size photoSize) {
		float factorW = (float) photoSize.getWidth() / previewSize.getWidth();
		float factorH = (float) photoSize.getHeight() / previewSize.getHeight();
		int realX = Math.round(screenCoords.x * factorW);
		int realY = Math.round(screenCoords.y * factorH);
		return new Point(realX, realY);
	}

	/**
	 * The new x is the old y and the new y counts back from the output width, a quarter turn of
	 * the point.
	 */
	@NonNull
	private static Point getCoordinatesAfterRotation(@NonNull Point screenCoords, @NonNull Size photoSize) {
		int x = photoSize.getWidth() - screenCoords.x;
		int y = screenCoords.y;
		return new Point(y, x);
	}

	/**
	 * Returns the largest power of two that keeps both halved dimensions at least the requested
	 * size, and 1 if the image already fits. For 4000x3000 with 1000x1000 requested, 2 passes
	 * because 1500 >= 1000, 4 fails because 750 < 1000, so the result is 2.
	 */
	public static int calculateBitmapScaleFactor(int imageWidth, int imageHeight, int reqWidth, int reqHeight) {
		int scaleFactor = 1;
		if (imageHeight > reqHeight || imageWidth > reqWidth) {
			final int halfHeight = imageHeight / 2;
			final int halfWidth = imageWidth / 2;
			while ((halfHeight / scaleFactor) >= reqHeight && (halfWidth / scaleFactor) >= reqWidth) {
				scaleFactor *= 2;
			}
		}
		return scaleFactor;
	}

	/**
	 * Returns a square of size (2r + 1) rectangle with the input pixelIndex as a center,
	 * or fully contained in the input image, which ever has the smaller size region.
	 * Note that the input center pixel index is included in the crop region to ensure
	 * that the returned crop frame at least contains the whole mark.
	 *
	 * @param pixelIndex The pixel index around which the crop rectangle will be constructed.
	 * @param r          The crop frame will be of size (2r + 1)x(2r + 1)
	 * @param imageWidth The width (in pixels) of the original image.
	 * @param imageHeight The height (in pixels) of the original image.
	 * @return A squared rectangle, or the largest possible rectangle contained in the image
	 */
	public static Rect getSquareAroundPoint(Point pixelIndex, int r, int imageWidth, int imageHeight) {
		// The bounds check is inclusive, so a point equal to the width or height passes.
		if (pixelIndex.x < 0 || pixelIndex.x > imageWidth || pixelIndex.y < 0 || pixelIndex.y > imageHeight) {
			throw new IllegalArgumentException("Received point outside image boundaries! Point [" + pixelIndex + "] for " + imageWidth + "x" + imageHeight + " image");
		}
		// Each edge is clamped to the image. Point (95, 50) with r = 10 in a 100x100 image gives
		// left 85, right 99 instead of 105, top 40, bottom 60.
		int left = Math.max(0, pixelIndex.x - r);
		int right = Math.min(imageWidth - 1, pixelIndex.x + r);
		int top = Math.max(0, pixelIndex.y - r);
		int bottom = Math.min(imageHeight - 1, pixelIndex.y + r);
		Rect result = new Rect(left, top, right, bottom);
		return result;
	}

	/**
	 * Orders sizes by pixel count only, so 100x200 and 200x100 compare equal.
	 */
	public static class CompareSizesByArea implements Comparator<Size> {
		@Override
		public int compare(@NonNull Size lhs, @NonNull Size rhs) {
			// We cast here to ensure the multiplications won't overflow
			return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
		}
	}

	/**
	 * The crop rectangle comes from the given width and height, not from the decoded bitmap, so
	 * they must match its real dimensions or createBitmap fails.
	 */
	@Nullable
	@Deprecated
	public static Bitmap jpegByteArrayToBitmap(@Nullable byte[] jpegData, int imageWidth, int imageHeight, boolean enableLandscapePictures) {
		Bitmap rotatedBitmap = byteArrayToBitmap(jpegData);
		Rect cropRect = getCropRectForLandscape(imageWidth, imageHeight, enableLandscapePictures);
		Bitmap croppedBitmap = Bitmap.createBitmap(rotatedBitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
		return croppedBitmap;
	}

	/**
	 * Decodes at full resolution into a mutable bitmap; a null array or a decode error is caught,
	 * logged and returns null.
	 */
	@Nullable
	public static Bitmap byteArrayToBitmap(@Nullable byte[] byteArray) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inMutable = true;
			options.inSampleSize = 1;
			return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
		} catch (Throwable throwable) {
			Logger.e(TAG, "byteArrayToBitmap failure", throwable);
		}

		return null;
	}


    /**
     * Draws the drawable into an ARGB bitmap scaled by ratio, with truncation: 48x48 at 1.5 gives
     * 72x72. It then rotates by the negated angle, the opposite direction from rotateBitmap.
     * rotationDegrees must not be null, because it is unboxed.
     */
    public static Bitmap drawableToBitmapAndRotation(Drawable drawable, float ratio, Float rotationDegrees) {
        Bitmap bitmap = Bitmap.createBitmap((int) (drawable.getIntrinsicWidth() * ratio),
                (int) (drawable.getIntrinsicHeight() * ratio), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

		Matrix matrix = new Matrix();
        matrix.postRotate(-rotationDegrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

	/**
	 * Appends a density bucket to the prefix. A density of 2.625 falls in the 2.0 to 3.0 band and
	 * gives prefix + "/android-xhdpi.png".
	 */
	@NonNull
	public static String buildLogoUrl(@NonNull Context context, @NonNull String logoUrlPrefix) {
		StringBuilder androidLogoUrlBuilder = new StringBuilder(logoUrlPrefix);
		androidLogoUrlBuilder.append("/android-");
		double screenDensity = context.getResources().getDisplayMetrics().density;
		// Thresholds are checked from highest down, so each density matches the largest bucket it
		// reaches, and anything below 1.5 becomes mdpi.
		if (screenDensity >= 4.0) {
			androidLogoUrlBuilder.append("xxxhdpi");
		} else if (screenDensity >= 3.0) {
			androidLogoUrlBuilder.append("xxhdpi");
		} else if (screenDensity >= 2.0) {
			androidLogoUrlBuilder.append("xhdpi");
		} else if (screenDensity >= 1.5) {
			androidLogoUrlBuilder.append("hdpi");
		} else {
			androidLogoUrlBuilder.append("mdpi");
		}

		androidLogoUrlBuilder.append(".png");
		return androidLogoUrlBuilder.toString();
	}


}
