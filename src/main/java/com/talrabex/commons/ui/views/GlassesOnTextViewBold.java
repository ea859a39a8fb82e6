/*
 * Text view in the bold face of the current FontsManager family, chosen through the base class's
 * getFontType.
 */
package com.talrabex.commons.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.talrabex.commons.ui.fonts.FontType;

/**
 * TextView instance with bold font
 */
public class GlassesOnTextViewBold extends GlassesOnBaseTextView {
    public GlassesOnTextViewBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GlassesOnTextViewBold(Context context, AttributeSet attrs) {
        // Default style 0 here skips the theme's textViewStyle, which the one-argument constructor
        // still gets through the base.
        super(context, attrs, 0);
    }

    public GlassesOnTextViewBold(Context context) {
        super(context, null);
    }

    @Override
    protected FontType getFontType() {
        return FontType.BOLD;
    }
}
