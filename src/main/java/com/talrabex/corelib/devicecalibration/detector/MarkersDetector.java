/*
 * Decides, for one camera frame, which of four coloured marker rings are visible.
 * checkIfMarkersDetected turns the YUV bytes into a cropped bitmap and maps each marker's
 * coordinates from a square of the frame's smaller side onto that bitmap. It then counts pixels of
 * the marker's colour in two squares around that point: the small square must reach a minimum
 * count, and the larger square must stay at or below a maximum. The ratio factors live in static
 * fields that are filled on first use, so every later frame reuses values derived from the first
 * frame's sizes and from the configuration held by the single shared instance.
 */
package com.talrabex.corelib.devicecalibration.detector;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Size;

import com.talrabex.commons.logs.Logger;
import com.talrabex.commons.utils.ImageUtils;
import com.talrabex.corelib.devicecalibration.model.DeviceCalibrationV2DetectionConfiguration;
import com.talrabex.corelib.devicecalibration.model.MarkerRingInfo;

public class MarkersDetector {

    private static final String TAG = "MarkersDetector";
    private static final String TAG_PERFORMANCE = "DetectorPerformance";
    /**
     * When false, logPerformance drops every message, so the timing and PASS/FAIL traces cost only
     * string building.
     */
    private static final boolean LOG_PERFORMANCE = false;

    /**
     * Loop bound in checkIfMarkersDetected, so markersInfo and detectedMarkersFrameResult need at
     * least four entries.
     */
    private static final int MARKERS_COUNT = 4;
    private static final int REQUIRED_MIN_IMAGE_SIZE = 250;
    private static final int IMAGE_QUALITY = 30;
    private DeviceCalibrationV2DetectionConfiguration detectionConfiguration;

    // Cache all those params for improvement
    private static float mScaleFactor = -1;
    /**
     * -1 means not computed yet; any value above zero is kept for the life of the process,
     * whatever sizes later calls pass.
     */
    private static int mBitmapScaleFactor = -1;
    private static float mCenterRectFactor = -1;
    private static float mLargeRectFactor = -1;

    private int getBitmapScaleFactor(int originalBitmapSize) {
        if (mBitmapScaleFactor <= 0)
            mBitmapScaleFactor = ImageUtils.calculateBitmapScaleFactor(originalBitmapSize, originalBitmapSize,
                    REQUIRED_MIN_IMAGE_SIZE, REQUIRED_MIN_IMAGE_SIZE);
        return mBitmapScaleFactor;
    }

    /**
     * Ring size as a share of the image side, scaled by the configured factor; e.g. ring 60, image
     * 480, factor 0.5 gives 60/480 × 0.5 = 0.0625. The cache is refilled only while it is zero or
     * below, so a zero ring size recomputes on each call.
     */
    private float getCenterRectFactor(int imageRectSize, int markerRingRect) {
        if (mCenterRectFactor <= 0)
            mCenterRectFactor = ((float) markerRingRect / (float) imageRectSize) * detectionConfiguration.getMarkerRingToCenterRectFactor();
        return mCenterRectFactor;
    }

    private float getLargeRectFactor(int imageRectSize, int markerRingRect) {
        if (mLargeRectFactor <= 0)
            mLargeRectFactor = ((float) markerRingRect / (float) imageRectSize) * detectionConfiguration.getMarkerRingToLargeRectFactor();
        return mLargeRectFactor;
    }

    /**
     * Area of a square whose side is twice round(max(w, h) × factor), times the configured share;
     * e.g. 480 × 0.0625 = 30, side 60, area 3600, × 0.6 = 2160.
     */
    private long getCenterRectMinPopulation(int imageRectWidth, int imageRectHeight, float centerRectFactor) {
        long result = Math.round(Math.pow((long) ((Math.round(Math.max(imageRectWidth, imageRectHeight) * centerRectFactor)) * 2), 2) * detectionConfiguration.getCenterRectMinPopulationFactor());
        // Clamped to 1 so a square with zero matching pixels can never pass.
        if (result <= 0) result = 1;
        return result;
    }

