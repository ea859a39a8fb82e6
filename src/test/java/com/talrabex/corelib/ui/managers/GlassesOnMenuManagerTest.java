/*
 * Walks one AppRun session through the host's About screen, the flow's menu and About screen, the
 * exit dialog and the close button. After each tap it checks which activity is current and what
 * the screen shows. assertLinks taps an About screen's four links and compares the intents that
 * left the app with the expected addresses, in the same order. The last part changes the menu
 * preference mid-run, and the close button is tried in a newly started flow.
 */
package com.talrabex.corelib.ui.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melriro.AppRun;
import com.melriro.ui.activities.AboutHostActivity;
import com.melriro.ui.activities.SelectionFlowActivity;
import com.talrabex.corelib.R;
import com.talrabex.corelib.sdk.GlassesOnSDK;
import com.talrabex.corelib.sdk.api.entities.GlassesOnMenu;
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;
import com.talrabex.corelib.ui.activities.AboutActivity;
import com.talrabex.corelib.ui.activities.TutorialImageActivity;

import standin.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The host's and the flow's menus, their About screens and links, back to the exit dialog, the X button. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StartApp.SANDBOX)
public class GlassesOnMenuManagerTest {

    /** Taps each link of an About screen: the browser gets these addresses, in order. */
    private static void assertLinks(AppRun run, String... urls) throws Exception {
        // Counts the intents that left earlier, so only the ones tapped here are compared; entry
        // left + i is the i-th new one. The tap order must match the order of urls.
        int left = run.app.left.size();
        run.tap("tv_terms", "tv_privacy", "cl_powered_by", "patent list");
        for (int i = 0; i < urls.length; i++) {
            assertEquals(urls[i], run.app.left.get(left + i).getDataString());
        }
    }

    @Test
    public void menusAboutScreensExitDialogAndXButton() throws Exception {
        try (AppRun run = new AppRun()) {
            run.start("lensesAndPupils", "[{type: GoToNextPageAction, transitionType: fadein, page: '$tutorial'}]")
                    .launch().tap("ivDotsAppMenu", "menuItemAbout");
            assertEquals(AboutHostActivity.class, run.current().getClass());
            assertTrue(run.screen(), run.screen().contains("| Version 5.40.1400 |"));
            assertLinks(run, "https://localhost/terms-of-use", "https://localhost/privacy-policy", "https://localhost/contact",
                    "https://localhost/patents");

            // Goes back to the host, starts the flow again and opens the flow's own menu.
            run.tap("back", "btnStartScan", "btn_continue", "ivMenu");
            assertTrue(run.screen(), run.screen().contains("texts: Contact support | About | Exit scan"));
            run.tap("menuItemAbout");
            assertEquals(AboutActivity.class, run.current().getClass());
            assertTrue(run.screen(), run.screen().contains("texts: About | Measures glasses prescriptions"));
            // Back from the flow's About screen returns to the page it was opened from.
            run.tap("back");
            assertEquals(TutorialImageActivity.class, run.current().getClass());

            // Back on the flow's first page asks for confirmation instead of leaving at once.
            run.tap("back");
            assertTrue(run.screen(), run.screen().contains("texts: Are you sure you want to exit the scan? | Cancel | Exit"));
            // Cancel keeps the flow open, and the menu's close item then ends it without the
            // dialog.
            run.tap("Cancel", "ivMenu", "menuItemClose");
            assertEquals(SelectionFlowActivity.class, run.current().getClass());
            // Exit in the back dialog returns to the host as well.
            run.tap("btnStartScan", "btn_continue", "back", "Exit");
            assertEquals(SelectionFlowActivity.class, run.current().getClass());

            run.tap("btnStartScan", "btn_continue");
            assertEquals(View.INVISIBLE, run.current().findViewById(R.id.ivClose).getVisibility()); // this host asks for no X
            GlassesOnSDKPreferences.INSTANCE.setGlassesOnMenu(new GlassesOnMenu(true, true, true)); // a host that does
            // The test exits and starts a new flow before tapping ivClose, so that flow opens with
            // the changed menu setting.
            run.tap("back", "Exit", "btnStartScan", "btn_continue", "ivClose");
            assertEquals(SelectionFlowActivity.class, run.current().getClass());
            // Closing through the X button leaves the SDK no longer opened.
            assertFalse(GlassesOnSDK.get(run.current()).isOpened());
        }
    }
}
