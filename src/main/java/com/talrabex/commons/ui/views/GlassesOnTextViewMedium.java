/*
 * Text view in the medium face of the current family; the base class resolves it once, when the
 * view is constructed.
 */
package com.talrabex.commons.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.talrabex.commons.ui.fonts.FontType;

public class GlassesOnTextViewMedium extends GlassesOnBaseTextView {
    public GlassesOnTextViewMedium(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GlassesOnTextViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public GlassesOnTextViewMedium(Context context) {
        super(context, null);
    }

    @Override
    protected FontType getFontType() {
        // MEDIUM maps to a resource named family_medium, for example roboto_medium.
        return FontType.MEDIUM;
    }
}
