/*
 * Keeps one app-wide preferences store that init opens in private mode under prefName, and records
 * whether the app is debuggable. init must run before any other use, because it creates the
 * wrapper.
 */
package com.talrabex.corelib.sdk.preferences

import android.content.Context
import android.content.pm.ApplicationInfo
import com.google.gson.Gson
import com.talrabex.commons.managers.GsonManager

object BasePreferences : SharedPreferences {
    val TAG: String = BasePreferences::class.java.name

    override var prefName = "base_prefs"

    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    override lateinit var sharedPreferencesWrapper: SharedPreferencesWrapper

    val gson: Gson = GsonManager.getInstance().gson
    var isDebugMode = false

    override fun init(context: Context) {
        sharedPreferencesWrapper = SharedPreferencesWrapper()
        // prefName is read here, so a change to it only takes effect on a later init.
        sharedPreferencesWrapper.sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        setIsDebugMode(context)
    }

    private fun setIsDebugMode(context: Context) {
        // True only when the FLAG_DEBUGGABLE bit is set; any exception leaves debug mode false.
        isDebugMode = try {
            val info = context.applicationInfo
            (info.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }


}
