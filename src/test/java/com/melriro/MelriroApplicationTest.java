/*
 * Uses Robolectric's ordinary application start, without StartApp, to check that
 * MelriroApplication's start-up loads the environment table, sets the host locale and creates the
 * reminders' notification channel.
 */
package com.melriro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import com.melriro.utils.HostPreferences;
import com.talrabex.commons.environment.EnvironmentHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start sets up the environment table, the host preferences and the reminders' channel. */
@RunWith(RobolectricTestRunner.class)
public class MelriroApplicationTest {

    @Test
    public void startSetsUpEnvironmentsPreferencesAndTheReminderChannel() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MelriroApplication);
        // A URL under the eu host maps to the EU site only if the environment table was loaded at
        // start.
        assertEquals("EU", EnvironmentHandler.INSTANCE.getHostSiteFromEnvironmentUrl(
                "https://api.eu.vendor-two.example/xena-prod/"));
        assertEquals("en", HostPreferences.INSTANCE.getLocale());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("PS_PUSH_NOTIFICATION"));
    }
}
