/*
 * Runs one flow through AppRun with the screen selector switched on in the init answer, then taps
 * through three alerts in turn. For each alert it checks the text and which screen or intent its
 * buttons lead to.
 */
package com.talrabex.corelib.ui.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melriro.AppRun;
import com.talrabex.corelib.ui.activities.AlertActivity;
import com.talrabex.corelib.ui.activities.FlowLauncherActivity;

import standin.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The built-in alerts a running flow shows: multifocal unsupported, no connection and its retry, set reminder. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StartApp.SANDBOX)
public class NativeAlertsTest {

    @Test
    public void multifocalNoConnectionAndReminderAlerts() throws Exception {
        try (AppRun run = new AppRun()) {
            // Changed before launch, so the flow reads the setting when it starts.
            run.flows.getAsJsonObject("init").getAsJsonObject("campagin-properties").addProperty("screen_select_enabled", true);
            run.launch().tap("btnStartScan", "multifocal");
            assertTrue(run.screen(), run.screen().contains("texts: Multifocal glasses | The scan reads single vision glasses only."));
            run.tap("Back to the scan", "multifocal", "Contact support");
            // Contact support sends out a mail intent, wrapped in EXTRA_INTENT.
            assertEquals(Intent.ACTION_SENDTO, run.left().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getAction());
            run.tap("back");
            assertEquals(FlowLauncherActivity.class, run.current().getClass());

            run.tap("offline");
            assertTrue(run.screen(), run.screen().contains("texts: No internet connection | Check your connection and try again"));
            run.tap("Try again"); // still offline: the alert stays
            assertEquals(AlertActivity.class, run.current().getClass());
            // After the online tap, the launcher is current again without another Try again.
            run.tap("online");
            assertEquals(run.screen(), FlowLauncherActivity.class, run.current().getClass());

            run.tap("btn_continue", "I don't have a computer"); // the screen selector's
            assertTrue(run.screen(), run.screen().contains("texts: Set a reminder? | We will remind you to scan when you are at a computer"));
            // Not now declines the reminder and goes on to the computer question.
            run.tap("Not now");
            assertTrue(run.screen(), run.screen().contains("texts: Which computer are you using?"));
        }
    }
}
