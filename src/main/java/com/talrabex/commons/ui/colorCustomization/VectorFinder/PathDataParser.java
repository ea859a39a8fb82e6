/*
 * Converts one android:pathData string into a Path. toPath cuts the text at command letters,
 * command repeats a command over its packed numbers, and segment moves the pen, records the
 * subpath start and keeps the last control point for smooth curves. An instance serves one string,
 * since those fields carry over from one command to the next.
 */
package com.talrabex.commons.ui.colorCustomization.VectorFinder;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns a vector's android:pathData (SVG path syntax: M L H V C S Q T A Z, upper case absolute,
 * lower case relative) into a Path. Elliptical arcs become cubic curves.
 */
final class PathDataParser {

    /**
     * Signed decimals with an optional exponent: "1.5.5" yields 1.5 and .5, and "-3-4" yields -3
     * and -4.
     */
    private static final Pattern NUMBER = Pattern.compile("[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");

    private final Path path = new Path();
    /**
     * x, y is the pen; startX, startY is the current subpath's start, which z returns to; ctrlX,
     * ctrlY is the last control point, used by s and t.
     */
    private float x, y, startX, startY, ctrlX, ctrlY;
    private char previous = ' ';

    private PathDataParser() {
    }

    static Path toPath(String pathData) {
        PathDataParser parser = new PathDataParser();
        int start = -1;
        // Runs one past the end so the last command is flushed; any text before the first letter
        // is ignored.
        for (int i = 0; i <= pathData.length(); i++) {
            if (i == pathData.length() || isCommand(pathData.charAt(i))) {
                if (start >= 0) {
                    // Passes the numbers between this letter and the next: "M0,0 L10,0" gives M
                    // with 0,0, then L with 10,0.
                    parser.command(pathData.charAt(start), numbers(pathData.substring(start + 1, i)));
                }
                start = i;
            }
        }
        return parser.path;
    }

    private static boolean isCommand(char c) {
        return Character.isLetter(c) && c != 'e' && c != 'E';
    }

    private static float[] numbers(String text) {
        List<Float> values = new ArrayList<>();
        Matcher m = NUMBER.matcher(text);
        while (m.find()) {
            values.add(Float.parseFloat(m.group()));
        }
        float[] out = new float[values.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = values.get(i);
        }
        return out;
    }

    private static int argCount(char c) {
        switch (Character.toLowerCase(c)) {
            case 'z': return 0;
            case 'h': case 'v': return 1;
            case 'm': case 'l': case 't': return 2;
            case 's': case 'q': return 4;
            case 'c': return 6;
            case 'a': return 7;
            default: return -1;
        }
    }

    private void command(char c, float[] args) {
        int count = argCount(c);
        if (count < 0) {
            return;
        }
        int i = 0;
        // z takes one pass; other commands repeat while numbers remain. For example, "m1 2 3 4"
        // moves to 1,2 and then draws a line to 4,6.
        do {
            // An incomplete trailing group is dropped, as is a command with too few numbers, such
            // as L with a single value.
            if (i + count > args.length) {
                return;
            }
            segment(c, args, i);
            i += count;
            previous = c;
            // Coordinates after a move are lines.
            if (c == 'M') {
                c = 'L';
            } else if (c == 'm') {
                c = 'l';
            }
        } while (count > 0 && i < args.length);
    }

    private void segment(char c, float[] a, int i) {
        boolean rel = Character.isLowerCase(c);
        float ox = rel ? x : 0;
        float oy = rel ? y : 0;
        switch (Character.toLowerCase(c)) {
            case 'z':
                path.close();
                // Closing returns the pen to the subpath start, so a later relative command counts
                // from there.
                x = startX;
                y = startY;
                ctrlX = x;
                ctrlY = y;
                return;
            case 'm':
                x = ox + a[i];
                y = oy + a[i + 1];
                path.moveTo(x, y);
                startX = x;
                startY = y;
                break;
            case 'l':
                x = ox + a[i];
                y = oy + a[i + 1];
                path.lineTo(x, y);
                break;
            case 'h':
                x = ox + a[i];
                path.lineTo(x, y);
                break;
            case 'v':
                y = oy + a[i];
                path.lineTo(x, y);
                break;
            case 'c':
                cubic(ox + a[i], oy + a[i + 1], ox + a[i + 2], oy + a[i + 3], ox + a[i + 4], oy + a[i + 5]);
                return;
            case 's': {
                // Reflects the last control point about the pen only right after c or s; otherwise
                // the pen itself is the first control point. After C ending at 10,0 with second
                // control point 8,2, the reflection is 12,-2.
                boolean smooth = "CcSs".indexOf(previous) >= 0;
                cubic(smooth ? 2 * x - ctrlX : x, smooth ? 2 * y - ctrlY : y,
                        ox + a[i], oy + a[i + 1], ox + a[i + 2], oy + a[i + 3]);
                return;
            }
            case 'q':
                quad(ox + a[i], oy + a[i + 1], ox + a[i + 2], oy + a[i + 3]);
                return;
            case 't': {
                boolean smooth = "QqTt".indexOf(previous) >= 0;
                quad(smooth ? 2 * x - ctrlX : x, smooth ? 2 * y - ctrlY : y, ox + a[i], oy + a[i + 1]);
                return;
            }
            case 'a':
                // Any nonzero number counts as a set flag. For relative arcs only the endpoint is
                // shifted; the radii and angle are not.
                arc(a[i], a[i + 1], a[i + 2], a[i + 3] != 0, a[i + 4] != 0, ox + a[i + 5], oy + a[i + 6]);
                break;
            default:
                return;
        }
        ctrlX = x;
        ctrlY = y;
    }

