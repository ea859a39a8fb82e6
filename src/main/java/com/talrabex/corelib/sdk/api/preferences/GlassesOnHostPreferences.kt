/*
 * Stores three values for the host app in shared preferences through the delegated BasePreferences
 * wrapper: Branch link data, a partner name and a QR target URL, each under its own key. Branch
 * data goes in as a raw string and comes back through getObjectPreference as a BranchIOLinkData,
 * so the string written must be a serialized form of that class.
 */
package com.talrabex.corelib.sdk.api.preferences

import com.talrabex.corelib.qr.branchio.BranchIOLinkData
import com.talrabex.corelib.sdk.preferences.BasePreferences
import com.talrabex.corelib.sdk.preferences.SharedPreferences

object GlassesOnHostPreferences : SharedPreferences by BasePreferences {

    private const val PREFERENCE_KEY_DATA_FROM_BRANCH_IO = "PREFERENCE_KEY_DATA_FROM_BRANCH_IO"
    private const val PREFERENCE_KEY_PARTNER_NAME_TO_HOST = "PREFERENCE_KEY_PARTNER_NAME_TO_HOST"
    private const val PREFERENCE_KEY_QR_TARGET_URL = "PREFERENCE_KEY_QR_TARGET_URL"


    // Stored as raw JSON, read back as an object
    fun setBranchIOData(data: String?) {
        sharedPreferencesWrapper.setStringPreference(PREFERENCE_KEY_DATA_FROM_BRANCH_IO, data)
    }

    val branchIOSData: BranchIOLinkData?
        get() = sharedPreferencesWrapper.getObjectPreference(PREFERENCE_KEY_DATA_FROM_BRANCH_IO, BranchIOLinkData::class.java)


    /**
     * The getters use getStringPreferenceOrNull to match the nullable property types, and the
     * setters pass null straight to setStringPreference.
     */
    var partnerName: String?
        get() = sharedPreferencesWrapper.getStringPreferenceOrNull(PREFERENCE_KEY_PARTNER_NAME_TO_HOST)
        set(value) {
            sharedPreferencesWrapper.setStringPreference(PREFERENCE_KEY_PARTNER_NAME_TO_HOST,value)
        }

    var qrTargetUrl: String?
        get() = sharedPreferencesWrapper.getStringPreferenceOrNull(PREFERENCE_KEY_QR_TARGET_URL)
        set(value) {
            sharedPreferencesWrapper.setStringPreference(PREFERENCE_KEY_QR_TARGET_URL,value)
        }

}
