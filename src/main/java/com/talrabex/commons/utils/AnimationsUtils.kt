/*
 * Drives view animations for an Activity: an animated vector drawable shown in an ImageView, a
 * slide toward the screen's top-left, alpha fades and a Y-axis rotation swing. The object keeps
 * one shared drawable and one shared animator set, so each new call replaces what the last one
 * stored, and stopAnimation acts only on the latest drawable. isAnimationRunning is raised when
 * the drawable starts and lowered only by the top-left slide's end listener, which then calls
 * moveImageViewUpFinish.
 */
package com.talrabex.commons.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.drawable.AnimatedVectorDrawable
import android.util.DisplayMetrics
import android.util.Size
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources

object AnimationsUtils {

    private var moveLeftTopAnimationSet = AnimatorSet()
    /**
     * Starts as an empty drawable so stopAnimation can run before any resource was loaded.
     */
    private var animatedVectorDrawable = AnimatedVectorDrawable()
    var isAnimationRunning = false

    /**
     * The resource must resolve to an AnimatedVectorDrawable; any other drawable, or a null
     * result, makes the cast throw.
     */
    fun moveImageBackAndForth(activity: Activity, imageView: ImageView, shtrihCodeAsset: Int) {
        isAnimationRunning = true
        animatedVectorDrawable =
            activity.applicationContext?.let {
                AppCompatResources.getDrawable(it, shtrihCodeAsset)
            } as AnimatedVectorDrawable
        imageView.setImageDrawable(animatedVectorDrawable)
        animatedVectorDrawable.start()
    }

    private fun moveToLeftTop(
        activity: Activity,
        view: View,
        extraSizeToMove: Size,
        animationEndListener: AnimationEndListener
    ) {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)

        // Horizontal target: on a 1080 px wide display half is 540, so the offset is -540 plus the
        // converted view width plus extraSizeToMove.width.
        val moveLeftAnimator = ObjectAnimator.ofFloat(
            view, "translationX", -displayMetrics.widthPixels.toFloat() / 2f +
                    ViewUtils.pxToDp(view.width.toFloat(), activity.applicationContext) + extraSizeToMove.width
        )

        val viewLocation = IntArray(2)
        view.getLocationOnScreen(viewLocation)

        // Subtracting the view's on-screen top places that top extraSizeToMove.height from the
        // screen edge; a view at y 600 with height 20 gets -580.
        val moveUpAnimator = ObjectAnimator.ofFloat(
            view,
            "translationY",
            -viewLocation[1].toFloat() + extraSizeToMove.height
        )

        moveLeftTopAnimationSet = AnimatorSet().apply {
            playTogether(moveLeftAnimator, moveUpAnimator)
            duration = 750
            start()
        }
        moveLeftTopAnimationSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                isAnimationRunning = false
                animationEndListener.moveImageViewUpFinish()
            }
        })
    }

    fun fadeInFadeOut(
        view: View,
        isFadeIn: Boolean,
        maxAlphaValue: Float,
        animationEndListener: AnimationEndListener? = null
    ) {
        view.visibility = View.VISIBLE
        view.alpha = if (isFadeIn) {
            maxAlphaValue
        } else {
            1f
        }
        // Fading in goes from maxAlphaValue to 1, fading out from 1 to 0, leaving the view visible
        // but transparent; the end action reports completion.
        view.animate().withEndAction {
            animationEndListener?.fadeInOutAnimationFinish()
        }.apply {
            alpha(if (isFadeIn) 1f else 0f)
            duration = 800
        }
    }

    fun rotationY(imageView: ImageView) {
        val rotateLeftAnimator = ObjectAnimator.ofFloat(
            imageView,
            "rotationY",
            -50f,
            50f
        ).apply {
            duration = 1500
        }
        val rotateRightAnimator = ObjectAnimator.ofFloat(
            imageView,
            "rotationY",
            50f,
            -50f
        ).apply {
            duration = 1500
        }
        val rotateToNormalAnimator = ObjectAnimator.ofFloat(
            imageView,
            "rotationY",
            -50f,
            0f
        ).apply {
            duration = 1000
        }

        // Plays 1500 + 1500 + 1000 = 4000 ms in sequence: -50 to 50 degrees, back to -50, then to
        // 0.
        val animators = AnimatorSet().apply {
            playSequentially(rotateLeftAnimator, rotateRightAnimator, rotateToNormalAnimator)
            start()
        }
        // The cancel is posted at the same 4000 ms as the set's total length.
        imageView.postDelayed({
            animators.cancel()
        }, 4000L)
    }

    fun stopAnimation(){
        animatedVectorDrawable.stop()
    }

    interface AnimationEndListener {
        fun moveImageViewUpFinish()
        fun fadeInOutAnimationFinish()
    }
}