    private void cubic(float x1, float y1, float x2, float y2, float x3, float y3) {
        path.cubicTo(x1, y1, x2, y2, x3, y3);
        ctrlX = x2;
        ctrlY = y2;
        x = x3;
        y = y3;
    }

    private void quad(float x1, float y1, float x2, float y2) {
        path.quadTo(x1, y1, x2, y2);
        ctrlX = x1;
        ctrlY = y1;
        x = x2;
        y = y2;
    }

    /**
     * SVG's endpoint arc, turned into its centre form and drawn as cubic curves of at most a
     * quarter turn each.
     */
    private void arc(float radiusX, float radiusY, float angle, boolean large, boolean sweep, float toX, float toY) {
        // The pen moves to the endpoint first, so the early returns below still leave it there.
        float fromX = x;
        float fromY = y;
        x = toX;
        y = toY;
        if (fromX == toX && fromY == toY) {
            return;
        }
        double rx = Math.abs(radiusX);
        double ry = Math.abs(radiusY);
        if (rx == 0 || ry == 0) {
            path.lineTo(toX, toY);
            return;
        }
        double phi = Math.toRadians(angle);
        double cos = Math.cos(phi);
        double sin = Math.sin(phi);
        double dx = (fromX - toX) / 2.0;
        double dy = (fromY - toY) / 2.0;
        double x1 = cos * dx + sin * dy;
        double y1 = -sin * dx + cos * dy;
        double lambda = x1 * x1 / (rx * rx) + y1 * y1 / (ry * ry);
        // Radii too small to span the chord grow by sqrt(lambda): radii of 2 on a chord of 10 give
        // a lambda of 6.25 and radii of 5.
        if (lambda > 1) {
            rx *= Math.sqrt(lambda);
            ry *= Math.sqrt(lambda);
        }
        double numerator = rx * rx * ry * ry - rx * rx * y1 * y1 - ry * ry * x1 * x1;
        double denominator = rx * rx * y1 * y1 + ry * ry * x1 * x1;
        // max(0, …) keeps rounding error from taking the root of a tiny negative, and the sign
        // picks which of the two possible centres matches the large and sweep flags.
        double coef = Math.sqrt(Math.max(0, numerator / denominator)) * (large == sweep ? -1 : 1);
        double cx1 = coef * rx * y1 / ry;
        double cy1 = -coef * ry * x1 / rx;
        double cx = cos * cx1 - sin * cy1 + (fromX + toX) / 2.0;
        double cy = sin * cx1 + cos * cy1 + (fromY + toY) / 2.0;
        double theta = Math.atan2((y1 - cy1) / ry, (x1 - cx1) / rx);
        double delta = Math.atan2((-y1 - cy1) / ry, (-x1 - cx1) / rx) - theta;
        // Forces the direction of the turn to match the sweep flag by adding or removing a full
        // turn.
        if (sweep && delta < 0) {
            delta += 2 * Math.PI;
        } else if (!sweep && delta > 0) {
            delta -= 2 * Math.PI;
        }
        // At most a quarter turn per piece; the epsilon keeps an exact half turn at 2 pieces
        // rather than 3. From 0,0 to 10,0 with radii 5 and sweep set: the centre is 5,0, theta is
        // pi, delta is pi, and 2 pieces pass through 5,-5.
        int parts = (int) Math.ceil(Math.abs(delta) / (Math.PI / 2) - 1e-9);
        double step = delta / parts;
        double k = 4.0 / 3.0 * Math.tan(step / 4);
        for (int p = 0; p < parts; p++) {
            double c1 = Math.cos(theta);
            double s1 = Math.sin(theta);
            double c2 = Math.cos(theta + step);
            double s2 = Math.sin(theta + step);
            // Control points and end of one piece on the unit circle; they are then scaled by the
            // radii, rotated by the angle and moved to the centre.
            double[] u = {c1 - k * s1, s1 + k * c1, c2 + k * s2, s2 - k * c2, c2, s2};
            float[] out = new float[6];
            for (int j = 0; j < 6; j += 2) {
                out[j] = (float) (cx + rx * u[j] * cos - ry * u[j + 1] * sin);
                out[j + 1] = (float) (cy + rx * u[j] * sin + ry * u[j + 1] * cos);
            }
            path.cubicTo(out[0], out[1], out[2], out[3], out[4], out[5]);
            theta += step;
        }
    }
}
