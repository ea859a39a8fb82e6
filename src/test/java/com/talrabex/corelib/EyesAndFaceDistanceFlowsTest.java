/*
 * Runs flows end to end through AppRun, reading the screen text and the state machine. The eyes
 * test goes from the intro page into the eyes_reading subflow and back to eyes_exam. It subscribes
 * to the end-of-flow subject before the last tap so the emitted true is caught, then checks that
 * no machine remains and SelectionFlowActivity is shown. The calibration test copies the
 * face-distance verify answer out of the flows JSON, starts the flow with it, and checks the pages
 * shown and that ResultActivity never appeared.
 */
package com.talrabex.corelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melriro.AppRun;
import com.melriro.ui.activities.SelectionFlowActivity;
import com.talrabex.corelib.statemachine.StateMachinesManager;
import com.talrabex.corelib.ui.activities.AlertActivity;

import io.reactivex.observers.TestObserver;

import standin.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * open(EYES) runs mobile init's native flow eyes_exam (stubs/server/flows.json) through SubflowStateAction and
 * StateEventAction to end_of_flow; open(FACE_DISTANCE_CALIBRATION) ignores the server's result page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StartApp.SANDBOX)
public class EyesAndFaceDistanceFlowsTest {

    @Test
    public void eyesNativeFlowRunsItsSubflowAndEnds() throws Exception {
        try (AppRun run = new AppRun()) {
            run.launch().tap("open:eyes", "btn_continue");
            assertTrue(run.printed(), run.screen().contains("texts: Vision test | Hold the phone at arm's length | Start"));

            run.tap("Start"); // event next: the reading station starts the eyes_reading subflow
            // getJsonName identifies which machine is driving now; the subflow has taken over from
            // eyes_exam.
            assertEquals("eyes_reading", StateMachinesManager.get().getCurrentMachine().getJsonName());
            assertTrue(run.screen(), run.screen().contains("texts: Read this line | E F P T O Z | I can read it"));

            run.tap("I can read it"); // its end_of_flow hands end_of_subflow to eyes_exam
            assertEquals("eyes_exam", StateMachinesManager.get().getCurrentMachine().getJsonName());
            assertTrue(run.screen(), run.screen().contains("texts: Vision test complete | Your answers were recorded | Done"));

            // Subscribes before the tap because a PublishSubject does not replay, so a later
            // subscriber would miss the value.
            TestObserver<Boolean> ended = StateMachinesManager.get().getPublishSubjectEndOfFlow().test();
            run.tap("Done");
            ended.assertValue(true);
            // No machine remains once the flow has ended.
            assertNull(StateMachinesManager.get().getCurrentMachine());
            assertEquals(SelectionFlowActivity.class, run.current().getClass());
        }
    }

    @Test
    public void faceDistanceCalibrationIgnoresTheResultPage() throws Exception {
        try (AppRun run = new AppRun()) {
            // Takes the first recorded answer of the verify request, as JSON text, to feed into
            // start.
            String answer = run.flows.getAsJsonObject("flows").getAsJsonObject("faceDistanceCalibration").getAsJsonObject("requests")
                    .getAsJsonArray("copy-glass/face-distance/verify").get(0).getAsJsonObject().get("answer").toString();
            run.start("faceDistanceCalibration", answer).launch().tap("open:faceDistanceCalibration"); // the server's last answer, no camera
            assertTrue(run.screen(), run.screen().contains("A card with a magnetic strip") && run.screen().contains("A well lit room"));
            assertFalse(run.screen(), run.screen().contains("A computer"));

            run.tap("btn_continue"); // a PrescriptionPage, then the AlertPage
            assertEquals(run.printed(), AlertActivity.class, run.current().getClass());
            assertTrue(run.screen(), run.screen().contains("Calibration complete"));
            // Searches the whole printed output, not only the current activity, so a
            // ResultActivity that opened and closed would still be caught.
            assertFalse(run.printed(), run.printed().contains("ResultActivity"));
        }
    }
}
