package com.talrabex.corelib.sdk

import android.app.Activity

import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.actions.NextActionService
import com.talrabex.corelib.perflavor.PerFlavorManager
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow

/**
 * Starts the SDK's screens: open() shows the flavor's first screen, and that screen's Continue
 * runs the opened flow's actions from mobile init.
 */
object GlassesOnSDKLauncher {
    private const val TAG = "GlassesOnSDKLauncher"

    fun launchSdk(activity: Activity, sdkFlow: GlassesOnSdkFlow) {
        PerFlavorManager.get().getPerFlavorActionsManager().openSdkScreen(activity, sdkFlow)
    }

    fun startSdkFlow(activity: Activity) {
        val flow = GlassesOnSDK.get(activity).getSdkFlow()
        val actions = NextActionService.getInstance().getMobileInitAvailableFlowsActions()[flow]
        Logger.i(TAG, "startSdkFlow [$flow] with ${actions?.size ?: 0} actions")
        NextActionService.getInstance().executeActions(activity, *(actions ?: emptyArray()))
    }
}
