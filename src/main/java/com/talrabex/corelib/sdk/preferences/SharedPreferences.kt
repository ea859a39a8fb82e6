package com.talrabex.corelib.sdk.preferences

import android.content.Context

/**
 * SDK's internal preferences which are based on the [SharedPreferences].
 */
interface SharedPreferences {

    /**
     * Must be called before any property is accessed, since the wrapper's sharedPreferences is
     * lateinit.
     */
    fun init(context: Context)

    var sharedPreferencesWrapper: SharedPreferencesWrapper

    var prefName: String
}
