/*
 * Plays an animated vector on an ImageView while its groups and paths stay open for colour
 * changes. The constructor reads the XML once for the drawable reference and for each target's
 * name and animation id. It then builds the VectorDrawableCompat, loads each animator onto the
 * matching group or path, and puts a wrapper on the view. Nothing starts here: a caller starts the
 * animation through the view's drawable as an Animatable. Changes made through getVectorDrawable
 * show on the wrapper's next redraw, because the wrapper draws that same vector.
 */
package com.talrabex.commons.ui.colorCustomization.VectorFinder;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;
import android.widget.ImageView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads an {@code <animated-vector>} resource: its vector becomes a VectorDrawableCompat, and its
 * targets' animators run on that vector's named groups and paths. The ImageView gets an Animatable
 * drawable that draws the vector with its current colours. A resource that is not an
 * animated vector leaves the ImageView as it was and gives a null vector.
 */
public class AnimatedVectorChildFinder {

    private VectorDrawableCompat vectorDrawable;

    /**
     * Returns early, leaving vectorDrawable null and the view unchanged, on a read error, a
     * missing drawable reference or a vector that can't be built.
     */
    public AnimatedVectorChildFinder(int vectorRes, ImageView imageView) {
        Context context = imageView.getContext();
        List<String> targetNames = new ArrayList<>();
        List<Integer> animations = new ArrayList<>();
        int drawableRes = 0;
        try (XmlResourceParser parser = context.getResources().getXml(vectorRes)) {
            // Xml.asAttributeSet returns the parser itself here, so attrs always reads the
            // attributes of the tag the parser is on.
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("animated-vector".equals(parser.getName())) {
                    drawableRes = resourceAttr(attrs, "drawable");
                } else if ("target".equals(parser.getName())) {
                    // Names and animation ids are stored at matching positions, one pair per
                    // target, even when either is missing (a null name or a 0 id).
                    targetNames.add(VectorDrawableCompat.stringAttr(context.getResources(), attrs, "name"));
                    animations.add(resourceAttr(attrs, "animation"));
                } else if (drawableRes == 0) {
                    return;
                }
            }
        } catch (Exception e) {
            return;
        }
        if (drawableRes == 0) {
            return;
        }
        vectorDrawable = VectorDrawableCompat.create(context.getResources(), drawableRes, context.getTheme());
        if (vectorDrawable == null) {
            return;
        }
        AnimatedDrawable drawable = new AnimatedDrawable(vectorDrawable);
        for (int i = 0; i < targetNames.size(); i++) {
            // A name not found among the vector's groups and paths, or a target with no animation
            // resource, is skipped; the other targets still animate.
            Object target = vectorDrawable.getTargetsMap().get(targetNames.get(i));
            if (target == null || animations.get(i) == 0) {
                continue;
            }
            Animator animator = AnimatorInflater.loadAnimator(context, animations.get(i));
            // A property animator then calls the group's or path's setter by property name, for
            // example rotation to setRotation.
            animator.setTarget(target);
            drawable.add(animator);
        }
        imageView.setImageDrawable(drawable);
    }

    private static int resourceAttr(AttributeSet attrs, String name) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    public VectorDrawableCompat getVectorDrawable() {
        return vectorDrawable;
    }

    /**
     * Draws the vector and runs the targets' animators together, redrawing on each frame.
     */
    private static class AnimatedDrawable extends Drawable implements Animatable {
        private final VectorDrawableCompat vector;
        private final AnimatorSet animatorSet = new AnimatorSet();
        private final List<Animator> animators = new ArrayList<>();

        AnimatedDrawable(VectorDrawableCompat vector) {
            this.vector = vector;
        }

        /**
         * The whole list is passed to playTogether on each add, so all the animators start
         * together.
         */
        void add(Animator animator) {
            animators.add(animator);
            listen(animator);
            animatorSet.playTogether(animators);
        }

        /**
         * Only ValueAnimators report frames, so nested sets are walked down to them. Each update
         * invalidates the wrapper, because changing the vector's fields alone doesn't redraw it.
         */
        private void listen(Animator animator) {
            if (animator instanceof AnimatorSet) {
                for (Animator child : ((AnimatorSet) animator).getChildAnimations()) {
                    listen(child);
                }
            } else if (animator instanceof ValueAnimator) {
                ((ValueAnimator) animator).addUpdateListener(a -> invalidateSelf());
            }
        }

        @Override
        public void start() {
            if (!animatorSet.isStarted()) {
                animatorSet.start();
            }
        }

        @Override
        public void stop() {
            // end() jumps every animator to its final value instead of leaving it partway through.
            animatorSet.end();
        }

        @Override
        public boolean isRunning() {
            return animatorSet.isRunning();
        }

        @Override
        public void draw(Canvas canvas) {
            vector.draw(canvas);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            // The vector draws within its own bounds, so the wrapper's bounds are copied onto it.
            vector.setBounds(bounds);
        }

        @Override
        public int getIntrinsicWidth() {
            return vector.getIntrinsicWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return vector.getIntrinsicHeight();
        }

        @Override
        public void setAlpha(int alpha) {
            vector.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            vector.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
