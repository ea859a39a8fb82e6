package com.talrabex.commons.ui.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import java.util.Hashtable;

public class FontsManager {
    private static final String TAG = FontsManager.class.getSimpleName();

    /**
     * Default family name, lower-cased before lookup, so "roboto" with BOLD resolves to the
     * resource "roboto_bold".
     */
    private String font = "roboto";
    private static FontsManager instance;

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
        fontsCache.clear();
    }


    /**
     * Lazily created with no locking, so it is meant to be reached from the UI thread only.
     */
    public static FontsManager getInstance() {
        if (instance == null) {
            instance = new FontsManager();
        }
        return instance;
    }


    /**
     * Keyed only by type, not by family, so it is cleared whenever setFont changes the family.
     */
    private Hashtable<FontType, Typeface> fontsCache = new Hashtable<>();


    /**
     * Returns the cached typeface when present; on a failed load it falls back to REGULAR, which
     * is neither cached nor guaranteed non-null.
     */
    public Typeface getTypefaceForFont(Context context, FontType fontType) {
        //check if font is in cache
        Typeface typeface = fontsCache.get(fontType);
        if (typeface != null) {
            return typeface;
        }

        //if not create it from resources and insert in cache
        typeface = createTypefaceFromFontResource(context, fontType);
        if (typeface != null) {
            fontsCache.put(fontType, typeface);
        } else {
            Log.w(TAG, "getTypefaceForFont failed to get typeface for font " + fontType + ", using fallback regular");
            typeface = createTypefaceFromFontResource(context, FontType.REGULAR);
        }

        return typeface;
    }


    /**
     * Returns null when the resource name has no matching font resource or loading throws; errors
     * are logged, never rethrown.
     */
    private Typeface createTypefaceFromFontResource(Context context, FontType fontType) {
        Typeface result = null;
        try {
            //get the fontResource id name for the current font type from our font resource directory
            String resourceName = getFontResourceName(context, fontType);

            //retrieve id of font resource
            int resourceId = context.
                    getResources().
                    getIdentifier(resourceName,
                            "font",
                            context.getApplicationContext().getPackageName());

            // getIdentifier returns 0 when no resource of that name and type exists in the app
            // package.
            if (resourceId == 0) {
                Log.e(TAG, "did not find font for resource " + resourceName);
            } else {
                result = ResourcesCompat.getFont(context, resourceId);
            }
        } catch (Exception e) {
            Log.e(TAG, "createTypefaceFromFontResource error", e);
        }

        return result;
    }


    /**
     * A null family yields the literal prefix "null", e.g. "null_regular", which then fails
     * lookup.
     */
    private String getFontResourceName(Context context, FontType fontType) {
        String fontName = getFont();
        if (fontName != null) {
            fontName = fontName.toLowerCase();
        }
        return fontName + "_" + fontType.getFontFileExtension();
    }


}
