/*
 * Turns alert clicks into actions run through the inherited executeAction. Positive and negative
 * clicks use the action key of the alert's primary or secondary button and do nothing if that
 * button or key is null. A page button's key runs without that check, and the alert's sound list
 * goes to the inherited playSound.
 */
package com.talrabex.corelib.ui.viewmodels

import android.app.Activity
import android.app.Application
import android.content.Context
import com.talrabex.commons.utils.IntentUtils
import com.talrabex.corelib.pages.entities.Alert
import com.talrabex.corelib.pages.entities.PageButton
import com.talrabex.corelib.sdk.GlassesOnSDK

class AlertViewModel(app: Application) : BaseViewModel(app) {

    fun onPositiveBtnClicked(activity: Activity, alert: Alert) {
        alert.button?.actionKey?.let {
            executeAction(activity, it)
        }
    }

    fun onNegativeBtnClicked(activity: Activity, alert: Alert) {
        alert.secondaryButton?.actionKey?.let {
            executeAction(activity, it)
        }
    }

    fun onSubstringButtonClicked(activity: Activity, pageButton: PageButton) {
        executeAction(activity, pageButton.actionKey)
    }

    fun playAlertSound(context: Context, alert: Alert) {
        playSound(context, alert.soundList)
    }

    /**
     * Terminates the SDK instance first, then restarts the app.
     */
    fun actionBtnClickedWhenProcessDied(activity: Activity) {
        GlassesOnSDK.get(activity).terminate()
        IntentUtils.restartApp(activity)
    }
}
