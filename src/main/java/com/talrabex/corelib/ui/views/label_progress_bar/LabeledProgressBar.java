package com.talrabex.corelib.ui.views.label_progress_bar;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Horizontal progress bar with its percentage written beside it; the filled part shades from the
 * start color to the complete color as the value nears 100.
 */
public class LabeledProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    private int progressStartColor = Color.GRAY;
    private int progressCompleteColor = Color.DKGRAY;
    private int value = 0;

    public LabeledProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.LTGRAY);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    /**
     * @param percent progress from 0 to 100; values outside are clamped
     */
    public void setValue(int percent) {
        value = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public void setProgressStartColor(int color) {
        progressStartColor = color;
        invalidate();
    }

    public void setProgressCompleteColor(int color) {
        progressCompleteColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (textPaint.getFontSpacing() + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String label = value + "%";
        float labelWidth = textPaint.measureText("100%") + textPaint.getTextSize() / 2;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight() - labelWidth;
        float centerY = getHeight() / 2f;
        float barHeight = textPaint.getTextSize() / 2;
        float radius = barHeight / 2;

        rect.set(left, centerY - barHeight / 2, Math.max(left, right), centerY + barHeight / 2);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        rect.right = left + (rect.right - left) * value / 100f;
        progressPaint.setColor((Integer) evaluator.evaluate(value / 100f, progressStartColor, progressCompleteColor));
        canvas.drawRoundRect(rect, radius, radius, progressPaint);

        float textY = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(label, getWidth() - getPaddingRight(), textY, textPaint);
    }
}
