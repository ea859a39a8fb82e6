/*
 * Opens the GlassesOn SDK from a selection screen and hands the base view model a listener that
 * passes each SDK callback on to the caller's optional listener. The one exception is a
 * data-change callback, which terminates the SDK and restarts the app instead. Also maps a
 * build-configured flow count to a PageFlow value and asks for notification permission.
 */
package com.melriro.viewmodels

import android.app.Activity
import com.talrabex.commons.utils.IntentUtils
import com.talrabex.corelib.sdk.GlassesOnSDK
import com.talrabex.corelib.sdk.api.entities.GlassesOnInitializeParams
import com.talrabex.corelib.sdk.api.entities.Prescription
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkCloseReason
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow
import com.talrabex.corelib.sdk.api.exception.GlassesOnSdkOpenException
import com.melriro.listeners.GlassesOnOpenSdkListener
import com.melriro.managers.BuildConfigWrapper
import com.melriro.utils.PermissionManager
import java.util.Date

class SelectionFlowViewModel : GlassesOnViewModel() {
    private val TAG = "SelectionFlowViewModel"

    fun requestNotificationsPermission(activity: Activity) {
        PermissionManager.requireNotificationsPermission(activity)
    }

    /**
     * Converts the 1-based build setting to a 0-based enum index: a setting of 2 reads
     * values()[1], giving TWO_FLOW, while a setting of 0 or above 3 throws an index out of bounds
     * exception.
     */
    val numberOfFlows: PageFlow
        get() = PageFlow.values()[BuildConfigWrapper.numberOfFlows - 1]

    public override fun openSDK(
        activity: Activity,
        sdkFlow: GlassesOnSdkFlow,
        glassesOnOpenSdkListener: GlassesOnOpenSdkListener?
    ) {
        // The wrapper lets a null caller listener silently drop forwarded callbacks instead of
        // failing.
        super.openSDK(activity, sdkFlow, object : GlassesOnOpenSdkListener {
            override fun onError(glassesOnSdkOpenException: GlassesOnSdkOpenException?) {
                glassesOnOpenSdkListener?.onError(glassesOnSdkOpenException)
            }

            override fun onSdkClosed(reason: GlassesOnSdkCloseReason?) {
                glassesOnOpenSdkListener?.onSdkClosed(reason)
            }

            override fun onSdkTerminated() {
                glassesOnOpenSdkListener?.onSdkTerminated()
            }

            override fun onResults(prescription: Prescription?) {
                glassesOnOpenSdkListener?.onResults(prescription)
            }

            override fun onUserNeedsSupport() {
                glassesOnOpenSdkListener?.onUserNeedsSupport()
            }

            override fun onReminderNotificationSchedule(date: Date) {
                glassesOnOpenSdkListener?.onReminderNotificationSchedule(date)
            }

            override fun onSdkRestarted() {
                glassesOnOpenSdkListener?.onSdkRestarted()
            }

            // Not forwarded to the caller and the params go unused: the SDK is torn down first,
            // then the app is restarted through the application context.
            override fun onSdkDataHasChanged(params: GlassesOnInitializeParams?) {
                GlassesOnSDK.get(activity.applicationContext).terminate()
                IntentUtils.restartApp(activity.applicationContext)
            }
        })
    }

    enum class PageFlow {
        ONE_FLOW,
        TWO_FLOW,
        THREE_FLOW
    }
}
