/*
 * Button that draws a single left icon itself, next to the horizontally centered text rather than
 * at the button's left edge. The setter stores the icon, onDraw shifts the text and paints the
 * icon before it, and onMeasure makes room for the icon's height.
 */
package com.talrabex.commons.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class DrawableAlignedButton extends AppCompatButton {

    private Drawable mLeftDrawable;

    public DrawableAlignedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableAlignedButton(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawableAlignedButton(Context context) {
        super(context);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top,
            Drawable right, Drawable bottom) {
        // Only the left drawable is kept and super is never called, so top, right and bottom are
        // ignored; a null left leaves any earlier icon in place.
        if (left == null) {
            return;
        }

        left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
        mLeftDrawable = left;
    }

    /**
     * Without a left drawable, drawing and measuring behave as for a plain button.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mLeftDrawable == null) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        // Assuming centered text, with width 300, text width 100 and icon width 24, the text moves
        // right by 14 px and the icon is drawn at x = 100 - 24 + 12 = 88, centered vertically.
        canvas.translate(mLeftDrawable.getIntrinsicWidth() / 2 + 2, 0.0f);
        super.onDraw(canvas);
        canvas.restore();

        canvas.save();
        int textWidth = (int) getPaint().measureText(getText().toString());
        // 12 is the distance between text and icon
        canvas.translate((getWidth() - textWidth) / 2 - mLeftDrawable.getIntrinsicWidth() + 12,
                (getHeight() - mLeftDrawable.getIntrinsicHeight()) / 2);
        mLeftDrawable.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mLeftDrawable == null) {
            return;
        }
        // Height is at least the icon height plus vertical padding, for example 48 + 8 + 8 = 64
        // px; the measured width is kept.
        int height = Math.max(getMeasuredHeight(),
                mLeftDrawable.getIntrinsicHeight() + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
