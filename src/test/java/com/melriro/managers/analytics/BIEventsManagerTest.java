/*
 * Sends two BI events through BIEventsManager under different provider flags and inspects what
 * each provider recorded. The first event goes out with Mixpanel and Google Analytics on and
 * AppsFlyer off. Mixpanel queues one event with its name lower-cased, Google Analytics sends one
 * hit, and AppsFlyer stays empty. The second event is sent after every flag is flipped, with no
 * new init, so the test relies on the flags being read at each send. The Mixpanel and Google
 * Analytics counts must stay at one, while AppsFlyer records the name in its original case.
 */
package com.melriro.managers.analytics;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.melriro.BuildFlags;
import com.melriro.managers.BuildConfigWrapper;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A BI event reaches each analytics provider that the build enables, and no other. */
@RunWith(RobolectricTestRunner.class)
public class BIEventsManagerTest {
    /**
     * Restored in tearDown, so the providers' flags revert for other tests.
     */
    private final BuildFlags flags = new BuildFlags();

    @After
    public void tearDown() throws Exception {
        flags.restore();
    }

    @Test
    public void eventsGoToTheEnabledProvidersOnly() {
        Context app = RuntimeEnvironment.getApplication();
        flags.set("mixpanelEvents", true);
        flags.set("googleAnalytics", true);
        flags.set("appsFlyerEvents", false);
        // init runs once, before both sends. The later flag changes take effect without a second
        // init.
        BIEventsManager.getInstance().init(app);
        BIEventsManager.getInstance().sendEvent(app, "Start Scan Button Click", EventSource.HOST);

        // The production environment's token for the build's host site.
        MixpanelAPI mixpanel = MixpanelAPI.getInstance(app, BuildConfigWrapper.INSTANCE.getMixpanelProductionKey(), false);
        assertEquals(1, mixpanel.getQueuedEvents().size());
        // Mixpanel receives the name lower-cased: "Start Scan Button Click" becomes "start scan
        // button click". AppsFlyer below keeps the case as sent.
        assertEquals("start scan button click", mixpanel.getQueuedEvents().get(0).name);
        assertEquals(1, GoogleAnalytics.getInstance(app).getTrackers().get(0).getSentHits().size());
        assertEquals(0, AppsFlyerLib.getInstance().getEvents().size());

        flags.set("mixpanelEvents", false);
        flags.set("googleAnalytics", false);
        flags.set("appsFlyerEvents", true);
        BIEventsManager.getInstance().sendEvent(app, "Start Pd Scan Button Click", EventSource.HOST);
        // Still one, not two: with Mixpanel off, the second event must not be queued. The same
        // holds for the Google Analytics hit count below.
        assertEquals(1, mixpanel.getQueuedEvents().size());
        assertEquals(1, GoogleAnalytics.getInstance(app).getTrackers().get(0).getSentHits().size());
        assertEquals("Start Pd Scan Button Click", AppsFlyerLib.getInstance().getEvents().get(0).name);
    }
}
