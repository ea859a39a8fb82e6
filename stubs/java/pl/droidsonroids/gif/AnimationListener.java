/*
 * Stand-in for android-gif-drawable's AnimationListener: told by the GifDrawable stand-in each time a loop of
 * the animation ends.
 */
package pl.droidsonroids.gif;

public interface AnimationListener {
    /** @param loopNumber the 0-based number of the loop that ended */
    void onAnimationCompleted(int loopNumber);
}
