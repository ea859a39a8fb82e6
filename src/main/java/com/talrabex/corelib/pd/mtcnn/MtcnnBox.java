/*
 * Mutable result object that MTCNN updates in place between stages. Each refining stage overwrites
 * score and bbr, and regress, square and clip replace or edit the box array.
 */
package com.talrabex.corelib.pd.mtcnn;

import android.graphics.Point;

/**
 * One face found by {@link MTCNN}: its box, its score, the box regression of the last stage that ran,
 * and, once the O-Net has seen it, its five landmarks.
 */
public class MtcnnBox {
    /** left, top, right, bottom in pixels of the image */
    public int[] box;
    public float score;
    /** offsets of left, top, right, bottom as fractions of the box's width and height */
    public float[] bbr;
    /** left eye, right eye, nose, mouth left, mouth right; empty until the O-Net stage */
    public Point[] landmark = new Point[0];

    MtcnnBox(int left, int top, int right, int bottom, float score, float[] bbr) {
        box = new int[]{left, top, right, bottom};
        this.score = score;
        this.bbr = bbr;
    }

    int width() {
        return box[2] - box[0];
    }

    int height() {
        return box[3] - box[1];
    }

    int area() {
        // Clamping means a box with left > right and top > bottom gives 0, not a positive product
        // such as (-3)·(-4) = 12.
        return Math.max(0, width()) * Math.max(0, height());
    }

    /** Moves the box by its regression offsets. */
    void regress() {
        int w = width();
        int h = height();
        // Example: box 10,20,50,80 (w 40, h 60) with bbr 0.1,-0.05,0,0.2 becomes 14,17,50,92.
        box = new int[]{Math.round(box[0] + bbr[0] * w), Math.round(box[1] + bbr[1] * h),
                Math.round(box[2] + bbr[2] * w), Math.round(box[3] + bbr[3] * h)};
    }

    /** Makes the box a square on its longer side, about the same centre. */
    void square() {
        int side = Math.max(width(), height());
        // Example: box 0,0,40,60 has side 60 and left (0+40-60)/2 = -10, giving -10,0,50,60; a
        // squared box can leave the image.
        int left = (box[0] + box[2] - side) / 2;
        int top = (box[1] + box[3] - side) / 2;
        box = new int[]{left, top, left + side, top + side};
    }

    /** Keeps the box inside an image of the given size. */
    void clip(int imageWidth, int imageHeight) {
        box[0] = Math.max(0, box[0]);
        box[1] = Math.max(0, box[1]);
        box[2] = Math.min(imageWidth, box[2]);
        box[3] = Math.min(imageHeight, box[3]);
    }
}