    /**
     * Same area formula with the large factor; checkIfSingleMarkerDetected uses the result as the
     * highest allowed count. There is no clamp, so a result of 0 allows no matching pixels at all.
     */
    private long getLargeRectMinPopulation(int imageRectWidth, int imageRectHeight, float largeRectFactor) {
        return Math.round(Math.pow((long) ((Math.round(Math.max(imageRectWidth, imageRectHeight) * largeRectFactor)) * 2), 2) * detectionConfiguration.getLargeRectMaxPopulationFactor());
    }

    private static MarkersDetector mInstance;

    /**
     * The configuration is stored only on the first call; arguments passed to later calls are
     * ignored.
     */
    public static MarkersDetector getInstance(DeviceCalibrationV2DetectionConfiguration detectionConfiguration) {
        if (mInstance == null)
            mInstance = new MarkersDetector(detectionConfiguration);
        return mInstance;
    }

    private MarkersDetector(DeviceCalibrationV2DetectionConfiguration detectionConfiguration) {
        this.detectionConfiguration = detectionConfiguration;
    }

    // markerRingRect is circle, markerRingRect width = markerRingRect height
    public void checkIfMarkersDetected(byte[] imageCameraApiBytes, int width, int height, int markerRingRect, MarkerRingInfo[] markersInfo, boolean[] detectedMarkersFrameResult) {
        // Cleared first so that every early return or caught error leaves the markers reported as
        // not detected.
        for (int i = 0; i < detectedMarkersFrameResult.length; i++) {
            detectedMarkersFrameResult[i] = false;
        }
        Bitmap markerBitmap = null;
        try {
            // Marker coordinates are given relative to a square with this side, the smaller frame
            // dimension.
            int imageRectSize = Math.min(width, height);

            logPerformance("checkIfMarkersDetected ----- byteArrayToBitmap start");
            markerBitmap = ImageUtils.yuvBytesToBitmap(
                    imageCameraApiBytes,
                    width,
                    height,
                    100,
                    ImageUtils.getCropRectForLandscape(width, height, false));
            logPerformance("checkIfMarkersDetected ----- byteArrayToBitmap end");

            // A null bitmap leaves all flags false.
            if (markerBitmap == null) {
                Logger.w(TAG, "checkIfMarkersDetected marker bitmap is null");
                return;
            }

            for (int i = 0; i < MARKERS_COUNT; i++) {
                // Each marker has its own try, so an error on one still lets the others be
                // checked.
                try {
                    // getRealCoordinates scales the marker point from the imageRectSize square to
                    // the bitmap's own width and height.
                    detectedMarkersFrameResult[i] = checkIfSingleMarkerDetected(markerBitmap, i, markersInfo[i].getColorInt(), ImageUtils.getRealCoordinates(markersInfo[i].getCoordinates(), new Size(imageRectSize, imageRectSize), new Size(markerBitmap.getWidth(), markerBitmap.getHeight())), imageRectSize, markerRingRect);
                } catch (Exception e) {
                    detectedMarkersFrameResult[i] = false;
                    Logger.e(TAG, "checkIfMarkersDetected error checking marker " + i, e);
                }
            }
        } catch (Throwable th) {
            Logger.e(TAG, "checkIfMarkersDetected error", th);
        } finally {
            // Runs on every path, including the early return, so the frame bitmap's pixel memory
            // is freed each call.
            if (markerBitmap != null) {
                markerBitmap.recycle();
            }
        }
    }

