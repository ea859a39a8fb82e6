/*
 * Plays a drawable resource in a GifImageView, optionally only once, stretched to a requested
 * duration, with a callback each time a loop completes. start always stops the current GIF first.
 * Only GifDrawable content gets the loop, speed and listener settings.
 */
package com.talrabex.commons.managers

import androidx.annotation.DrawableRes
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

/**
 * Just for simplify the work with attached animations for app
 */


class GifAnimationManager {
    var runningGif : Int = 0
    fun start(gifImageView: GifImageView, @DrawableRes drawable: Int, gifAnimationListener: GifAnimationListener?, requiredDuration : Long, repeat : Boolean) {
        stop(gifImageView)
        // Resource 0 clears the view and returns before anything else is set.
        if (drawable == 0) {
            gifImageView.setImageResource(0)
            return
        }
        gifImageView.setImageResource(drawable)
        if (gifImageView.getDrawable() is GifDrawable) {
            val gifDrawable = gifImageView.getDrawable() as GifDrawable
            if (!repeat) {
                gifDrawable.loopCount = 1
            }
            if (requiredDuration != 0L) {
                // The speed is the GIF's own duration divided by the wanted one, so a 2000 ms GIF
                // with requiredDuration 1000 plays at 2.0 and a loop lasts 1000 ms. A
                // requiredDuration of zero keeps the normal speed.
                gifDrawable.setSpeed(gifDrawable.duration / requiredDuration.toFloat())
            }
            gifAnimationListener?.let { addAnimationListener(gifImageView
                , it) }
            gifDrawable.start()
        }
    }

    fun stop(gifImageView: GifImageView) {
        if (gifImageView.getDrawable() is GifDrawable) {
            (gifImageView.getDrawable() as GifDrawable).stop()
        }
    }

    private fun addAnimationListener(gifImageView: GifImageView, gifListener: GifAnimationListener) {
        if (gifImageView.getDrawable() is GifDrawable) {
            val gifDrawable = gifImageView.getDrawable() as GifDrawable
            gifDrawable.addAnimationListener {
                gifListener.onAnimationCompleted()
            }
        }
    }

    interface GifAnimationListener {
        fun onAnimationCompleted()
    }
}
