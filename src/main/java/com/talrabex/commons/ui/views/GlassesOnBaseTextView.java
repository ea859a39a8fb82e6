/*
 * Abstract text view that sets its typeface from the shared FontsManager, using the font type each
 * subclass returns from getFontType. The one- and two-argument constructors chain into the
 * three-argument one, so setTypeFace runs twice for them. When the first load succeeded, the
 * second lookup is served from the manager's cache.
 */
package com.talrabex.commons.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.talrabex.commons.ui.fonts.FontType;
import com.talrabex.commons.ui.fonts.FontsManager;

public abstract class GlassesOnBaseTextView  extends AppCompatTextView {
    private Typeface typeface;
    public GlassesOnBaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeFace(context);
    }

    public GlassesOnBaseTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
        setTypeFace(context);
    }

    public GlassesOnBaseTextView(Context context) {
        this(context, null);
    }

    private void setTypeFace(Context context) {
        typeface = FontsManager.getInstance().getTypefaceForFont(context, getFontType());
        setTypeface(typeface);
    }

    /**
     * Called during construction, before subclass fields are initialized, so implementations
     * should return a constant.
     */
    protected abstract FontType getFontType();

}
