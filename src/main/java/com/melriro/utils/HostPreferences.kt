/*
 * Typed accessors over three stored keys. The SharedPreferences interface is delegated to
 * BasePreferences, which supplies sharedPreferencesWrapper, the store that every read and write
 * here goes through.
 */
package com.melriro.utils

import com.talrabex.corelib.sdk.preferences.BasePreferences
import com.talrabex.corelib.sdk.preferences.SharedPreferences
import com.melriro.managers.BuildConfigWrapper

object HostPreferences: SharedPreferences by BasePreferences {

    private const val PREFERENCE_KEY_SHOW_ONBOARDING = "PREFERENCE_KEY_SHOW_ONBOARDING"
    private const val PREFERENCE_KEY_LOCALE = "PREFERENCE_KEY_LOCALE"
    private const val PREFERENCE_KEY_OPENED_INTERCOM_ONCE = "PREFERENCE_KEY_OPENED_INTERCOM_ONCE"

    fun isOnboardingFinished(): Boolean {
        // Onboarding shows until its end stores true.
        return sharedPreferencesWrapper.getBooleanPreference(PREFERENCE_KEY_SHOW_ONBOARDING, false)
    }

    /**
     * Writes the key that isOnboardingFinished reads; storing false makes onboarding show again.
     */
    fun setOnboardingFinished(onboardingFinished: Boolean) {
        sharedPreferencesWrapper.setBooleanPreference(PREFERENCE_KEY_SHOW_ONBOARDING, onboardingFinished)
    }

    /**
     * When no locale was stored, the build's app locale is returned, so the result reflects
     * setLocale only after it has been called.
     */
    fun getLocale(): String? {
        return sharedPreferencesWrapper.getStringPreference(PREFERENCE_KEY_LOCALE, BuildConfigWrapper.getAppLocale())
    }

    fun setLocale(locale: String) {
        sharedPreferencesWrapper.setStringPreference(PREFERENCE_KEY_LOCALE, locale)
    }

    /**
     * Stores the given value as is under the opened-once key.
     */
    fun setEverOpenedIntercom(everOpenedIntercom: Boolean) {
        sharedPreferencesWrapper.setBooleanPreference(PREFERENCE_KEY_OPENED_INTERCOM_ONCE, everOpenedIntercom)
    }
}
