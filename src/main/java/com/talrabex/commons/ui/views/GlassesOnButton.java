/*
 * Button whose constructors, after the superclass has applied XML attributes and style, replace
 * its typeface with the regular face of the FontsManager's current family. The face is resolved
 * once, so a later setFont on the manager does not change buttons already created.
 */
package com.talrabex.commons.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.talrabex.commons.ui.fonts.FontType;
import com.talrabex.commons.ui.fonts.FontsManager;

public class GlassesOnButton extends AppCompatButton {

    private Typeface typeface;

    public GlassesOnButton(Context context) {
        super(context);
        setTypeFace(context);
    }

    public GlassesOnButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeFace(context);
    }

    public GlassesOnButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeFace(context);
    }


    private void setTypeFace(Context context) {
        typeface = FontsManager.getInstance().getTypefaceForFont(context, FontType.REGULAR);
        setTypeface(typeface);
    }
}
