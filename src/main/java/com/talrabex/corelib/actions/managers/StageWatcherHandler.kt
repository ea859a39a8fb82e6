/*
 * All state lives in one process-wide object: a flag that enableWatch sets and stopWatch clears,
 * plus the use case and coroutine job of the check in flight. startWatching replaces any current
 * check with a new one launched on the main dispatcher. When the result arrives, the alert goes to
 * whichever SDK activity is current at that moment. The fields are plain vars with no
 * synchronization.
 */
package com.talrabex.corelib.actions.managers

import android.content.Context
import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.sdk.SdkActivitiesHolder
import com.talrabex.corelib.server.usecases.StageRequestUseCase
import com.talrabex.corelib.ui.managers.NativeAlertsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Checks that the app and the web companion show the same stage. Once a StartSyncWatcherAction
 * enabled it, each page opened with a web stage asks the server for the companion's stage (with
 * retries); if they stay apart, the out-of-sync alert is shown. stopWatch disables it until the
 * next enableWatch.
 */
object StageWatcherHandler {

    private const val TAG = "StageWatcherHandler"
    private const val OUT_OF_SYNC_EVENT = "pv mobile alert page out of sync"

    private var isWatchEnabled = false
    private var stageRequestUseCase: StageRequestUseCase? = null
    private var watchJob: Job? = null

    fun enableWatch() {
        Logger.i(TAG, "enableWatch")
        isWatchEnabled = true
    }

    /**
     * Only the last opened page is watched: a check still running for an earlier page is stopped.
     */
    fun startWatching(context: Context, webStage: String, pageType: String) {
        if (!isWatchEnabled) {
            Logger.i(TAG, "startWatching: watch not enabled, webStage=$webStage")
            return
        }
        cancelCurrentCheck()
        val useCase = StageRequestUseCase()
        stageRequestUseCase = useCase
        // A new CoroutineScope is built for each call, so the job can be reached only through
        // watchJob, and cancelCurrentCheck is what stops it.
        watchJob = CoroutineScope(Dispatchers.Main).launch {
            val status = useCase(context, webStage, pageType)
            Logger.i(TAG, "startWatching: webStage=$webStage page=$pageType status=$status")
            // The flag is read again after the request returns. A stopWatch that runs during the
            // wait therefore suppresses the alert even if a result still arrives.
            if (status == StageRequestUseCase.Status.OUT_OF_SYNC && isWatchEnabled) {
                val activity = SdkActivitiesHolder.getInstance().currentSdkActivity
                // With no current SDK activity, an out-of-sync result is only logged and then
                // dropped.
                if (activity != null) {
                    NativeAlertsManager.get().showOutOfSyncAlert(
                        activity,
                        Throwable("The app is not on the web stage $webStage, page=$pageType"),
                        OUT_OF_SYNC_EVENT
                    )
                }
            }
        }
    }

    fun stopWatch() {
        Logger.i(TAG, "stopWatch")
        isWatchEnabled = false
        cancelCurrentCheck()
    }

    private fun cancelCurrentCheck() {
        stageRequestUseCase?.cancelRetries()
        watchJob?.cancel()
        stageRequestUseCase = null
        watchJob = null
    }
}
