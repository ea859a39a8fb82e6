package com.talrabex.corelib.ui.utils.animation

import android.content.Context

/**
 * One step of a OneByOneAnimationViewHandler sequence: animate() runs the step, which tells
 * animationListener once all of its animations are done.
 */
abstract class AnimatedView(context: Context) {

    protected val appContext: Context = context.applicationContext

    protected var animationListener: OneByOneAnimationViewHandler.AnimatedObjectListener? = null

    fun setListener(listener: OneByOneAnimationViewHandler.AnimatedObjectListener) {
        animationListener = listener
    }

    abstract fun animate()
}
