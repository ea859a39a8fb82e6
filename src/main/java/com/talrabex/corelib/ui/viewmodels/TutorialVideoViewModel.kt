/*
 * Plays a tutorial video's sound list and makes the video view full screen. Both continue and
 * replay reset the sound services. On continue, a non-null video runs executeAction with
 * "tutorial_action_key", but the video itself is not passed along.
 */
package com.talrabex.corelib.ui.viewmodels

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View

import com.talrabex.commons.utils.ViewUtils
import com.talrabex.corelib.pages.entities.TutorialVideo

class TutorialVideoViewModel(app: Application) : BaseViewModel(app) {

    fun playTutorialVideoSound(context: Context, tutorialVideo: TutorialVideo) {
        playSound(context, tutorialVideo.soundList)
    }

    fun onContinueBtnClicked(activity: Activity, tutorialVideo: TutorialVideo?) {
        resetSoundServices()
        tutorialVideo?.let {
            executeAction(activity, "tutorial_action_key")
        }
    }

    fun onReplayBtnClicked() {
        resetSoundServices()
    }

    fun setVideoFullScreen(activity: Activity, videoView: View) {
        ViewUtils.setViewFullScreen(activity, videoView)
    }
}
