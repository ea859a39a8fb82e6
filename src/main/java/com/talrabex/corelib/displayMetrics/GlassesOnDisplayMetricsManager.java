/*
 * Measures the default display once and keeps the result as a GlassesOnDisplayMetrics held by a
 * lazily created singleton. The constructor first finds the largest supported mode resolution. It
 * then derives physical millimetres from the current real pixel size and the system dpi. Finally
 * it picks dpi: the system value when the current size equals that maximum, otherwise maximum
 * pixels divided by physical inches.
 */
package com.talrabex.corelib.displayMetrics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.talrabex.commons.logs.Logger;

import java.util.SortedSet;
import java.util.TreeSet;

public class GlassesOnDisplayMetricsManager {
    //------Private Variables------//

    private static final String TAG = "GlassesOnDisplayMetricsManager";

    private static GlassesOnDisplayMetricsManager sInstance;
    private Context context;
    private  GlassesOnDisplayMetrics mGlassesOnDisplayMetrics;

    private int screenWidthMM;
    private int screenHeightMM;
    private int xDpiMax;
    private int yDpiMax;
    private int screenResolutionMaxWidth;
    private int screenResolutionMaxHeight;


    private GlassesOnDisplayMetricsManager(Context context){
        this.context = context;

        // With a null context, or if any step throws, the remaining fields stay 0 and the
        // exception message is only logged.
        if (context != null) {
            try {
                findScreenMaxResolutions();
                this.screenWidthMM = calculateScreenWidthInMM();
                this.screenHeightMM = calculateScreenHeightInMM();
                if (screenResolutionMaxWidth == getScreenRealSizeWidth() && screenResolutionMaxHeight == getScreenRealSizeHeight()) {
                    this.xDpiMax = Math.round(getXDpi());
                    this.yDpiMax = Math.round(getYDpi());
                } else {
                    // Physical inches stay the same at any resolution, so dpi scales with pixel
                    // count: 1080 px at 400 dpi is 2.7 in, and a 1440 px maximum gives 1440 / 2.7
                    // ≈ 533.
                    this.xDpiMax = calculateXDpiInMaxResolution();
                    this.yDpiMax = calculateYDpiInMaxResolution();
                }
            } catch (Exception e) {
                Logger.d(TAG, e.getMessage());
            }
        }

         mGlassesOnDisplayMetrics = new GlassesOnDisplayMetrics(screenWidthMM,
                 screenHeightMM,
                 xDpiMax,
                 yDpiMax,
                 screenResolutionMaxWidth,
                 screenResolutionMaxHeight);
    }

    /**
     * The context from the first call is kept, and later calls return that same instance whatever
     * context they pass.
     */
    public static GlassesOnDisplayMetricsManager getInstance(Context context) {
        if(sInstance == null) {
           synchronized (GlassesOnDisplayMetricsManager.class) {
               if (sInstance == null) {
                   sInstance = new GlassesOnDisplayMetricsManager(context);
               }
           }
        }
        return sInstance;
    }

    public GlassesOnDisplayMetrics getGlassesOnDisplayMetrics() {
        return mGlassesOnDisplayMetrics;
    }

    /**
     * Collects the physical width and height of every display mode supported by the display
     * into sorted sets and takes the largest width and the largest height as the maximum
     * screen resolution. Falls back to the real display size when no modes are reported.
     */
    private void findScreenMaxResolutions() {
        SortedSet<Integer> modesWidthSet = new TreeSet<>();
        SortedSet<Integer> modesHeightSet = new TreeSet<>();


        Display display = getDisplay();
        int rotation = display.getRotation();
        // At 90 or 270 degrees a mode's height counts as width and vice versa, so the maxima line
        // up with getRealSize in the constructor's comparison.
        boolean rotated = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        Display.Mode[] modes = display.getSupportedModes();

        for (Display.Mode m : modes) {
            modesWidthSet.add(rotated ? m.getPhysicalHeight() : m.getPhysicalWidth());
            modesHeightSet.add(rotated ? m.getPhysicalWidth() : m.getPhysicalHeight());
        }

        if (modesWidthSet.isEmpty() || modesHeightSet.isEmpty()) {
            screenResolutionMaxWidth = getScreenRealSizeWidth();
            screenResolutionMaxHeight = getScreenRealSizeHeight();
        } else {
            // The largest width and the largest height are chosen separately, so they may come
            // from different modes.
            screenResolutionMaxWidth = modesWidthSet.last();
            screenResolutionMaxHeight = modesHeightSet.last();
        }
    }

    /**
     * Inches are real pixels divided by system dpi; the height variant does the same along y.
     */
    public float calculateScreenWidth() {
        return getScreenRealSizeWidth() / getXDpi();
    }

    public float calculateScreenHeight() {
        return (getScreenRealSizeHeight() / getYDpi());
    }

    /**
     * Converts inches at 25.4 mm each and rounds, so 2.7 in gives 68.58 and then 69.
     */
    public int calculateScreenWidthInMM() {
        return Math.round(calculateScreenWidth() * 25.4f);
    }

    public int calculateScreenHeightInMM() {
        return Math.round(calculateScreenHeight() * 25.4f);
    }

    public float getXDpi() {
        return Resources.getSystem().getDisplayMetrics().xdpi;
    }

    public float getYDpi() {
        return Resources.getSystem().getDisplayMetrics().ydpi;
    }

    public int getScreenRealSizeWidth() {
        Point display = new Point();
        getDisplay().getRealSize(display);
        return display.x;
    }

    public int getScreenRealSizeHeight() {
        Point display = new Point();
        getDisplay().getRealSize(display);
        return display.y;
    }

    /**
     * Reads screenResolutionMaxWidth, so findScreenMaxResolutions must have run first or the
     * result is 0.
     */
    public int calculateXDpiInMaxResolution() {
        float width = calculateScreenWidth();
        return Math.round(((float) screenResolutionMaxWidth) / width);
    }

    public int calculateYDpiInMaxResolution() {
        float height = calculateScreenHeight();
        return Math.round(((float) screenResolutionMaxHeight) / height);
    }

    /**
     * Uses Context.getDisplay on API 30 and later and the WindowManager default display before
     * that; every measurement here goes through it.
     */
    public Display getDisplay() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? context.getDisplay()
                : ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
    }

}
