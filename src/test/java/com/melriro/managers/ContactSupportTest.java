/*
 * Opens a running flow's menu and taps contact support twice, once with the Intercom flag on and
 * once with it off, to check which channel the host uses. BuildFlags changes the flag partway
 * through the run, and the @After restores it so other tests see the build's own value.
 */
package com.melriro.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.melriro.AppRun;
import com.melriro.BuildFlags;
import com.talrabex.corelib.sdk.GlassesOnSDK;

import io.intercom.android.sdk.Intercom;

import standin.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Contact support from a running flow's menu reaches the host: the e-mail with the session id, or Intercom. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StartApp.SANDBOX)
public class ContactSupportTest {
    private final BuildFlags flags = new BuildFlags();

    @After
    public void restoreFlags() throws Exception {
        flags.restore();
    }

    @Test
    public void flowMenuContactSupportSendsEmailOrOpensIntercom() throws Exception {
        try (AppRun run = new AppRun()) {
            flags.set("intercomSupport", true); // the Intercom build, whose Application initialises it at launch
            run.start("lensesAndPupils", "[{type: GoToNextPageAction, transitionType: fadein, page: '$tutorial'}]")
                    .launch().tap("btnStartScan", "btn_continue");
            // The intents that left the app are counted before the tap, so the equality below
            // shows that the Intercom path opens no outside app.
            int left = run.app.left.size();
            run.tap("ivMenu", "menuItemContactSupport");
            assertEquals(left, run.app.left.size());
            // The messenger opened once, and the user id and brand name were handed to Intercom.
            assertEquals(1, Intercom.client().getMessengerDisplayCount());
            assertEquals(GlassesOnSDK.get(run.current()).getUserId(), Intercom.client().getUserId());
            assertEquals("Stand-in Optics", Intercom.client().getCustomAttributes().get("brand_name"));

            flags.set("intercomSupport", false); // the e-mail build
            run.tap("ivMenu", "menuItemContactSupport");
            // The last intent to leave is a chooser, and the mail intent is its EXTRA_INTENT.
            Intent email = run.left().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            String sessionId = GlassesOnSDK.get(run.current()).getSessionId();
            // The length check rules out an empty or short session id before it is searched for in
            // the encoded body.
            assertTrue(sessionId, sessionId.length() > 8);
            assertTrue(email.getDataString(), email.getDataString().startsWith("mailto:support@localhost?body=")
                    && email.getDataString().contains(Uri.encode("Session ID: " + sessionId))
                    && email.getDataString().endsWith("&subject=" + Uri.encode("Vision Direct support")));
        }
    }
}
