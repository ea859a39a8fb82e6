/*
 * Reads and writes a few screen and session flags through the sharedPreferencesWrapper taken from
 * BasePreferences, the same source GoAdminPreferences uses. Each getter passes its own default, so
 * an unset key reads as that default until a setter writes it. The QR flag and the socket id use
 * literal keys instead of PreferenceKeys constants, and the QR flag is stored as text rather than
 * as a boolean.
 */
package com.talrabex.corelib.sdk.preferences

import com.talrabex.corelib.sdk.preferences.PreferenceKeys.KEY_OPEN_SUPPORT_AFTER_CLICK_REMINDER_BUTTON
import com.talrabex.corelib.sdk.preferences.PreferenceKeys.KEY_SCREEN_TYPE_DESKTOP
import com.talrabex.corelib.sdk.preferences.PreferenceKeys.KEY_SHOW_REMINDER_BUTTON
import com.talrabex.corelib.sdk.preferences.PreferenceKeys.PREFERENCE_KEY_IS_HUB

object LensesPdPreferences : SharedPreferences by BasePreferences {

    /**
     * Defaults to true, so the button counts as shown until a caller stores false.
     */
    var isShowReminderButton: Boolean
        get() = sharedPreferencesWrapper.getBooleanPreference(KEY_SHOW_REMINDER_BUTTON, true)
        set(showReminderButton) = sharedPreferencesWrapper.setBooleanPreference(
            KEY_SHOW_REMINDER_BUTTON,
            showReminderButton
        )

    var openSupportAfterClickOnReminderBtn: Boolean
        get() = sharedPreferencesWrapper.getBooleanPreference(
            KEY_OPEN_SUPPORT_AFTER_CLICK_REMINDER_BUTTON,
            false
        )
        set(openSupportAfterClickOnReminder) = sharedPreferencesWrapper.setBooleanPreference(
            KEY_OPEN_SUPPORT_AFTER_CLICK_REMINDER_BUTTON,
            openSupportAfterClickOnReminder
        )

    // QR Verify
    fun setShouldSendQrVerifyImages(shouldSendQrVerifyImages: Boolean) {
        // Boolean.toString yields "true" or "false", so the key always holds a String; reading it
        // with getBooleanPreference would throw ClassCastException.
        sharedPreferencesWrapper.setStringPreference(
            "shouldSendQrVerifyImages",
            shouldSendQrVerifyImages.toString()
        )
    }

    fun shouldSendQrVerifyImages(): Boolean {
        val value =
            sharedPreferencesWrapper.getStringPreference(
                "shouldSendQrVerifyImages",
                "false"
            )
        // String.toBoolean is true only for "true" in any case, so the default "false" and any
        // other stored text give false.
        return value.toBoolean()
    }

    var screenTypeIsDesktop: Boolean
        get() = sharedPreferencesWrapper.getBooleanPreference(KEY_SCREEN_TYPE_DESKTOP, false)
        set(isDesktop) = sharedPreferencesWrapper.setBooleanPreference(
            KEY_SCREEN_TYPE_DESKTOP,
            isDesktop
        )

    /**
     * The literal key "mobile_socket" is not in PreferenceKeys; an unset key reads as an empty
     * string.
     */
    var mobileSocketId: String
        get() = sharedPreferencesWrapper.getStringPreference("mobile_socket", "")
        set(socketId) = sharedPreferencesWrapper.setStringPreference("mobile_socket", socketId)

    /**
     * Inside the setter the parameter isHub shadows the property and holds the new value being
     * written.
     */
    var isHub: Boolean
        get() = sharedPreferencesWrapper.getBooleanPreference(PREFERENCE_KEY_IS_HUB, false)
        set(isHub) = sharedPreferencesWrapper.setBooleanPreference(PREFERENCE_KEY_IS_HUB, isHub)
}
