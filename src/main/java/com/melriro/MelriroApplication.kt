/*
 * Runs the host app's process-wide setup in one fixed order when the process starts, right after
 * the base application's own onCreate. Later steps may depend on values stored by earlier ones, so
 * any new setup that reads environments or host preferences belongs after the two lines that set
 * them.
 */
package com.melriro

import com.melriro.managers.IntercomManager
import com.melriro.notification.PushNotificationService
import com.melriro.utils.HostPreferences
import com.talrabex.commons.environment.EnvironmentHandler
import com.talrabex.corelib.ui.GlassesOnApplication
import com.talrabex.environment.HostEnvironmentDetails

/**
 * The host app's Application: sets up, once per process and before any screen, the environment
 * table, the preferences, the reminders' notification channel and the Intercom messenger.
 */
class MelriroApplication : GlassesOnApplication() {

    override fun onCreate() {
        super.onCreate()
        // Set before anything reads environments (Mixpanel tokens, Coralogix, the admin URLs).
        EnvironmentHandler.hostEnvironments = HostEnvironmentDetails()
        // The splash reads and writes the host preferences (locale, onboarding) before the SDK
        // initialises its own, and every activity applies the stored locale when it attaches.
        HostPreferences.init(this)
        PushNotificationService.getInstance().createNotificationChannel(this)
        IntercomManager.get().init(this)
    }
}
