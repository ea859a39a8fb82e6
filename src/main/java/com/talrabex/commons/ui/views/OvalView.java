/*
 * A plain View that paints one filled circle with an anti-aliased 10 px outline, with its position
 * and size fixed in the constructor from half the given screen-center point.
 */
package com.talrabex.commons.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

class OvalView extends View {

	/**
	 * Top-left at (x, y) and 200 px square, the diameter for the fixed 100 px radius.
	 */
	public  RectF boundingBox;
	private float circleCenterY;
	private float circleCenterX;
	private float circleRadius;
	private float x;
	private float y;

	private final Paint mBorderPaint = new Paint();
	private final Paint mFillPaint = new Paint();

	public OvalView(Context context, Point screenCenter, int fillColorId, int borderColor) {
		super(context);

		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setAntiAlias(true);
		mBorderPaint.setColor(borderColor);
		mBorderPaint.setStrokeWidth(10.0f);

		mFillPaint.setStyle(Paint.Style.FILL);
		mFillPaint.setAntiAlias(true);
		// The fill is a color resource id resolved here, while borderColor is already a color
		// value.
		mFillPaint.setColor(getResources().getColor(fillColorId));

		circleRadius = 100.0f;
		// Integer halving comes before the float conversion: a center of (541, 960) gives x = 270
		// and y = 455.
		x = screenCenter.x / 2;
		y = screenCenter.y / 2 - 25;
		boundingBox = new RectF();
		boundingBox.left = x;
		boundingBox.top = y;
		boundingBox.right = x + circleRadius * 2;
		boundingBox.bottom = y + circleRadius * 2;
		circleCenterX = x + circleRadius;
		circleCenterY = y + circleRadius;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Both circles are centred at (x, y); the fill is painted second, so it covers the inner
		// half of the border stroke.
		canvas.drawCircle(x, y, circleRadius, mBorderPaint);
		canvas.drawCircle(x, y, circleRadius, mFillPaint);
	}
}
