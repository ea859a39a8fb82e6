/*
 * Re-points the SDK at a new host URL and reruns mobile init against it. reload first stores the
 * URL, its environment and its host site in GlassesOnSDKPreferences. It then re-initializes
 * NetworkService and Mixpanel. Finally it runs the init request on an IO coroutine that reports
 * the result to the listener.
 */
package com.talrabex.corelib.sdk.usecases

import android.content.Context

import com.talrabex.commons.environment.EnvironmentHandler
import com.talrabex.commons.logs.Logger
import com.talrabex.commons.logs.exceptions.InitSdkException
import com.talrabex.corelib.sdk.GlassesOnSDK
import com.talrabex.corelib.sdk.analytics.MixpanelSDK
import com.talrabex.corelib.sdk.api.GlassesOnSdkInitializeListener
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkInitializeFailureReason
import com.talrabex.corelib.sdk.api.exception.GlassesOnSdkInitializeException
import com.talrabex.corelib.sdk.config.GlassesOnSDKConfig
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences
import com.talrabex.corelib.server.NetworkService
import com.talrabex.corelib.server.usecases.MobileInitRequestUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReloadSDKDomainHasChangedUseCase {
    private val TAG = ReloadSDKDomainHasChangedUseCase::class.java.simpleName

    fun reload(context: Context, hostUrl: String, initializeListener: GlassesOnSdkInitializeListener) {
        GlassesOnSDKPreferences.setEnvironmentUrl(hostUrl)
        GlassesOnSDKPreferences.environment = EnvironmentHandler.getEnvironment(hostUrl)
        GlassesOnSDKPreferences.hostSite = EnvironmentHandler.getHostSiteFromEnvironmentUrl(hostUrl)
        // This runs after the preference writes and takes its URL from a freshly built
        // GlassesOnSDKConfig rather than from hostUrl directly.
        NetworkService.initFramework(GlassesOnSDKConfig(context).environmentUrl)
        // Reset is done before init, and init uses the current user id from GlassesOnSDK.
        MixpanelSDK.reset()
        MixpanelSDK.init(context, GlassesOnSDK.get(context).getUserId())
        Logger.i(
            TAG, "Loading sdk version [5.40.2] with host [" +
                "${hostUrl}]"
        )
        // Listener callbacks run on this IO coroutine, not on the main thread. reload itself
        // returns before the request finishes.
        CoroutineScope(Dispatchers.IO).launch {
            val isSuccess = MobileInitRequestUseCase().suspendInvoke(context, false)
            // Any result other than true goes to the failure branch.
            if (isSuccess == true) {
                // Downloads start with priority 0 and their LiveData is dropped, so onSuccess
                // fires right after the request without waiting for assets.
                AssetsDownloadUseCase().downloadAssets(context, 0)
                initializeListener.onSuccess(GlassesOnSDKPreferences.deviceSupportedPerFlowList)
            } else {
                val t = InitSdkException(null, "@/mobile/init")
                Logger.e(TAG, "Failed to load Glasseson Sdk", t)
                val exception = GlassesOnSdkInitializeException(
                    GlassesOnSdkInitializeFailureReason.INIT_SERVER_ERROR,
                    null
                )
                initializeListener.onFailure(exception)
            }
        }
    }
}
