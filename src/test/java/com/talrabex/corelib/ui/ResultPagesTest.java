/*
 * Runs flows through AppRun with BuildFlags switched per test, checking both what the user sees
 * and what reaches the host. The first test passes an interim page to the SDK's full result page.
 * It reads the Prescription that recordResults captured, follows the banner link, then runs the
 * pupil-distance flow. The second test turns the SDK's result page off, so the host's own
 * ResultActivity appears. Flags are set before each AppRun is built and restored after every test.
 */
package com.talrabex.corelib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melriro.AppRun;
import com.melriro.BuildFlags;
import com.talrabex.corelib.R;
import com.talrabex.corelib.sdk.api.entities.Prescription;
import com.talrabex.corelib.ui.activities.InterimResultActivity;
import com.talrabex.corelib.ui.activities.ResultActivity;

import java.util.List;

import standin.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The server's prescription reaches onResults and the SDK's result pages, or the host's result page. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StartApp.SANDBOX)
public class ResultPagesTest {
    private final BuildFlags flags = new BuildFlags();

    @After
    public void restoreFlags() throws Exception {
        // Runs after every test, passed or failed, so one test's flags do not carry into the next.
        flags.restore();
    }

    @Test
    public void interimThenFullTableWithBannerThenPdView() throws Exception {
        // With the banner on, the result page must show iv_banner and open its link.
        flags.set("resultBanner", true);
        try (AppRun run = new AppRun()) {
            // Defines a page named interim, which the lenses answer below reaches as '$interim'.
            run.part("interim", "{type: InterimResultsPage, id: interim, mainTitle: 'Almost there', title: 'Initial results',"
                    + " prescription_view: {prescription: '$rx_lenses', tableResources: '$table'}}");
            // The lenses flow answers first with the interim page, then with a status check of 50.
            // The pupils flow goes straight to the pupil-distance result.
            run.start("lensesAndPupils", "[{type: GoToNextPageAction, transitionType: fadein, page: '$interim'},"
                    + " {type: CheckTiltStatusAction, url: 'copy-glass/tilt/status', tiltStatus: 50}]")
                    .start("pupilsDistance", "[{type: GoToNextPageAction, transitionType: fadein, page: '$pd_result'}]")
                    .launch().tap("btnStartScan");
            // Taken before continuing, so the list catches the onResults call that the coming
            // result makes; the test reads entry 0 later.
            List<Prescription> results = AppRun.recordResults();
            run.tap("btn_continue"); // the interim page, until the status check's answer: the result
            run.waitFor(ResultActivity.class.getName());
            // The interim page is checked in the printed history because the current screen has
            // already moved on to the result.
            assertTrue(run.printed(), run.printed().contains(InterimResultActivity.class.getName()
                    + "\n    texts: Initial results | SPH | CYL | AXIS | Right (OD) | -1.00 | -0.25 | 85 | Left (OS) | -1.25 | -0.50 | 90 |"));
            assertEquals(run.printed(), ResultActivity.class, run.current().getClass());
            assertTrue(run.screen(), run.screen().contains("Right (OD) | -1.00 | -0.25 | 85 | Left (OS) | -1.25 | -0.50 | 90 | Pupil distance | 63.5 mm"));
            Prescription rx = results.get(0);
            // Left values come first here, unlike the screen's right-first table. pd is not a
            // string, hence String.valueOf.
            assertEquals("-1.25 -0.50 90 -1.00 -0.25 85 63.5", String.join(" ", rx.getLeftSph(), rx.getLeftCyl(), rx.getLeftAxis(),
                    rx.getRightSph(), rx.getRightCyl(), rx.getRightAxis(), String.valueOf(rx.getPd())));
            assertEquals(View.VISIBLE, run.current().findViewById(R.id.iv_banner).getVisibility());
            run.tap("iv_banner");
            // run.left() is the last intent that left the app, here the one opening the banner's
            // link.
            assertEquals(Uri.parse("https://www.example.com/"), run.left().getData());

            // Back opens the exit dialog, Exit returns to the host's selection screen, and
            // btnStartPd starts the pupil-distance flow.
            run.tap("back", "Exit", "btnStartPd");
            run.tap("btn_continue");
            assertEquals(ResultActivity.class, run.current().getClass());
            // The pupils-only result lists the pupil distance alone.
            assertTrue(run.screen(), run.screen().contains("Your results | Pupil distance | 63.5 mm"));
        }
    }

    @Test
    public void hostResultPageAndItsContactSupportLink() throws Exception {
        // With resultPage off, the host's result page replaces the SDK's.
        flags.set("resultPage", false);
        try (AppRun run = new AppRun()) {
            run.start("lensesAndPupils", "[{type: GoToNextPageAction, transitionType: fadein, page: '$lenses_result'}]")
                    .launch().tap("btnStartScan", "btn_continue");
            // Fully qualified because the host's class has the same simple name as the SDK's
            // ResultActivity imported above.
            assertEquals(run.printed(), com.melriro.ui.activities.ResultActivity.class, run.current().getClass());
            run.tap("activityResult_supportText");
            // The mail intent travels inside EXTRA_INTENT of the intent that left the app.
            Intent email = run.left().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            // The subject is URL-encoded in the mailto data, so the expected text is encoded the
            // same way.
            assertTrue(email.getDataString(), email.getDataString().startsWith("mailto:support@localhost?")
                    && email.getDataString().endsWith("&subject=" + Uri.encode("Vision Direct: I need help with my results")));
        }
    }
}
