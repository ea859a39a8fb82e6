/*
 * Text view in the light face of the FontsManager family; its only behavior is the LIGHT value the
 * base class asks for during construction.
 */
package com.talrabex.commons.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.talrabex.commons.ui.fonts.FontType;

/**
 * TextView instance with light font
 */
public class GlassesOnTextViewLight extends GlassesOnBaseTextView {
    public GlassesOnTextViewLight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GlassesOnTextViewLight(Context context, AttributeSet attrs) {
        // Style 0 here, not textViewStyle as in the one-argument path.
        super(context, attrs, 0);
    }

    public GlassesOnTextViewLight(Context context) {
        super(context, null);
    }

    @Override
    protected FontType getFontType() {
        return FontType.LIGHT;
    }
}
