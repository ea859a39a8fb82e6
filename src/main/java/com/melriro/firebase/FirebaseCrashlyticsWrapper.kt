/*
 * Copies identifiers from the SDK into Crashlytics custom keys, so later crash reports can be
 * matched to a user, session and flow. Each call overwrites the keys it sets.
 */
package com.melriro.firebase

import android.content.Context
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.talrabex.corelib.sdk.GlassesOnSDK
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow
import com.talrabex.corelib.utils.FirebaseCrashlyticsUtils

/**
 * Tags crash reports with the SDK's user and session at init and with the flow at open, under the
 * SDK's key names.
 */
object FirebaseCrashlyticsWrapper {

    fun setCustomKeysForSdkInit(context: Context) {
        val glassesOnSDK = GlassesOnSDK.get(context)
        Firebase.crashlytics.setCustomKey(FirebaseCrashlyticsUtils.KEY_USER_ID, glassesOnSDK.userId)
        Firebase.crashlytics.setCustomKey(FirebaseCrashlyticsUtils.KEY_SESSION_ID, glassesOnSDK.sessionId)
    }

    /**
     * Call this on each open: the flow key then names the last flow opened, not the first.
     */
    fun setCustomKeysForSdkOpen(flow: GlassesOnSdkFlow) {
        Firebase.crashlytics.setCustomKey(FirebaseCrashlyticsUtils.KEY_FLOW_ID, flow.flow)
    }
}
