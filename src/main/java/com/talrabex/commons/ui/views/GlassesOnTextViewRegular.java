/*
 * Fixes this text view's font to FontType.REGULAR through the getFontType override, while the
 * three constructors pass their arguments on to GlassesOnBaseTextView unchanged.
 */
package com.talrabex.commons.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.talrabex.commons.ui.fonts.FontType;

public class GlassesOnTextViewRegular extends GlassesOnBaseTextView {

	public GlassesOnTextViewRegular(Context context) {
		super(context, null);
	}

	public GlassesOnTextViewRegular(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public GlassesOnTextViewRegular(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected FontType getFontType() {
		return FontType.REGULAR;
	}

}
