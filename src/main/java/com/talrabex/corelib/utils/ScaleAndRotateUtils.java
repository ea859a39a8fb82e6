/*
 * Maps rectangles and points between image coordinate spaces of different sizes and orientations.
 * Scaling multiplies x and y by separate width and height ratios. Rotations first divide
 * coordinates by the source size to get fractions of a unit square, then turn that square by 90
 * degrees and multiply by the target size, so one routine serves any pair of sizes. Each
 * conversion back to integers truncates toward zero, so results can lose up to one pixel.
 */
package com.talrabex.corelib.utils;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

public class ScaleAndRotateUtils {

    /**
     * Example: Rect(10,20,30,40) scaled from 100x200 to 50x100 gives sx=sy=0.5 and
     * Rect(5,10,15,20). The old dimensions must be non-zero.
     */
    public static Rect scaleRect(Rect rect, Size oldSize, Size newSize) {
        float sx = newSize.getWidth() / (float) oldSize.getWidth();
        float sy = newSize.getHeight() / (float) oldSize.getHeight();
        return new Rect((int) (rect.left * sx),
                (int) (rect.top * sy),
                (int) (rect.right * sx),
                (int) (rect.bottom * sy));
    }

    public static Rect rotate90Clockwise(Rect inRect, Size sourceSize) {
        // The target is the source size with width and height swapped, so the rotated rect keeps
        // its pixel scale.
        return rotate90ClockwiseAndScale(inRect, sourceSize, new Size(sourceSize.getHeight(), sourceSize.getWidth()));
    }

    public static Rect rotate90ClockwiseAndScale(Rect source, Size sourceBoundary, Size targetBoundary) {
        RectF fraction = getFractionFromRect(source, sourceBoundary);
        RectF rotated = rotate90Clockwise(fraction);
        return getRectFromFraction(rotated, targetBoundary);
    }

    public static Rect rotate90Counterclockwise(Rect source, Size sourceBoundary) {
        return rotate90CounterclockwiseAndScale(source, sourceBoundary, new Size(sourceBoundary.getHeight(), sourceBoundary.getWidth()));
    }

    public static Rect rotate90CounterclockwiseAndScale(Rect source, Size sourceBoundary, Size targetBoundary) {
        RectF fraction = getFractionFromRect(source, sourceBoundary);
        RectF rotated = rotate90CounterClockwise(fraction);
        return getRectFromFraction(rotated, targetBoundary);
    }

    /**
     * Maps each corner (x,y) to (1-y, x) and reorders the edges so left stays below right.
     * Example: fractions (0,0,0.5,0.5) become (0.5,0,1,0.5), so Rect(0,0,50,100) in 100x200
     * becomes Rect(100,0,200,50) in 200x100.
     */
    public static RectF rotate90Clockwise(RectF inRect) {
        RectF rotated = new RectF(1 - inRect.bottom, inRect.left, 1 - inRect.top, inRect.right);
        return rotated;
    }

    /**
     * Maps (x,y) to (y, 1-x); for example, fractions (0,0,0.5,0.5) become (0,0.5,0.5,1).
     */
    public static RectF rotate90CounterClockwise(RectF inRect) {
        RectF rotated = new RectF(inRect.top, 1 - inRect.right, inRect.bottom, 1 - inRect.left);
        return rotated;
    }

    /**
     * The values lie in 0..1 only when the rect lies inside the boundary; nothing clamps them.
     */
    private static RectF getFractionFromRect(Rect rect, Size sourceBoundary) {
        float left = rect.left / (float) sourceBoundary.getWidth();
        float top = rect.top / (float) sourceBoundary.getHeight();
        float right = rect.right / (float) sourceBoundary.getWidth();
        float bottom = rect.bottom / (float) sourceBoundary.getHeight();
        return new RectF(left, top, right, bottom);
    }

    private static Rect getRectFromFraction(RectF inRect, Size boundaries) {
        int left = (int) (inRect.left * boundaries.getWidth());
        int top = (int) (inRect.top * boundaries.getHeight());
        int right = (int) (inRect.right * boundaries.getWidth());
        int bottom = (int) (inRect.bottom * boundaries.getHeight());
        return new Rect(left, top, right, bottom);
    }

    /**
     * Example: point (10,20) in a 100x200 image has fractions (0.1,0.1), rotates to (0.9,0.1), and
     * lands at (180,10) in the swapped 200x100 size.
     */
    public static Point rotate90Clockwise(Point point, Size size) {
        float fx = point.x / (float) size.getWidth();
        float fy = point.y / (float) size.getHeight();

        Size newSize = new Size(size.getHeight(), size.getWidth());
        PointF rotatedFrac = rotate90ClockwiseFraction(new PointF(fx, fy));
        int newX = (int) (rotatedFrac.x * newSize.getWidth());
        int newY = (int) (rotatedFrac.y * newSize.getHeight());

        return new Point(newX, newY);
    }

    /**
     * Example: point (10,20) in 100x200 has fractions (0.1,0.1), rotates to (0.1,0.9), and lands
     * at (20,90) in 200x100.
     */
    public static Point rotate90Counterclockwise(Point point, Size size) {
        float fx = point.x / (float) size.getWidth();
        float fy = point.y / (float) size.getHeight();

        Size newSize = new Size(size.getHeight(), size.getWidth());
        PointF rotatedFrac = rotate90CounterClockwiseFraction(new PointF(fx, fy));
        int newX = (int) (rotatedFrac.x * newSize.getWidth());
        int newY = (int) (rotatedFrac.y * newSize.getHeight());

        return new Point(newX, newY);
    }

    public static PointF rotate90ClockwiseFraction(PointF point) {
        return new PointF(1 - point.y, point.x);
    }

    public static PointF rotate90CounterClockwiseFraction(PointF point) {
        return new PointF(point.y, 1 - point.x);
    }
}
