/*
 * Runs a loading bar through ProgressManager and logs analytics page views when the bar starts and
 * when ProgressManager reports completion.
 */
package com.talrabex.corelib.ui.viewmodels

import android.app.Application

import com.talrabex.corelib.managers.ProgressManager
import com.talrabex.corelib.sdk.analytics.MixpanelSDK
import com.talrabex.corelib.sdk.analytics.models.MixpanelCategory
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType

class LoadingViewModel(app: Application) : BaseViewModel(app) {
    companion object {
        private const val TAG = "LoadingViewModel"
    }


    /**
     * Passes 1000, 10 and 80 as the progress delay, the completion delay and the image counter.
     */
    fun startLoadingBar() {
        startLoadingBar(1000L, 10L, 80)
    }

    fun startLoadingBar(progressDelayTime: Long, onCompleteDelayTime: Long, analyzeImageCounter:Int) {
        // Returns early while a run is in progress, so a repeated call neither logs a second start
        // event nor starts a second run.
        if (ProgressManager.inProgress) return
        MixpanelSDK.trackEvent(
            "pv mobile tilt start spinner", "tilt",
            MixpanelEventType.PV, MixpanelCategory.SERENITY
        )
        ProgressManager.startProgress(progressDelayTime, onCompleteDelayTime, analyzeImageCounter, object : ProgressManager.OnCompleteListener {
            override fun onComplete() {
                MixpanelSDK.trackEvent(
                    "pv mobile tilt finish spinner", "tilt",
                    MixpanelEventType.PV, MixpanelCategory.SERENITY
                )

            }
        })
    }

}
