/*
 * Answers two device questions: whether the SDK reports the lenses-and-pupils flow as supported,
 * and which of the given locales is in the supported language list.
 */
package com.melriro.utils

import android.content.Context
import com.talrabex.corelib.sdk.GlassesOnSDK
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow

object GlassesOnUtils {
    private const val TAG = "GlassesOnUtils"

    fun isLensesSupportedForDevice(context: Context): Boolean {
        return isFlowSupportedForDevice(context, GlassesOnSdkFlow.LENSES_AND_PUPILS)
    }

    /**
     * Returns the isSupported value of the first listed entry for the flow; if the SDK does not
     * list the flow, the result is false.
     */
    private fun isFlowSupportedForDevice(context: Context, flow: GlassesOnSdkFlow): Boolean {
        var flowResult = false
        for (sdkFlowResult in GlassesOnSDK.get(context).availableFlows) {
            if (sdkFlowResult.flow == flow) {
                flowResult = sdkFlowResult.isSupported
                break
            }
        }
        return flowResult
    }

    /**
     * Each candidate is normalized, so "en-US" becomes "en_us", and the first one in list order
     * found in SUPPORTED_LANGUAGES wins; an empty list or no match gives null.
     */
    fun findSupportedLocale(locales: List<String>): String? {
        var resultLocale: String? = null
        for (inputLocale in locales) {
            var searchLocale = inputLocale.replace("-", "_").lowercase()
            if (Constants.SUPPORTED_LANGUAGES.contains(searchLocale)) {
                resultLocale = searchLocale
                break
            }
        }
        return resultLocale
    }
}
