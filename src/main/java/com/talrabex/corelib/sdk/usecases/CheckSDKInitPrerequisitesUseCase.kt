/*
 * Checks, in a fixed order, whether the SDK may be initialized, and returns the first failing
 * reason, or null when every check passes.
 */
package com.talrabex.corelib.sdk.usecases

import android.content.Context

import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.connectivity.NetworkConnectivityWrapper
import com.talrabex.corelib.sdk.GlassesOnSDK
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkInitializeFailureReason
import com.talrabex.corelib.utils.RootUtil

class CheckSDKInitPrerequisitesUseCase {
    private val TAG = CheckSDKInitPrerequisitesUseCase::class.java.simpleName

    /**
     * The order decides the reason: a rooted device with an empty client id reports ROOTED_DEVICE,
     * and a load already in progress wins over everything.
     */
    fun checkData(context: Context, clientId: String?, profileName: String?) : GlassesOnSdkInitializeFailureReason? {
        if (GlassesOnSDK.get(context).isCurrentlyLoading()) {
            return GlassesOnSdkInitializeFailureReason.CURRENTLY_LOADING
        }
        if (RootUtil.isDeviceRooted(context)) {
            Logger.e(TAG, "phone is rooted")
            return GlassesOnSdkInitializeFailureReason.ROOTED_DEVICE
        }
        // isNullOrEmpty rejects null and "" alike, but a blank string such as " " passes.
        if (clientId.isNullOrEmpty()) {
            Logger.e(TAG, "initialize called with empty client id, invoking error listener")
            return GlassesOnSdkInitializeFailureReason.MISSING_CLIENT_ID
        }
        if (profileName.isNullOrEmpty()) {
            Logger.e(TAG, "initialize called with empty profile name, invoking error listener")
            return GlassesOnSdkInitializeFailureReason.MISSING_PROFILE_NAME
        }
        // Network is checked last, so a missing profile name is reported even when the device is
        // offline.
        if (!NetworkConnectivityWrapper.isNetworkAvailable()) {
            Logger.w(TAG, "initialize called with no internet connection, invoking error listener")
            return GlassesOnSdkInitializeFailureReason.NO_INTERNET_CONNECTION
        }
        return null
    }
}
