/*
 * Drives animation playback in one GifImageView. start(int) sets the animation as the view's
 * background. start(int, float) sets it as the image, recolours it through
 * ColorCustomizationHandler and starts it. stop() pauses a GIF image, and both start overloads
 * call it first. recycle() drops the view, after which the methods that check for a null view do
 * nothing, so it is meant as the final call.
 */
package com.talrabex.corelib.ui.utils.animation;

import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.util.DisplayMetrics;

import com.talrabex.commons.ui.colorCustomization.ColorCustomizationHandler;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class FragmentAnimationManager {

    public enum IMAGE_MARGINS {
        WITHOUT_MARGIN,
        WITH_MARGIN}

    public static final int SKIP = -1;

    private DisplayMetrics displayMetrics;
    private final int width, height;
    private Resources resources;
    private GifImageView gifImageView;
    private boolean scaleUpImage = true;


    public FragmentAnimationManager(DisplayMetrics displayMetrics, Resources resources, GifImageView gifImageView, int imageWidth, int imageHeight) {

        this.displayMetrics = displayMetrics;
        this.resources = resources;
        this.gifImageView = gifImageView;
        this.width = imageWidth;
        this.height = imageHeight;
    }

    public void start(int resourceId) {
        stop();
        if (gifImageView == null) {
            return;
        }
        // Clearing to 0 first drops the old background; passing 0 as resourceId leaves the view
        // with none.
        gifImageView.setBackgroundResource(0);
        gifImageView.setBackgroundResource(resourceId);
    }

    /**
     *
     * @param id : animation resource id
     * @param mSpeed : playback speed of the gif, 0 keeps the default
     */
    public void start(int id, float mSpeed) {
        stop();
        if (gifImageView == null) {
            return;
        }
        // An id of 0 clears the image instead of loading a new one, after any running GIF has been
        // paused above.
        if (id == 0){
            gifImageView.setImageResource(0);
        } else {
            gifImageView.setImageResource(id);
            // Animatable drawables get their colors replaced before start() is called; other
            // drawables get the static vector recolouring instead.
            if (gifImageView.getDrawable() instanceof Animatable){
                ColorCustomizationHandler.INSTANCE.findAndReplaceAnimatedVectorColor(id,gifImageView);
                ((Animatable) gifImageView.getDrawable()).start();
            } else {
                ColorCustomizationHandler.INSTANCE.findAndReplaceImageVectorColor(id,gifImageView);
            }
            // Speed is applied only when non-zero, so 0 keeps the drawable's default rate; the
            // cast requires the loaded resource to be a GIF.
            if (mSpeed != 0) {
                ((GifDrawable) gifImageView.getDrawable()).setSpeed(mSpeed);
            }
        }

    }

    /**
     * Clears both layers used by the two start overloads: the image and the background.
     */
    public void removeLastAnimation() {
        if (gifImageView == null) {
            return;
        }
        gifImageView.setImageResource(0);
        gifImageView.setBackgroundResource(0);
    }

    /**
     * Stops the GIF and drops the view reference; afterwards the null-checking methods return
     * early.
     */
    public void recycle() {
        if (gifImageView == null) {
            return;
        }

        stop();
        gifImageView= null;
    }

    /**
     * Resets the GIF each time a loop completes, restarting it from the first frame; the current
     * image must already be a GifDrawable.
     */
    public void addAnimationListenerForinfinity(){
        final GifDrawable drawable = (GifDrawable) gifImageView.getDrawable();

        drawable.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                drawable.reset();
            }

        });
    }

    /**
     * Only a GifDrawable image is stopped; other Animatable images keep their state.
     */
    public void stop() {
        if (gifImageView == null) {
            return;
        }
        GifDrawable gifDrawable = null;
        if (gifImageView.getDrawable() instanceof GifDrawable) {
            gifDrawable = (GifDrawable) gifImageView.getDrawable();
        }
        if (gifDrawable != null) {
            gifDrawable.stop();
        }

    }

    /**
     * Sets the image without stopping the previous one or recolouring it, unlike start(int,
     * float).
     */
    public void startAfter(int id) {
        gifImageView.setImageResource(id);
    }

}
