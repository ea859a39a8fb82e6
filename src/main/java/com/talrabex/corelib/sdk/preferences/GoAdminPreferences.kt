/*
 * Stores admin switches through the sharedPreferencesWrapper taken from BasePreferences, the same
 * source LensesPdPreferences delegates to. Each boolean setter writes one flag with apply(), so
 * the in-memory value changes at once and the disk write follows in the background. phiEnv stores
 * a string. adminAppId is the only value this object reads back.
 */
package com.talrabex.corelib.sdk.preferences

import com.talrabex.corelib.sdk.preferences.PreferenceKeys.KEY_ADMIN_ID
import com.talrabex.corelib.sdk.preferences.PreferenceKeys.KEY_DISPLAY_ONBOARDING_FROM_API
import com.talrabex.corelib.sdk.preferences.PreferenceKeys.KEY_DISPLAY_QUESTIONNAIRE_SUCCESS
import com.talrabex.corelib.sdk.preferences.PreferenceKeys.KEY_GO_EYES_DEBUG_MODE
import com.talrabex.corelib.sdk.preferences.PreferenceKeys.KEY_GO_EYES_DISPLAY_SETUP_FLOW
import com.talrabex.corelib.sdk.preferences.PreferenceKeys.KEY_GO_EYES_FFC_FLOW_ON
import com.talrabex.corelib.sdk.preferences.PreferenceKeys.KEY_GO_EYES_SKIP_TO_USER_FORM
import com.talrabex.corelib.sdk.preferences.PreferenceKeys.KEY_PHI_ON_PROD

object GoAdminPreferences : SharedPreferences by BasePreferences {
    // GO ADMIN PREFS
    fun isDisplayOnboardingPageFromApi(enable: Boolean) {
        sharedPreferencesWrapper.setBooleanPreference(
            KEY_DISPLAY_ONBOARDING_FROM_API, enable
        )
    }

    fun isGoEyesDisplaySetupFlow(enable: Boolean) {
        sharedPreferencesWrapper.setBooleanPreference(
            KEY_GO_EYES_DISPLAY_SETUP_FLOW, enable
        )
    }

    /**
     * Writes KEY_DISPLAY_QUESTIONNAIRE_SUCCESS, so any reader of this flag must use that key and
     * not KEY_GO_EYES_DISPLAY_QUESTIONNAIRE.
     */
    fun isGoEyesDisplayQuestionnaire(enable: Boolean) {
        sharedPreferencesWrapper.setBooleanPreference(
            KEY_DISPLAY_QUESTIONNAIRE_SUCCESS, enable
        )
    }

    /**
     * Writes KEY_GO_EYES_SKIP_TO_USER_FORM, so readers of that key see the value passed here.
     */
    fun isGoEyesShowClinical(enable: Boolean) {
        sharedPreferencesWrapper.setBooleanPreference(
            KEY_GO_EYES_SKIP_TO_USER_FORM, enable
        )
    }

    fun isGoEyesFFCFlowOn(enable: Boolean) {
        sharedPreferencesWrapper.setBooleanPreference(
            KEY_GO_EYES_FFC_FLOW_ON, enable
        )
    }

    fun isGoEyesDebugMode(enable: Boolean) {
        sharedPreferencesWrapper.setBooleanPreference(
            KEY_GO_EYES_DEBUG_MODE, enable
        )
    }

    /**
     * Kept as a String under KEY_PHI_ON_PROD, so it must be read back with a string getter;
     * Android's getBoolean on this key would throw ClassCastException.
     */
    fun phiEnv(phiStage: String) {
        sharedPreferencesWrapper.setStringPreference(
            KEY_PHI_ON_PROD, phiStage
        )
    }

    /**
     * Reads -1 when no id has been stored, for example on first run or after
     * removePreference(KEY_ADMIN_ID).
     */
    var adminAppId: Long
        get() = sharedPreferencesWrapper.getLongPreference(KEY_ADMIN_ID, -1)
        set(adminId){
            sharedPreferencesWrapper.setLongPreference(KEY_ADMIN_ID, adminId)
        }

}
