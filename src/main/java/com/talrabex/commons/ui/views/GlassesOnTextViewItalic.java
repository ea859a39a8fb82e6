/*
 * Italic variant of the base text view: getFontType returns ITALIC, so the manager loads the
 * family's italic resource.
 */
package com.talrabex.commons.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.talrabex.commons.ui.fonts.FontType;

public class GlassesOnTextViewItalic extends GlassesOnBaseTextView {

    public GlassesOnTextViewItalic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GlassesOnTextViewItalic(Context context, AttributeSet attrs) {
        // Passes default style 0, unlike the one-argument path, which reaches textViewStyle.
        super(context, attrs, 0);
    }

    public GlassesOnTextViewItalic(Context context) {
        super(context, null);
    }

    @Override
    protected FontType getFontType() {
        return FontType.ITALIC;
    }
}