    /**
     * Two stages: enough colour near the centre, then not too much colour in the wider area. The
     * second count is skipped when the first fails.
     */
    private boolean checkIfSingleMarkerDetected(Bitmap markerBitmap, int i, int markerColor, Point markerCenterPoint, int imageRectSize, int markerRingRect) {
        int markerBitmapWidth = markerBitmap.getWidth();
        int markerBitmapHeight = markerBitmap.getHeight();

        // Group 1 -------------------------------------------------------------------------------------------------------------------------------------

        float centerRectFactor = getCenterRectFactor(imageRectSize, markerRingRect);
        // The factor comes from frame sizes, while the population is measured against the decoded
        // bitmap's sizes.
        long centerRectMinPopulation = getCenterRectMinPopulation(markerBitmapWidth, markerBitmapHeight, centerRectFactor);
        long centerRectCount = getCountOfRightColorPixelsForMarker(markerBitmap, i, markerColor, markerCenterPoint, centerRectFactor);

        if (centerRectCount < centerRectMinPopulation) {
            logPerformance("checkIfSingleMarkerDetected ----- marker [" + i + "] center-rect-result: FAIL" + " (" + centerRectCount + " / " + centerRectMinPopulation + ")");
            return false;
        } else {
            logPerformance("checkIfSingleMarkerDetected ----- marker [" + i + "] center-rect-result: PASS" + " (" + centerRectCount + " / " + centerRectMinPopulation + ")");
        }


        // Group 2 -------------------------------------------------------------------------------------------------------------------------------------

        float largeRectFactor = getLargeRectFactor(imageRectSize, markerRingRect);
        long largeRectMaxPopulation = getLargeRectMinPopulation(markerBitmapWidth, markerBitmapHeight, largeRectFactor);
        long largeRectCount = getCountOfRightColorPixelsForMarker(markerBitmap, i, markerColor, markerCenterPoint, largeRectFactor);

        // A large square with more matching pixels than allowed fails the marker even though the
        // centre passed.
        if (largeRectCount > largeRectMaxPopulation) {
            logPerformance("checkIfSingleMarkerDetected ----- marker [" + i + "] result: FAIL :(" + " (" + largeRectCount + " / " + largeRectMaxPopulation + ")");
            return false;
        } else {
            logPerformance("checkIfSingleMarkerDetected ----- marker [" + i + "] result: PASS :)" + " (" + largeRectCount + " / " + largeRectMaxPopulation + ")");
        }


        // Final
        logPerformance("checkIfSingleMarkerDetected ----- marker [" + i + "] FINAL-RESULT: PASS :)");
        return true;
    }

    /**
     * Crops a square around the marker centre, sized from the larger bitmap side times
     * matrixFactor (480 × 0.0625 → 30), then counts pixels that match markerColor.
     */
    private long getCountOfRightColorPixelsForMarker(Bitmap markerBitmap, int i, int markerColor, Point markerCenterPoint, float matrixFactor) {
        long result = 0;
        Bitmap markerBitmapRect = null;
        try {
            int markerBitmapWidth = markerBitmap.getWidth();
            int markerBitmapHeight = markerBitmap.getHeight();
            int bitmapDiagonal = Math.max(markerBitmapWidth, markerBitmapHeight);
            logPerformance("getCountOfRightColorPixelsForMarker ---------- marker [" + i + "] marker start");
            Rect markerRect = ImageUtils.getSquareAroundPoint(markerCenterPoint, Math.round(bitmapDiagonal * matrixFactor), markerBitmapWidth, markerBitmapHeight);
            logPerformance("getCountOfRightColorPixelsForMarker ----- marker [" + i + "] Bitmap.createBitmap start");
            // The cropped copy is recycled in the finally block whether or not the count succeeds.
            markerBitmapRect = Bitmap.createBitmap(markerBitmap,
                    markerRect.left,
                    markerRect.top,
                    markerRect.width(),
                    markerRect.height());
            logPerformance("getCountOfRightColorPixelsForMarker ----- marker [" + i + "] Bitmap.createBitmap end");

            logPerformance("getCountOfRightColorPixelsForMarker ----- marker [" + i + "] binaryImageForColor start");
            boolean[][] markerBooleanArray = binaryImageForColor(markerBitmapRect, markerColor);
            logPerformance("getCountOfRightColorPixelsForMarker ----- marker [" + i + "] binaryImageForColor end");

            logPerformance("getCountOfRightColorPixelsForMarker ----- marker [" + i + "] checkPopulation start");
            result = countBinaryArray(markerBooleanArray);
            logPerformance("getCountOfRightColorPixelsForMarker ----- marker [" + i + "] checkPopulation end");
        } finally {
            if (markerBitmapRect != null) {
                markerBitmapRect.recycle();
            }
        }

        return result;
    }

    /**
     * Height-to-width ratio divided by matrixLength, cached on first use like the other factors.
     */
    @Deprecated
    private float calculateScaleFactor(int bitmapRealWidth, int bitmapRealHeight, int matrixLength) {
        if (mScaleFactor <= 0)
            mScaleFactor = (float) (((float) bitmapRealHeight / bitmapRealWidth) / matrixLength);
        return mScaleFactor;
    }

