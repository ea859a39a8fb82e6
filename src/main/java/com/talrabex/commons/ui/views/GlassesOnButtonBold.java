/*
 * Each constructor applies the bold face of the current FontsManager family after the superclass
 * has set up the button, replacing any typeface from XML.
 */
package com.talrabex.commons.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.talrabex.commons.ui.fonts.FontType;
import com.talrabex.commons.ui.fonts.FontsManager;

/**
 * Button instance with bold font
 */
public class GlassesOnButtonBold extends AppCompatButton {
    private Typeface typeface;

    public GlassesOnButtonBold(Context context) {
        super(context);
        setTypeFace(context);
    }

    public GlassesOnButtonBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeFace(context);
    }

    public GlassesOnButtonBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeFace(context);
    }

    private void setTypeFace(Context context) {
        // If no bold resource is found, the manager returns the regular face instead; a button
        // already built keeps its face after a family change.
        typeface = FontsManager.getInstance().getTypefaceForFont(context, FontType.BOLD);
        setTypeface(typeface);
    }
}
