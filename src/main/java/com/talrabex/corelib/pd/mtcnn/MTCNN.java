/*
 * detectFaces chains three stages over shared MtcnnBox objects. proposeFaces scans a scaled
 * pyramid with the P-Net. refine then runs the R-Net and finally the O-Net on resized crops of the
 * surviving boxes, and each stage rescores, regresses and suppresses overlaps. The three
 * interpreters are reused across calls and their input tensors are resized on every call, so
 * detectFaces is synchronized. Final boxes are clipped to the bitmap; landmarks are not.
 */
package com.talrabex.corelib.pd.mtcnn;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Point;

import org.tensorflow.lite.Interpreter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The three-stage MTCNN face detector on TensorFlow Lite. The P-Net proposes faces on an image pyramid,
 * the R-Net (24x24 crops) and the O-Net (48x48 crops, with five landmarks) refine them.
 *
 * The models are the assets {@link #PNET}, {@link #RNET} and {@link #ONET}; a missing one makes the
 * constructor throw IOException. Each takes float32 NHWC RGB input scaled as (v - 127.5) / 128. Outputs:
 * 0 = face probabilities (…, 2; index 1 is "face"), 1 = box regression (…, 4: left, top, right, bottom as
 * fractions of the box), and for the O-Net 2 = landmarks (N, 10: five x then five y, as fractions of the
 * box). The P-Net is fully convolutional: stride 2, 12x12 cells.
 */
public class MTCNN {
    public static final String PNET = "pnet.tflite";
    public static final String RNET = "rnet.tflite";
    public static final String ONET = "onet.tflite";

    /**
     * Each pyramid level is 0.709 of the previous one, so the area roughly halves per level
     * (0.709² ≈ 0.503).
     */
    private static final float PYRAMID_FACTOR = 0.709f;
    private static final float PNET_THRESHOLD = 0.6f;
    private static final float RNET_THRESHOLD = 0.7f;
    private static final float ONET_THRESHOLD = 0.7f;

    private final Interpreter pNet;
    private final Interpreter rNet;
    private final Interpreter oNet;

    public MTCNN(AssetManager assets) throws IOException {
        // All three buffers load before any Interpreter is built, so a missing asset throws before
        // any interpreter exists.
        ByteBuffer p = loadModel(assets, PNET);
        ByteBuffer r = loadModel(assets, RNET);
        ByteBuffer o = loadModel(assets, ONET);
        pNet = new Interpreter(p);
        rNet = new Interpreter(r);
        oNet = new Interpreter(o);
    }

    /**
     * All faces in the bitmap at least minFaceSize pixels wide; empty when there are none.
     */
    public synchronized Vector<MtcnnBox> detectFaces(Bitmap bitmap, int minFaceSize) {
        Vector<MtcnnBox> boxes = proposeFaces(bitmap, minFaceSize);
        boxes = refine(rNet, bitmap, boxes, 24, RNET_THRESHOLD, false);
        boxes = refine(oNet, bitmap, boxes, 48, ONET_THRESHOLD, true);
        for (MtcnnBox box : boxes) {
            box.clip(bitmap.getWidth(), bitmap.getHeight());
        }
        return boxes;
    }

    private Vector<MtcnnBox> proposeFaces(Bitmap bitmap, int minFaceSize) {
        Vector<MtcnnBox> proposals = new Vector<>();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example: minFaceSize 40 on a 480x640 bitmap starts at scale 0.3, giving a smallest side
        // of 144. Levels continue while the scaled smallest side stays at least 12, so the last
        // scale is 0.3·0.709⁷ ≈ 0.027, which matches faces near 444 pixels.
        for (float scale = 12f / minFaceSize; Math.min(width, height) * scale >= 12; scale *= PYRAMID_FACTOR) {
            // The max keeps rounding from ever taking a level below the P-Net's 12-pixel window.
            int scaledWidth = Math.max(12, Math.round(width * scale));
            int scaledHeight = Math.max(12, Math.round(height * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            // The P-Net is resized for every level, so the output grid shape must be read after
            // allocateTensors.
            pNet.resizeInput(0, new int[]{1, scaledHeight, scaledWidth, 3});
            pNet.allocateTensors();
            int[] shape = pNet.getOutputTensor(0).shape();
            // Example: a level 144 wide and 192 tall gives a grid of about 91 rows by 67 columns
            // ((192-12)/2+1 by (144-12)/2+1); the exact size comes from the tensor.
            float[][][][] prob = new float[1][shape[1]][shape[2]][2];
            float[][][][] reg = new float[1][shape[1]][shape[2]][4];
            Map<Integer, Object> outputs = new HashMap<>();
            outputs.put(0, prob);
            outputs.put(1, reg);
            pNet.runForMultipleInputsOutputs(new Object[]{new float[][][][]{pixels(scaled)}}, outputs);

            Vector<MtcnnBox> found = new Vector<>();
            for (int y = 0; y < shape[1]; y++) {
                for (int x = 0; x < shape[2]; x++) {
                    float score = prob[0][y][x][1];
                    if (score > PNET_THRESHOLD) {
                        // Cell (x, y) covers pixels 2x to 2x+12 and 2y to 2y+12 of the scaled
                        // level, and dividing by scale maps it back. For example, cell (10, 5) at
                        // scale 0.3 becomes 67,33 to 107,73.
                        found.add(new MtcnnBox(Math.round(x * 2 / scale), Math.round(y * 2 / scale),
                                Math.round((x * 2 + 12) / scale), Math.round((y * 2 + 12) / scale),
                                score, reg[0][y][x]));
                    }
                }
            }
            // Suppression runs first within a level at IoU 0.5, then across all levels at 0.7, and
            // only then does any regression happen.
            proposals.addAll(nonMaximumSuppression(found, 0.5f, false));
        }
        proposals = nonMaximumSuppression(proposals, 0.7f, false);
        for (MtcnnBox box : proposals) {
            // Regression uses the P-Net offsets stored at proposal time, and squaring then gives
            // the R-Net square crops.
            box.regress();
            box.square();
        }
        return proposals;
    }

    /** Runs one refining stage over crops of the boxes and keeps those it scores above threshold. */
    private Vector<MtcnnBox> refine(Interpreter net, Bitmap bitmap, Vector<MtcnnBox> boxes, int size,
                                    float threshold, boolean lastStage) {
        // An empty vector would make a zero-batch input, so a stage with nothing to refine returns
        // at once.
        if (boxes.isEmpty()) {
            return boxes;
        }
        int n = boxes.size();
        float[][][][] input = new float[n][][][];
        for (int i = 0; i < n; i++) {
            // Boxes are not clipped before this point, so a crop can include area outside the
            // image.
            input[i] = pixels(crop(bitmap, boxes.get(i).box, size));
        }
        net.resizeInput(0, new int[]{n, size, size, 3});
        net.allocateTensors();
        float[][] prob = new float[n][2];
        float[][] reg = new float[n][4];
        float[][] marks = new float[n][10];
        Map<Integer, Object> outputs = new HashMap<>();
        outputs.put(0, prob);
        outputs.put(1, reg);
        if (lastStage) {
            outputs.put(2, marks);
        }
        net.runForMultipleInputsOutputs(new Object[]{input}, outputs);

        Vector<MtcnnBox> kept = new Vector<>();
        for (int i = 0; i < n; i++) {
            if (prob[i][1] > threshold) {
                MtcnnBox box = boxes.get(i);
                // The box object is reused, so this stage's score and offsets replace the earlier
                // ones before regress reads them.
                box.score = prob[i][1];
                box.bbr = reg[i];
                if (lastStage) {
                    box.landmark = new Point[5];
                    for (int k = 0; k < 5; k++) {
                        // Landmarks are placed on the box as it was cropped, before regression
                        // moves it. For example, a box from 100,50 to 200,150 with fractions 0.3
                        // and 0.4 gives the point (130, 90).
                        box.landmark[k] = new Point(Math.round(box.box[0] + marks[i][k] * box.width()),
                                Math.round(box.box[1] + marks[i][k + 5] * box.height()));
                    }
                }
                kept.add(box);
            }
        }
        // The last stage regresses before suppressing and measures overlap against the smaller
        // box, so a box lying inside a better one is dropped. Earlier stages suppress by IoU first
        // and then regress and square.
        if (lastStage) {
            for (MtcnnBox box : kept) {
                box.regress();
            }
            return nonMaximumSuppression(kept, 0.7f, true);
        }
        kept = nonMaximumSuppression(kept, 0.7f, false);
        for (MtcnnBox box : kept) {
            box.regress();
            box.square();
        }
        return kept;
    }

    /**
     * Keeps the best-scored boxes, dropping each box that overlaps a better one by more than threshold
     * (overlap over the union, or over the smaller box when byMin).
     */
    private static Vector<MtcnnBox> nonMaximumSuppression(Vector<MtcnnBox> boxes, float threshold, boolean byMin) {
        // Copying leaves the caller's vector in its order; boxes are kept greedily in descending
        // score order.
        Vector<MtcnnBox> sorted = new Vector<>(boxes);
        sorted.sort((a, b) -> Float.compare(b.score, a.score));
        Vector<MtcnnBox> kept = new Vector<>();
        for (MtcnnBox candidate : sorted) {
            boolean keep = true;
            for (MtcnnBox better : kept) {
                int w = Math.min(candidate.box[2], better.box[2]) - Math.max(candidate.box[0], better.box[0]);
                int h = Math.min(candidate.box[3], better.box[3]) - Math.max(candidate.box[1], better.box[1]);
                // Example: boxes 0,0,10,10 and 5,5,15,15 overlap by 25. Their union is 175, so IoU
                // is 0.14 and both stay at threshold 0.5. Measured against the smaller box, the
                // ratio is 0.25.
                float inter = Math.max(0, w) * (float) Math.max(0, h);
                float base = byMin ? Math.min(candidate.area(), better.area())
                        : candidate.area() + better.area() - inter;
                // The base > 0 test avoids dividing by zero, so a pair with no area is never
                // suppressed.
                if (base > 0 && inter / base > threshold) {
                    keep = false;
                    break;
                }
            }
            if (keep) {
                kept.add(candidate);
            }
        }
        return kept;
    }

    /** The box's part of the bitmap scaled to size x size; parts outside the bitmap stay black. */
    private static Bitmap crop(Bitmap bitmap, int[] box, int size) {
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, new Rect(box[0], box[1], box[2], box[3]),
                new Rect(0, 0, size, size), new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /** The bitmap as [height][width][RGB], each value scaled to about -1..1. */
    private static float[][][] pixels(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        float[][][] rgb = new float[height][width][3];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = argb[y * width + x];
                // Bits 16-23 hold red, 8-15 green and 0-7 blue; alpha is ignored. A value of 0
                // maps to -0.996 and 255 to 0.996.
                rgb[y][x][0] = (((p >> 16) & 0xFF) - 127.5f) / 128f;
                rgb[y][x][1] = (((p >> 8) & 0xFF) - 127.5f) / 128f;
                rgb[y][x][2] = ((p & 0xFF) - 127.5f) / 128f;
            }
        }
        return rgb;
    }

    /** The model asset in a direct buffer, as the Interpreter takes it. */
    private static ByteBuffer loadModel(AssetManager assets, String name) throws IOException {
        try (InputStream in = assets.open(name)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] chunk = new byte[16384];
            for (int n; (n = in.read(chunk)) != -1; ) {
                bytes.write(chunk, 0, n);
            }
            ByteBuffer model = ByteBuffer.allocateDirect(bytes.size()).order(ByteOrder.nativeOrder());
            // rewind moves the position back to 0 after put, so the Interpreter reads the model
            // from its start.
            model.put(bytes.toByteArray()).rewind();
            return model;
        }
    }
}