    /**
     * Builds one [r, g, b] triple per pixel, reading pixels with getPixel with the outer loop over
     * x.
     */
    private int[][] getRgbPlanes(Bitmap bitmap) {
        int[][] result = new int[bitmap.getWidth() * bitmap.getHeight()][3];
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        for (int row = 0; row < width; row++) {
            for (int col = 0; col < height; col++) {
                result[row * width + col] = rgbFromColorInt(bitmap.getPixel(row, col));
            }
        }
        return result;
    }

    /**
     * Reads all pixels in row-major order with getPixels and keeps one channel: 0 red, 1 green, 2
     * blue.
     */
    private int[] singlePlaneFromBitmap(Bitmap bitmap, int channel) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] bitmapArray = new int[width * height];
        bitmap.getPixels(bitmapArray, 0, width, 0, 0, width, height);
        return singlePlaneFromPixels(bitmapArray, channel);
    }

    private int[] singlePlaneFromPixels(int[] pixels, int channel) {
        int[] result = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int[] rgb = rgbFromColorInt(pixels[i]);
            result[i] = rgb[channel];
        }
        return result;
    }

    /**
     * Grid indexed [x][y], true where the pixel passes isColorMatch against the marker colour's
     * channel mask.
     */
    private boolean[][] binaryImageForColor(Bitmap bitmap, int markerColor) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        boolean[][] resultArray = new boolean[width][height];
        // The mask is computed once per crop rather than for each pixel.
        boolean[] mask = getColorBooleanComps(markerColor);
        for (int row = 0; row < width; row++) {
            for (int col = 0; col < height; col++) {
                resultArray[row][col] = isColorMatch(mask, bitmap.getPixel(row, col));
            }
        }
        return resultArray;
    }

    /**
     * A channel counts as part of the marker colour when it is above zero; e.g. #FF0000 gives
     * {true, false, false}.
     */
    private boolean[] getColorBooleanComps(int color) {
        boolean[] result = new boolean[3];
        int[] array = rgbFromColorInt(color);
        for (int i = 0; i < 3; i++) {
            result[i] = array[i] > 0 ? true : false;
        }
        return result;
    }

    /**
     * Takes the smallest value among the masked channels and the largest among the others. E.g.
     * mask red only with pixel (200, 40, 60) gives 200 − 60 = 140, which matches when the
     * threshold is 140 or less.
     */
    private boolean isColorMatch(boolean[] mask, int color) {
        int[] rgb = rgbFromColorInt(color);

        // Starts above 255, so a mask with no channels set compares 256 against the largest
        // channel.
        int minFromGreaterValues = 256;
        // Starts at 0, so a mask with every channel set compares its smallest channel against 0.
        int maxFromLessValues = 0;
        for (int i = 0; i < 3; i++) {
            if (mask[i] && rgb[i] < minFromGreaterValues) {
                minFromGreaterValues = rgb[i];
            } else if (!mask[i] && rgb[i] > maxFromLessValues) {
                maxFromLessValues = rgb[i];
            }
        }

        return minFromGreaterValues - maxFromLessValues >= detectionConfiguration.getColorThresholdDiff();
    }

    private int[] rgbFromColorInt(int color) {
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }

    /**
     * Uses the first row's length for every row; an empty outer array returns 0 without touching
     * it.
     */
    private long countBinaryArray(boolean[][] booleanArray) {
        long result = 0;
        for (int i = 0; i < booleanArray.length; i++) {
            for (int j = 0; j < booleanArray[0].length; j++) {
                if (booleanArray[i][j]) {
                    result++;
                }
            }
        }
        return result;
    }

    /**
     * Guarded by the LOG_PERFORMANCE constant.
     */
    private void logPerformance(String message) {
        if (LOG_PERFORMANCE) Logger.i(TAG_PERFORMANCE, message);
    }

    /**
     * One text line per outer index, "|" for true and "-" for false, each followed by a space;
     * e.g. {{true, false}} gives "| - " and a newline.
     */
    public static String printBooleanMatrix(boolean[][] booleanMatrix) {

        StringBuilder result = new StringBuilder();

        for (int i = 0; i < booleanMatrix.length; i++) {
            for (int j = 0; j < booleanMatrix[i].length; j++) {
                result.append(booleanMatrix[i][j] ? "|" : "-").append(" ");
            }
            result.append("\n");
        }

        return result.toString();
    }
}
