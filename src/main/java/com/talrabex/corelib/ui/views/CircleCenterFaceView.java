/*
 * Draws a full-view three-color gradient overlay with a circular hole of fixed radius, through
 * which content behind the view shows, and an optional progress ring just outside the hole. The
 * hole is centered horizontally. Its vertical center is a fraction of the height chosen by
 * CirclePosition, plus a padding read from XML. onDraw rebuilds the path and gradient on every
 * pass, and setProgress stores the sweep and requests a redraw.
 */
package com.talrabex.corelib.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.talrabex.commons.ui.colorCustomization.ColorCustomizationHandler;
import com.talrabex.corelib.R;

public class CircleCenterFaceView extends View {

    private Paint mTransparentPaint;
    private Paint mSemiBlackPaint;
    private Paint mProgressFillPaint;
    private Paint mProgressEmptyPaint;

    private CirclePosition mCirclePosition = CirclePosition.TOP;

    private Path mPath = new Path();

    private int holeTopPadding = 0;

    private Context mContext;

    /**
     * Hole radius in raw pixels, not scaled by screen density; the progress ring is drawn 10%
     * larger.
     */
    public static final int CIRCLE_CENTER_FACE_RADIUS = 380;

    private int progress = 0;

    public enum CirclePosition {
        TOP,
        CENTER,
        TOP_CENTER
    }

    public CircleCenterFaceView(Context context) {
        super(context);
        mContext = context;
        initPaints();
    }

    public CircleCenterFaceView(Context context, AttributeSet attr) {
        super(context, attr);
        mContext = context;
        initPaints();
        initAttrs(context, attr);
    }

    public CircleCenterFaceView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        mContext = context;
        initPaints();
        initAttrs(context, attr);
    }

    private void initAttrs(Context context, AttributeSet attributeSet){
        if(attributeSet != null) {
            TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.CircleFaceView, 0, 0);
            // Integer attribute added as pixels to the hole's vertical center; 0 when absent.
            holeTopPadding = ta.getInt(R.styleable.CircleFaceView_hole_padding, 0);
            ta.recycle();
        }
    }

    private void initPaints() {
        mTransparentPaint = new Paint();
        mTransparentPaint.setColor(Color.TRANSPARENT);
        mTransparentPaint.setStrokeWidth(10f);


        // Both this and mTransparentPaint are fully transparent, so the circle and path drawn with
        // them in onDraw leave no visible mark.
        mSemiBlackPaint = new Paint();
        mSemiBlackPaint.setColor(Color.TRANSPARENT);
        mSemiBlackPaint.setStrokeWidth(10f);


        mProgressEmptyPaint = new Paint();
        // Half-transparent white for the unfilled track; the fill paint below draws opaque white
        // over it.
        mProgressEmptyPaint.setColor(Color.argb(122,255,255,255));
        mProgressEmptyPaint.setStrokeWidth(10f);
        mProgressEmptyPaint.setStyle(Paint.Style.STROKE);

        mProgressFillPaint = new Paint();
        mProgressFillPaint.setColor(Color.WHITE);
        mProgressFillPaint.setStrokeWidth(10f);
        mProgressFillPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        mPath.reset();
        // The divisor sets the hole's center height: TOP is a quarter of the way down, TOP_CENTER
        // a third and CENTER half. For example, height 2000 with TOP and padding 0 puts the center
        // at y 500.
        int divisor = 0;
        switch (mCirclePosition) {
            case TOP:
                divisor = 4;
                break;
            case CENTER:
                divisor = 2;
                break;
            case TOP_CENTER:
                divisor = 3;
                break;
        }
        mPath.addCircle(canvas.getWidth()/2, canvas.getHeight()/divisor + holeTopPadding, CIRCLE_CENTER_FACE_RADIUS, Path.Direction.CW);
        // Inverse even-odd fill makes the path cover everything outside the circle rather than
        // inside it.
        mPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        canvas.drawCircle(canvas.getWidth()/2, canvas.getHeight()/divisor +holeTopPadding,CIRCLE_CENTER_FACE_RADIUS, mTransparentPaint);
        canvas.drawPath(mPath, mSemiBlackPaint);
        // Clipping to that outside area keeps the gradient and the progress ring off the hole; the
        // clip lasts for the rest of this draw.
        canvas.clipPath(mPath);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setSize(canvas.getWidth(), canvas.getHeight());
        // A 0 result is treated as no custom color, so each stop falls back to its resource color;
        // GradientDrawable's default top-to-bottom orientation applies.
        int c1 = ColorCustomizationHandler.INSTANCE.replaceCustomViewColor(R.color.GO_EYES_MID_NIGHT);
        int c2 = ColorCustomizationHandler.INSTANCE.replaceCustomViewColor(R.color.GO_EYES_DUSK);
        int c3 = ColorCustomizationHandler.INSTANCE.replaceCustomViewColor(R.color.GO_EYES_SKY);
        gradientDrawable.setColors(new int[]{
                c1 != 0 ? c1 : mContext.getColor(R.color.GO_EYES_MID_NIGHT),
                c2 != 0 ? c2 : mContext.getColor(R.color.GO_EYES_DUSK),
                c3 != 0 ? c3 : mContext.getColor(R.color.GO_EYES_SKY)});
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setBounds(0,0,canvas.getWidth(),canvas.getHeight());
        gradientDrawable.draw(canvas);

        // Progress is a sweep in degrees drawn clockwise from -90 (twelve o'clock), so 90 fills a
        // quarter and 360 the whole ring over the faint full track.
        if (progress > 0) {
            int centerX = canvas.getWidth()/2;
            int centerY = canvas.getHeight()/divisor +holeTopPadding;
            RectF rectF = new RectF(centerX - CIRCLE_CENTER_FACE_RADIUS , centerY - CIRCLE_CENTER_FACE_RADIUS , centerX + CIRCLE_CENTER_FACE_RADIUS , centerY + CIRCLE_CENTER_FACE_RADIUS);
            // Radius 380 scaled by 1.1 gives 418 px, which keeps the ring outside the hole and so
            // inside the clip.
            rectF = scale(rectF, 1.1f);
            canvas.drawArc(rectF,0,360, false,mProgressEmptyPaint);
            canvas.drawArc(rectF,-90,progress,false,mProgressFillPaint);
        }
    }

    /**
     * Grows the rectangle about its center in place and returns the same object; xc and yc hold
     * its width and height. For a width of 760 and a ratio of 1.1, each side moves out 38, giving
     * a width of 836.
     */
    private RectF scale(RectF rect, float ratio) {
        float xc = rect.right - rect.left;
        float yc = rect.bottom - rect.top;

        float dY = (yc * (ratio - 1f)) / 2f;
        rect.top -= dY;
        rect.bottom += dY;

        float dX = (xc * (ratio - 1f)) / 2f;
        rect.left -= dX;
        rect.right += dX;
        return rect;
    }

    /**
     * Takes effect on the next draw; no redraw is requested here.
     */
    public void setCirclePosition(CirclePosition circlePosition){
        mCirclePosition = circlePosition;
    }


    /**
     * invalidate() schedules onDraw so the new sweep shows.
     */
    public void setProgress(int progress){
        this.progress = progress;
        invalidate();
    }
}
