/*
 * Holds one marker ring's colour string and integer position; getColorInt parses the string with
 * Color.parseColor, and getCoordinates returns a new Point on each call.
 */
package com.talrabex.corelib.devicecalibration.model;

import android.graphics.Color;
import android.graphics.Point;

public class MarkerRingInfo {

    private String color;
    private int x;
    private int y;

    public String getColor() {
        return color;
    }

    public int getColorInt() {
        return Color.parseColor(color);
    }

    public Point getCoordinates() {
        return new Point(x, y);
    }

    public MarkerRingInfo(String color, int x, int y) {
        this.color = color;
        this.x = x;
        this.y = y;
    }
}
