/*
 * Plays a full-screen success sequence: an oval view is scaled up about the center, a tick
 * appears, grows, slides left and shrinks, and the layout background changes color. The
 * constructor starts everything. init measures the screen, adds the oval and calls
 * startSuccessAnimation, which schedules the tick and background steps with Handler delays. The
 * tick's scale-up end listener chains into scaleDownTick, and when that finishes the
 * afterAnimationFinish callback runs. The shared size Point drives every scale factor and the tick
 * geometry.
 */
package com.talrabex.commons.ui.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

public class CheckMarkView extends RelativeLayout {

    private Context context;
    private Point size;
    private OvalView ovalView;
    private TickView tickView;

    /**
     * Run when the tick's final AnimatorSet ends, and also at the end of moveLeft's animation; it
     * may be null, in which case nothing is called.
     */
    private Runnable afterAnimationFinish;

    private boolean animateToLeft;

    public void setMoveLeft(boolean moveLeft) {
        this.moveLeft = moveLeft;
    }

    private boolean moveLeft = false;

    /**
     * Always this layout; kept so the anonymous Runnable in startSuccessAnimation can reach the
     * outer view, since this there would be the Runnable.
     */
    private View checkmarkView;

    public CheckMarkView(Context context, Runnable afterAnimationFinish, boolean animateToLeft, int greenColor, int secondColor) {
        super(context);
        this.context = context;
        this.afterAnimationFinish = afterAnimationFinish;
        this.animateToLeft = animateToLeft;
        checkmarkView = this;
        init(greenColor, secondColor);

    }

