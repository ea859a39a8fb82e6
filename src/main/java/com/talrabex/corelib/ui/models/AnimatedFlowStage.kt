/*
 * Plays a two-step entrance for a stage: title and subtitle slide down, then the icon fades in,
 * and finally the inherited animationListener is told all animations are done. animate() starts
 * the chain, and the slide's end callback calls fadeInAnimation(). Each view is nullable and is
 * skipped through safe calls.
 */
package com.talrabex.corelib.ui.models

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.talrabex.corelib.R
import com.talrabex.corelib.ui.utils.animation.AnimatedView

class AnimatedFlowStage(
    context: Context,
    private var llContainer: View?,
    private var tvTitle: TextView?,
    private var tvSubtitle: TextView?,
    private var ivIcon: ImageView?
) : AnimatedView(context) {

    override fun animate() {
        // Both text views start this same loaded Animation object, so its single listener is what
        // chains into the icon fade.
        val slideDownAnimation =
            AnimationUtils.loadAnimation(appContext, R.anim.melriro_sdk_slide_down)
        slideDownAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // the icon fades in once the texts have slid down
                fadeInAnimation()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })

        // Views are made visible before animating so the slide is seen rather than a hidden view
        // moving.
        llContainer?.visibility = View.VISIBLE
        tvTitle?.visibility = View.VISIBLE
        tvSubtitle?.visibility = View.VISIBLE
        // If both tvTitle and tvSubtitle are null, no animation starts, so the icon never fades
        // and completion is never reported.
        tvTitle?.startAnimation(slideDownAnimation)
        tvSubtitle?.startAnimation(slideDownAnimation)

    }

    private fun fadeInAnimation() {
        val fadeInAnimation =
            AnimationUtils.loadAnimation(appContext, R.anim.melriro_sdk_fade_in)
        fadeInAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // With no animationListener set, completion passes silently.
                animationListener?.onAllAnimationsCompleted()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })

        ivIcon?.visibility = View.VISIBLE
        // With ivIcon null, the fade never starts and onAllAnimationsCompleted is not reached.
        ivIcon?.startAnimation(fadeInAnimation)
    }
}
