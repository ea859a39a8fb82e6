/*
 * Shows one tutorial step: an image, a title, body text and a continue button, all filled from a
 * TutorialImage passed in the launching intent, plus an optional TutorialVideo that is handed on
 * when the user continues. onCreate reads the intent extras first, then reports the page-shown
 * event, then builds the views, because every later step dereferences tutorialImage with !!. The
 * view model starts the step's sound on each resume and resets its sound services on each pause.
 * Tapping continue tracks the button event if there is one, passes the video (possibly null) to
 * the view model, then finishes this activity.
 */
package com.talrabex.corelib.ui.activities

import android.graphics.drawable.Animatable
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.talrabex.commons.logs.Logger
import com.talrabex.commons.ui.colorCustomization.ColorCustomizationHandler
import com.talrabex.corelib.R
import com.talrabex.corelib.pages.entities.TutorialImage
import com.talrabex.corelib.pages.entities.TutorialVideo
import com.talrabex.corelib.sdk.analytics.MixpanelSDK
import com.talrabex.corelib.ui.viewmodels.TutorialImageViewModel

class TutorialImageActivity: BaseActivity() {

    // Constants

    private val TAG = TutorialVideoActivity::class.simpleName

    private var tutorialImage: TutorialImage? = null
    private var tutorialVideo: TutorialVideo? = null
    private lateinit var tutorialImageViewModel: TutorialImageViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.melriro_sdk_activity_tutorial_image)
        Logger.i(TAG, "TutorialImageActivity: onCreate")
        tutorialImageViewModel = ViewModelProvider(this)[TutorialImageViewModel::class.java]
        // Must run before reportTutorialPageDisplayed and initView, since both use tutorialImage!!
        // and would throw while it is still null.
        setTutorialDetails()
        reportTutorialPageDisplayed()
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the sound starts again each time the screen returns to the
        // foreground; it is skipped if no image was read.
        tutorialImage?.let {
            tutorialImageViewModel.playTutorialImageSound(this, it)
        }
    }

    override fun onPause() {
        super.onPause()
        tutorialImageViewModel.resetSoundServices()
    }

    private fun setTutorialDetails() {
        // On API 33+ the typed overload returns null for a missing or mistyped extra, while the
        // older path's non-null cast throws instead.
        tutorialImage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("INTENT_PARAM_TUTORIAL_IMAGE_OBJECT", TutorialImage::class.java)
        } else {
            intent.getSerializableExtra("INTENT_PARAM_TUTORIAL_IMAGE_OBJECT") as TutorialImage
        }

        // Below API 33 the video extra is cast to a nullable TutorialVideo, since it is
        // optional.
        tutorialVideo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("INTENT_PARAM_TUTORIAL_VIDEO_OBJECT", TutorialVideo::class.java)
        } else {
            intent.getSerializableExtra("INTENT_PARAM_TUTORIAL_VIDEO_OBJECT") as TutorialVideo?
        }
    }

    private fun initView() {

        initTutorialImage()

        findViewById<TextView>(R.id.tv_title).text = tutorialImage!!.title

        findViewById<TextView>(R.id.tv_content).text = tutorialImage!!.content

        initContinueBtn()

    }

    private fun initTutorialImage() {

        val view = findViewById<ImageView>(R.id.iv_tutorial)

        // The same resolved id is passed to the colour handler so it can recolour the drawable
        // just set on this view.
        val drawableId = tutorialImage!!.glassesonResource.getDrawableRes(this)
        view.setImageResource(drawableId)
        ColorCustomizationHandler.findAndReplaceImageVectorColor(drawableId, view)

        // Only animated drawables are started; static images skip this step.
        if (view.drawable is Animatable) {
            val animation: Animatable = view.drawable as Animatable
            animation.start()
        }

    }

    private fun initContinueBtn() {

        val view = findViewById<Button>(R.id.btn_continue)
        view.text = tutorialImage!!.buttonText
        ColorCustomizationHandler.replaceViewBackgroundTintColor(view)
        val activity = this

        view.setOnClickListener {

            if (tutorialImage!!.buttonMixpanelEvent != null) {
                MixpanelSDK.trackEvent(tutorialImage!!.buttonMixpanelEvent)
            }

            // The image screen is closed right after handing off, whether or not a video follows.
            tutorialImageViewModel.onContinueBtnClicked(activity, tutorialVideo)
            activity.finish()
        }

    }

    private fun reportTutorialPageDisplayed() {
        if (tutorialImage!!.mixpanelEvent != null) {
            MixpanelSDK.trackEvent(tutorialImage!!.mixpanelEvent)
        }
    }

}