    public void init(int greenColor, int secondColor) {

        // Screen size in pixels from the default display; later scale factors and the TickView
        // geometry are all derived from it.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        size = new Point();
        display.getSize(size);

        Resources resources = context.getResources();
        // When the system config says a navigation bar is shown, its height is added to size.y so
        // the height also covers the bar; if the lookup returns 0, the size stays as reported.
        int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId > 0) {
            if (resources.getBoolean(resourceId)) {
                int navigationBarHeight = resources.getDimensionPixelSize(
                        resources.getIdentifier("navigation_bar_height", "dimen", "android"));
                size.y += navigationBarHeight;
            }
        }
        // The oval must exist before startSuccessAnimation, which starts an animation on ovalView
        // immediately.
        addOvalView(greenColor, secondColor);
        startSuccessAnimation(greenColor, secondColor);

    }


    public void startSuccessAnimation(int greenColor, int secondColor) {

        // The factor is (size.x + size.y) / 100 in integer arithmetic, so 1080 + 2340 = 3420 gives
        // 34, not 34.2. The 0.5 self-relative pivots keep the growth centered.
        ScaleAnimation ovalScale = new ScaleAnimation(1f, (float) ((size.x + size.y) / 100), 1f, (float) ((size.x + size.y) / 100), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ovalScale.setInterpolator(new AccelerateInterpolator());
        ovalScale.setDuration(1000);
        // Fill settings keep the oval at its final scale after the one-second animation instead of
        // snapping back.
        ovalScale.setFillEnabled(true);
        ovalScale.setFillAfter(true);

        ovalView.startAnimation(ovalScale);

        // These Handlers post to the looper of the calling thread, so the constructor must run on
        // a thread that has one, normally the main thread.
        Handler toTickAnimation = new Handler();
        // At 500 ms, halfway through the oval scale, the tick is added with secondColor as its
        // paint color.
        toTickAnimation.postDelayed(new Runnable() {
            @Override
            public void run() {
                addTickView(secondColor);
            }
        }, 500);

        Handler toGreenAnimation = new Handler();
        // At 1500 ms, after the oval has finished, the background is set. greenColor is used here
        // as a color resource id, whereas secondColor goes straight to Paint as a color value.
        toGreenAnimation.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkmarkView.setBackgroundColor(getResources().getColor(greenColor));
            }
        }, 1500);

    }

    /**
     * Despite the parameter name, this receives secondColor. The tick starts at 20% alpha and
     * becomes opaque only when its scale-up begins.
     */
    public void addTickView(int greenColor) {
        RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        tickView = new TickView(context, size, greenColor);
        tickView.setAlpha(0.2f);
        addView(tickView, params);
        scaleUpTick();

    }

    public void addOvalView(int greenColor, int secondColor) {
        ovalView = new OvalView(context, size, greenColor, secondColor);
        RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(ovalView, params);

    }


    public void scaleUpTick() {
        // The factor is (size.x + size.y) / 500, truncated, so 3420 gives 6.
        // DecelerateInterpolator makes the tick pop out and then settle over 500 ms.
        final ScaleAnimation upScale = new ScaleAnimation(1f, (float) ((size.x + size.y) / 500), 1f, (float) ((size.x + size.y) / 500), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        upScale.setInterpolator(new DecelerateInterpolator());
        upScale.setDuration(500);
        upScale.setFillAfter(true);
        upScale.setFillEnabled(true);
        upScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The second stage starts only once the scale-up has completed.
                scaleDownTick();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Delays the start 100 ms after the tick is added, so the scale-up runs from about 600 ms
        // to 1100 ms into the sequence.
        Handler tickUpAnimationHandler = new Handler();
        tickUpAnimationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tickView.setAlpha(1.0f);
                tickView.startAnimation(upScale);
            }
        }, 100);
    }

    public void scaleDownTick() {
        ObjectAnimator scaleDownTickX = ObjectAnimator.ofFloat(tickView, "scaleX", 0.8f);
        ObjectAnimator scaleDownTickY = ObjectAnimator.ofFloat(tickView, "scaleY", 0.8f);
        // This local shares its name with the field and the method; it slides the tick
        // horizontally from 1 to -200 px over 1000 ms.
        ObjectAnimator moveLeft = ObjectAnimator.ofFloat(tickView, "translationX", 1, -200);
        scaleDownTickX.setDuration(800);
        scaleDownTickY.setDuration(800);
        moveLeft.setDuration(1000);

        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (afterAnimationFinish != null) {
                    afterAnimationFinish.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The horizontal move runs first, then both 800 ms shrinks to 0.8 run together, so the
        // callback fires about 1800 ms after the scale-up ends.
        scaleDown.play(scaleDownTickX)
                .with(scaleDownTickY)
                .after(moveLeft);

        scaleDown.start();
    }

    /**
     * Alternative slide as a view animation, from 100 px to -100 px over 1000 ms, ending with the
     * same callback. tickView must already exist, which happens only 500 ms into the sequence.
     */
    public void moveLeft() {
        TranslateAnimation tickScale = new TranslateAnimation(100, -100, 0, 0);
        tickScale.setFillAfter(true);
        tickScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (afterAnimationFinish != null)
                    afterAnimationFinish.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        tickScale.setDuration(1000);
        tickView.startAnimation(tickScale);
    }

    /**
     * Draws a two-segment tick path into an 80 x 80 pixel box centered on (size.x / 2, size.y /
     * 2), the middle of the measured screen.
     */
    private class TickView extends View {

        private final Paint mPaint;
        private final ShapeDrawable mShapeDrawable;
        private final PathShape mPathShape;
        private final Point tickSize;


        public TickView(Context context, Point size, int greenColor) {
            super(context);

            // Half the screen size serves as the path's coordinate space; both x and y of the
            // points are computed from tickSize.x.
            tickSize = new Point(size.x / 2, size.y / 2);
            Path path = new Path();
            path.moveTo((float) (tickSize.x * 0.1), (float) (tickSize.x * 0.8));
            path.lineTo((float) (tickSize.x * 0.3), tickSize.x + 100);
            // For a size of 1080 x 2340, tickSize.x is 540, giving the points (54, 432), (162,
            // 640) and (440, 0).
            path.lineTo(tickSize.x - 100, 0);
            mPaint = new Paint();
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(greenColor);
            mPaint.setStrokeWidth(60);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            // PathShape maps the tickSize.x by tickSize.y space onto the drawable bounds, so the
            // path is scaled to fit the 80-pixel box set below.
            mPathShape = new PathShape(path, tickSize.x, tickSize.y);
            mShapeDrawable = new ShapeDrawable(mPathShape);
            // Copies the stroke style, color, width, cap and join into the drawable's own paint,
            // which is the paint used when drawing.
            mShapeDrawable.getPaint().set(mPaint);
            mShapeDrawable.setBounds(tickSize.x - 40, tickSize.y - 40, tickSize.x + 40, tickSize.y + 40);

        }

        @Override
        protected void onDraw(Canvas canvas) {
            mShapeDrawable.draw(canvas);
        }
    }

}
