/*
 * Starts lensesAndPupils with one server action that shows an AlertPage, reaches that page, and
 * then simulates the process dying while the SDK screen is up. The restored screen must become
 * ProcessDiedInBackgroundActivity. Its button must bring the app back to SelectionFlowActivity
 * with the SDK initialised again. The server log must show mobile init requested twice, once for
 * each app start.
 */
package com.talrabex.corelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melriro.AppRun;
import com.melriro.ui.activities.SelectionFlowActivity;
import com.talrabex.corelib.sdk.GlassesOnSDK;
import com.talrabex.corelib.ui.activities.AlertActivity;
import com.talrabex.corelib.ui.activities.ProcessDiedInBackgroundActivity;

import standin.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An SDK screen restored in a new process (the SDK not initialised) shows the process-died page; its button restarts the app. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StartApp.SANDBOX)
public class ProcessDeathTest {

    @Test
    public void restoredSdkScreenShowsProcessDiedPageAndRestarts() throws Exception {
        try (AppRun run = new AppRun()) {
            // The action list is relaxed JSON with unquoted keys; one GoToNextPageAction whose
            // page is the AlertPage "hold".
            run.start("lensesAndPupils", "[{type: GoToNextPageAction, transitionType: fadein,"
                    + " page: {type: AlertPage, id: hold, title: 'Hold still', message: '', icon: {value: oops}}}]")
                    .launch().tap("btnStartScan", "btn_continue");
            assertEquals(run.printed(), AlertActivity.class, run.current().getClass());

            run.tap("die");
            assertEquals(run.printed(), ProcessDiedInBackgroundActivity.class, run.current().getClass());
            assertTrue(run.screen(), run.screen().contains("texts: Calibration upload failed | Please start the calibration again | Start again"));

            run.tap("Start again");
            // The restart goes through the app's launch again, so the test waits for the selection
            // screen by class name before checking it.
            run.waitFor(SelectionFlowActivity.class.getName());
            assertEquals(run.printed(), SelectionFlowActivity.class, run.current().getClass()); // onboarding was done before
            assertTrue(GlassesOnSDK.get(run.current()).isInitialized());
            // Exactly two lines starting "GET @/mobile/init": one from the first launch, one from
            // the restart.
            assertEquals(run.server.log.toString(), 2, run.server.log.stream().filter(line -> line.startsWith("GET @/mobile/init")).count());
        }
    }
}
