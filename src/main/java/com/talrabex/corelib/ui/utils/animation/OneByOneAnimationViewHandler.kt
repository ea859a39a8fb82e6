/*
 * Plays the added views strictly one after another: each view's completion callback calls
 * animateItems again for the next index, and the outer listener fires once the list runs out or is
 * canceled. The position is kept between runs, so reset is needed before a replay.
 */
package com.talrabex.corelib.ui.utils.animation

class OneByOneAnimationViewHandler {

    private val animationSet: ArrayList<AnimatedView> = ArrayList()
    private var index = 0

    var animationListener: AnimatedObjectListener? = null

    var isCanceled = false

    fun add(itemAnimation: AnimatedView) {
        animationSet.add(itemAnimation)
    }

    fun animateItems() {
        if (index >= animationSet.size || isCanceled) {
            animationListener?.onAllAnimationsCompleted()
            return
        }

        val animateChild = animationSet[index]
        // Advancing before animate makes the callback move on to the next view instead of
        // replaying this one.
        index++
        animateChild.setListener(object : AnimatedObjectListener {
            override fun onAllAnimationsCompleted() {
                animateItems()
            }
        })
        animateChild.animate()
    }

    fun cancel() {
        isCanceled = true
    }

    fun reset() {
        isCanceled = false
        index = 0
    }

    fun setListener(listener: AnimatedObjectListener) {
        this.animationListener = listener
    }

    interface AnimatedObjectListener {
        fun onAllAnimationsCompleted()
    }
}
