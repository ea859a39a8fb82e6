/*
 * Plays a tutorial video in a VideoPlayerView set up from a TutorialVideo read from the launching
 * intent, with the view model running the matching sound alongside. onCreate reads the extra,
 * reports the page-shown event, then configures the player and its click listener. Both of those
 * later steps dereference tutorialVideo with !!. Video and sound start on each resume and stop on
 * each pause, and the player is cleared in onDestroy. Continue and skip clicks go to the view
 * model with analytics, while replay clicks go to the view model followed by a fresh playMedia.
 */
package com.talrabex.corelib.ui.activities

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.R
import com.talrabex.corelib.pages.entities.TutorialVideo
import com.talrabex.corelib.sdk.analytics.MixpanelSDK
import com.talrabex.corelib.sdk.preferences.BasePreferences
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences
import com.talrabex.corelib.ui.viewmodels.TutorialVideoViewModel
import com.talrabex.corelib.video_player.VideoPlayerView
import com.talrabex.corelib.video_player.listeners.VideoPlayerListener

class TutorialVideoActivity: BaseActivity() {

    // Constants

    private val TAG = TutorialVideoActivity::class.simpleName

    private lateinit var tutorialVideoViewModel: TutorialVideoViewModel
    private var tutorialVideo: TutorialVideo? = null
    private var videoPlayerView: VideoPlayerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.melriro_sdk_activity_tutorial_video)
        Logger.i(TAG, "TutorialVideoActivity: onCreate")
        tutorialVideoViewModel = ViewModelProvider(this)[TutorialVideoViewModel::class.java]
        setTutorialDetails()
        reportTutorialPageDisplayed()
        initVideoView()
    }

    override fun onResume() {
        super.onResume()
        playMedia()
    }

    override fun onPause() {
        pauseMedia()
        super.onPause()
    }

    override fun onDestroy() {
        // Clears the player before the superclass tear-down, and relies on initVideoView having
        // found the view.
        videoPlayerView!!.clear()
        super.onDestroy()
    }

    private fun setTutorialDetails() {
        tutorialVideo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("INTENT_PARAM_TUTORIAL_VIDEO_OBJECT", TutorialVideo::class.java)
        } else {
            // The non-null cast throws below API 33 if the extra is absent, whereas the typed
            // overload above yields null.
            intent.getSerializableExtra("INTENT_PARAM_TUTORIAL_VIDEO_OBJECT") as TutorialVideo
        }
    }

    private fun initVideoView() {

        try {

            // The lookup and setup sit in the try, so a failure here is logged instead of aborting
            // onCreate; if the lookup gives null, the ?. chain skips all configuration.
            videoPlayerView = findViewById(R.id.vp_player)

            // Each setter returns the player, so the chain configures it in one pass: progress is
            // hidden, and debug mode is on if either preference flag is set.
            videoPlayerView?.setVideoName(tutorialVideo?.videoFileName)
                ?.setButtonText(tutorialVideo?.buttonText)
                ?.setButtonBackgroundDrawableId(R.drawable.melriro_sdk_button_bg_with_corners)
                ?.setButtonTextColorId(R.color.melriro_sdk_white)
                ?.setReplayButtonText(tutorialVideo?.buttonReplayText)
                ?.setShowProgress(false)
                ?.setDebugMode(BasePreferences.isDebugMode || GlassesOnSDKPreferences.debugView)
                ?.setListener(object: VideoPlayerListener {

                    override fun onButtonClick(view: View) {
                        // The continue button and the skip title act the same way, and this screen
                        // does not call finish itself after handing off to the view model.
                        if (view.id == R.id.btn_continue || view.id == R.id.tv_skip_title) {
                            if (tutorialVideo!!.buttonMixpanelEvent != null) {
                                MixpanelSDK.trackEvent(tutorialVideo!!.buttonMixpanelEvent)
                            }
                            tutorialVideoViewModel.onContinueBtnClicked(this@TutorialVideoActivity, tutorialVideo!!)
                        }

                        // Replay lets the view model react first, then restarts both the sound and
                        // the video through playMedia.
                        if (view.id == R.id.tv_replay) {
                            tutorialVideoViewModel.onReplayBtnClicked()
                            playMedia()
                        }
                    }

                    // The completion result is ignored, so the screen waits for a button click.
                    override fun onCompleteVideo(success: Boolean) {
                    }

                })

        } catch (e: Exception) {
            Logger.e(TAG, "playMedia: error", e)
        }
    }

    private fun playMedia() {
        // Sound is started before the video; tutorialVideo!! throws if no video extra was read.
        tutorialVideoViewModel.playTutorialVideoSound(this, tutorialVideo!!)
        videoPlayerView?.playVideo()
    }

    private fun pauseMedia() {
        tutorialVideoViewModel.resetSoundServices()
        // togglePlayPause is called only while the player is playing, so a player that is already
        // paused is not started again.
        if (videoPlayerView != null && videoPlayerView!!.isPlaying()) {
            videoPlayerView?.togglePlayPause()
        }
    }

    private fun reportTutorialPageDisplayed() {
        if (tutorialVideo!!.mixpanelEvent != null) {
            MixpanelSDK.trackEvent(tutorialVideo!!.mixpanelEvent)
        }
    }
}
