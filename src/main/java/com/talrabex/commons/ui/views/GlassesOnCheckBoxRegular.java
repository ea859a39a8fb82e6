/*
 * Check box that, in every constructor, takes the regular face of the current FontsManager family
 * once the superclass has applied its attributes.
 */
package com.talrabex.commons.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.talrabex.commons.ui.fonts.FontType;
import com.talrabex.commons.ui.fonts.FontsManager;

public class GlassesOnCheckBoxRegular extends AppCompatCheckBox{
    private Typeface typeface;

    public GlassesOnCheckBoxRegular(Context context) {
        super(context);
        setTypeFace(context);
    }

    public GlassesOnCheckBoxRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeFace(context);
    }

    public GlassesOnCheckBoxRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeFace(context);
    }

    private void setTypeFace(Context context) {
        // Regular is also the manager's fallback, so if its resource is missing this lookup can
        // return null, and null is then passed to setTypeface.
        typeface = FontsManager.getInstance().getTypefaceForFont(context, FontType.REGULAR);
        setTypeface(typeface);
    }
}
