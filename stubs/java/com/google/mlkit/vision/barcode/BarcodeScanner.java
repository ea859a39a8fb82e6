/*
 * Stand-in for ML Kit's BarcodeScanner: process() decodes every code in the frame's luminance plane with
 * ZXing (PlanarYUVLuminanceSource, HybridBinarizer, MultiFormatReader over all its formats), after turning
 * the plane upright by the image's rotation. The Task is the real play-services-tasks one: it succeeds with
 * the codes found (an empty list when there are none) or fails with the decoder's error, and listeners
 * added without an executor run on the main looper.
 */
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeScanner {
    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    BarcodeScanner() {
    }

    public Task<List<Barcode>> process(InputImage image) {
        try {
            // decode() runs on the calling thread and the Task comes back already complete,
            // whereas ML Kit runs detection on a background executor and completes the Task later.
            return Tasks.forResult(decode(image));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    private static List<Barcode> decode(InputImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] luminance = image.getByteArray();
        int rotation = image.getRotationDegrees();
        if (rotation != 0) {
            luminance = rotate(luminance, width, height, rotation);
            if (rotation != 180) {
                width = image.getHeight();
                height = image.getWidth();
            }
        }
        PlanarYUVLuminanceSource source =
                new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        List<Barcode> barcodes = new ArrayList<>();
        try {
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap, HINTS)) {
                barcodes.add(new Barcode(result.getText()));
            }
        } catch (NotFoundException e) {
            // no code in this frame
        }
        return barcodes;
    }

    /** The Y plane of a width x height frame, turned clockwise by 90, 180 or 270 degrees. */
    private static byte[] rotate(byte[] y, int width, int height, int degrees) {
        byte[] out = new byte[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                byte value = y[row * width + col];
                if (degrees == 90) {
                    out[col * height + (height - 1 - row)] = value;
                } else if (degrees == 180) {
                    out[(height - 1 - row) * width + (width - 1 - col)] = value;
                } else {
                    out[(width - 1 - col) * height + row] = value;
                }
            }
        }
        return out;
    }
}
