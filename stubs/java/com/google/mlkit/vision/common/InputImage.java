/*
 * Stand-in for ML Kit's InputImage (ML Kit's barcode engine is a native Android library that can't run
 * here). Here it holds a camera frame given as a byte array in NV21 or YV12 layout, whose first
 * width*height bytes are the luminance (Y) plane that the BarcodeScanner stand-in decodes.
 */
package com.google.mlkit.vision.common;

import android.graphics.ImageFormat;

public class InputImage {
    public static final int IMAGE_FORMAT_NV21 = ImageFormat.NV21;
    public static final int IMAGE_FORMAT_YV12 = ImageFormat.YV12;

    private final byte[] byteArray;
    private final int width;
    private final int height;
    private final int rotationDegrees;

    private InputImage(byte[] byteArray, int width, int height, int rotationDegrees) {
        this.byteArray = byteArray;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }

    /**
     * @param rotationDegrees how far the frame must be turned clockwise to stand upright: 0, 90, 180 or 270
     * @param format IMAGE_FORMAT_NV21 or IMAGE_FORMAT_YV12
     * @throws IllegalArgumentException for another format or rotation, or fewer bytes than the Y plane needs
     */
    public static InputImage fromByteArray(byte[] byteArray, int width, int height, int rotationDegrees, int format) {
        if (format != IMAGE_FORMAT_NV21 && format != IMAGE_FORMAT_YV12) {
            throw new IllegalArgumentException("unsupported image format " + format);
        }
        if (rotationDegrees != 0 && rotationDegrees != 90 && rotationDegrees != 180 && rotationDegrees != 270) {
            throw new IllegalArgumentException("rotation must be 0, 90, 180 or 270, not " + rotationDegrees);
        }
        if (width <= 0 || height <= 0 || byteArray == null || byteArray.length < width * height) {
            throw new IllegalArgumentException("no " + width + "x" + height + " frame in the byte array");
        }
        // The format is checked but not kept, since only the Y plane is read; the real InputImage
        // keeps it and reports it through getFormat().
        return new InputImage(byteArray, width, height, rotationDegrees);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    /** The frame's bytes, as given. */
    public byte[] getByteArray() {
        return byteArray;
    }
}
