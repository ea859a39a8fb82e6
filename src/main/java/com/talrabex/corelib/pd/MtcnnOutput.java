/*
 * Holds one detected face, with no setters: its bounding rectangle and five landmark points for
 * both eyes, the nose and the two mouth corners. MtcnnWrapper fills the points from a detection
 * box's landmark array in that order.
 */
package com.talrabex.corelib.pd;

import android.graphics.Point;
import android.graphics.Rect;

public class MtcnnOutput {

    private Point eyeL;
    private Point eyeR;
    private Point nose;
    private Point mouthL;
    private Point mouthR;
    private Rect faceBbox;


    /**
     * Argument order differs from field order, because the rectangle comes first.
     */
    public MtcnnOutput(Rect faceBbox, Point eyeL, Point eyeR, Point nose, Point mouthL, Point mouthR) {
        this.faceBbox = faceBbox;
        this.eyeL = eyeL;
        this.eyeR = eyeR;
        this.nose = nose;
        this.mouthL = mouthL;
        this.mouthR = mouthR;
    }

    public Rect getFaceBbox() {
        return faceBbox;
    }

    public Point getLeftEye() {
        return eyeL;
    }

    public Point getRightEye() {
        return eyeR;
    }

    public Point getNose() {
        return nose;
    }

    public Point getMouthL() {
        return mouthL;
    }

    public Point getMouthR() {
        return mouthR;
    }
}
