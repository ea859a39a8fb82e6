/*
 * Builds one AlertPage whose first button opens a pop-up and whose second opens a
 * ContactUsFormPage, then taps through them and counts the intents the app leaves with.
 * assertSupportEmail checks how many intents have left and that the latest wraps an ACTION_SENDTO.
 * This shows that both the pop-up's Chat button and the Contact page end in a support e-mail. Quit
 * runs ExitApplicationAction, which returns to SelectionFlowActivity with the SDK no longer
 * opened.
 */
package com.talrabex.corelib.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melriro.AppRun;
import com.melriro.ui.activities.SelectionFlowActivity;
import com.talrabex.corelib.sdk.GlassesOnSDK;
import com.talrabex.corelib.ui.activities.AlertActivity;

import standin.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A server AlertPage and a PresentPopUpAction run their buttons' actions: support, ContactUsFormPage, exit. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StartApp.SANDBOX)
public class ServerAlertsTest {

    /**
     * count is an absolute number. Callers pass the size taken before the taps plus the number of
     * e-mails expected since then.
     */
    private static void assertSupportEmail(AppRun run, int count) {
        assertEquals(count, run.app.left.size());
        // The e-mail intent is the extra inside the left intent, read with the typed
        // getParcelableExtra.
        assertEquals(Intent.ACTION_SENDTO, run.left().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getAction());
    }

    @Test
    public void alertAndPopUpButtonsReachSupportAndExit() throws Exception {
        try (AppRun run = new AppRun()) {
            run.part("alert", "{type: AlertPage, id: alert, title: 'Glasses not found', message: 'Hold them closer', icon: {value: oops},"
                    + " button: {buttonTitle: Help, buttonActions: [{type: PresentPopUpAction, page: {type: AlertPage, id: popup,"
                    + "   title: 'Need a hand?', message: 'Talk to us', icon: {value: oops},"
                    + "   button: {buttonTitle: Chat, buttonActions: [{type: PresentIntercomMessangerAction}]},"
                    + "   secondearyButton: {buttonTitle: Quit, buttonActions: [{type: ExitApplicationAction}]}}}]},"
                    + " secondearyButton: {buttonTitle: Contact, buttonActions: [{type: GoToNextPageAction, transitionType: fadein,"
                    + "   page: {type: ContactUsFormPage, id: contact}}]}}");
            run.start("lensesAndPupils", "[{type: GoToNextPageAction, transitionType: fadein, page: '$alert'}]")
                    .launch().tap("btnStartScan", "btn_continue");
            assertEquals(run.printed(), AlertActivity.class, run.current().getClass());
            assertTrue(run.screen(), run.screen().contains("texts: Glasses not found | Hold them closer | Help | Contact"));
            // The current size is taken as a baseline so that only intents caused by the taps
            // below are counted.
            int left = run.app.left.size();

            run.tap("Help");
            assertTrue(run.screen(), run.screen().contains("texts: Need a hand? | Talk to us | Chat | Quit"));
            run.tap("Chat"); // onUserNeedsSupport: this build's host sends an e-mail
            assertSupportEmail(run, left + 1);
            run.tap("Quit");
            assertEquals(SelectionFlowActivity.class, run.current().getClass());
            // isOpened being false shows that the exit also closed the SDK, as seen from the
            // current activity.
            assertFalse(GlassesOnSDK.get(run.current()).isOpened());

            // The alert is reached again the same way, then Contact is tapped. Its
            // ContactUsFormPage produces the second e-mail.
            run.tap("btnStartScan", "btn_continue", "Contact");
            assertSupportEmail(run, left + 2);
        }
    }
}
