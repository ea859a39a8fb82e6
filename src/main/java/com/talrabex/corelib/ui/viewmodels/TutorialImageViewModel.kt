/*
 * Plays the tutorial image's sound list. On continue it resets the sound services before opening
 * the tutorial video activity; with a null video, continue only resets the sound.
 */
package com.talrabex.corelib.ui.viewmodels

import android.app.Activity
import android.app.Application
import android.content.Context

import com.talrabex.corelib.pages.entities.TutorialImage
import com.talrabex.corelib.pages.entities.TutorialVideo
import com.talrabex.corelib.ui.managers.UIManager

class TutorialImageViewModel(app: Application) : BaseViewModel(app) {

    fun playTutorialImageSound(context: Context, tutorialImage: TutorialImage) {
        playSound(context, tutorialImage.soundList)
    }

    fun onContinueBtnClicked(activity: Activity, tutorialVideo: TutorialVideo?) {
        resetSoundServices()
        tutorialVideo?.let {
            UIManager.getInstance().showTutorialVideoActivity(activity, it)
        }
    }
}
