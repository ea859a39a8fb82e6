/*
 * Carries a display's physical size in millimetres, its maximum dots per inch on each axis and its
 * maximum resolution in pixels. All values are fixed at construction because there are no setters,
 * and the class is Serializable.
 */
package com.talrabex.corelib.displayMetrics;

import java.io.Serializable;

public class GlassesOnDisplayMetrics implements Serializable {

    private int screenWidthMM;
    private int screenHeightMM;
    private int xDpiMax;
    private int yDpiMax;
    private int screenResolutionMaxWidth;
    private int screenResolutionMaxHeight ;

    public GlassesOnDisplayMetrics(int screenWidthMM, int screenHeightMM, int xDpiMax, int yDpiMax,
                                   int screenResolutionMaxWidth, int screenResolutionMaxHeight) {
        this.screenWidthMM = screenWidthMM;
        this.screenHeightMM = screenHeightMM;
        this.xDpiMax = xDpiMax;
        this.yDpiMax = yDpiMax;
        this.screenResolutionMaxWidth = screenResolutionMaxWidth;
        this.screenResolutionMaxHeight = screenResolutionMaxHeight;
    }

    /**
     * Sizes are stored as whole millimetres and widened to double here, and the dpi getters widen
     * to float, so no fractional precision survives.
     */
    public double getScreenWidthMM() {
        return screenWidthMM;
    }

    public double getScreenHeightMM() {
        return screenHeightMM;
    }

    public float getXDpiMax() {
        return xDpiMax;
    }

    public float getYDpiMax() {
        return yDpiMax;
    }

    public int getScreenResolutionMaxWidth() {
        return screenResolutionMaxWidth;
    }

    public int getScreenResolutionMaxHeight() {
        return screenResolutionMaxHeight;
    }
}
