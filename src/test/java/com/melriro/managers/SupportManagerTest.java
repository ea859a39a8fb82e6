/*
 * Drives SupportManager.openSupport twice on one Robolectric activity and switches build flags
 * between the calls to check which route it takes. In the first pass e-mail support is on and
 * Intercom is off, so it must start a chooser that wraps a mailto SENDTO intent. In the second
 * pass Intercom is turned on and IntercomManager is initialised with the activity's application,
 * so it must start no activity and count one messenger display instead. The flags are shared
 * state, so tearDown restores them.
 */
package com.melriro.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melriro.BuildFlags;

import io.intercom.android.sdk.Intercom;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Contact support opens the e-mail chooser or the Intercom messenger, as the build says. */
@RunWith(RobolectricTestRunner.class)
public class SupportManagerTest {
    /**
     * Records every flag the test changes so that restore can put back the build's own values for
     * later tests.
     */
    private final BuildFlags flags = new BuildFlags();

    @After
    public void tearDown() throws Exception {
        // Runs even when an assertion fails, so one failing test cannot leave flags changed for
        // the next.
        flags.restore();
    }

    @Test
    public void supportOpensEmailOrIntercomAsTheBuildSays() {
        // Analytics aside: the providers' singletons would otherwise keep this test's application.
        flags.set("mixpanelEvents", false);
        flags.set("googleAnalytics", false);
        flags.set("appsFlyerEvents", false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        flags.set("intercomSupport", false);
        flags.set("emailSupport", true);
        SupportManager.openSupport(activity, "host_menu");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());

        flags.set("intercomSupport", true);
        // Intercom is initialised only in this second pass, after its flag is on, because the
        // e-mail pass never reaches it.
        IntercomManager.get().init(activity.getApplication());
        SupportManager.openSupport(activity, "host_menu");
        // getNextStartedActivity removes what it returns, and the chooser was already taken above.
        // A null here means the Intercom route started nothing at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, Intercom.client().getMessengerDisplayCount());
    }
}
