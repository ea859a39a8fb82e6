/*
 * A card verification page posts frames to copy-glass/card/verify, and the server's scripted
 * answers decide what the page shows and does next. The first test follows two control answers and
 * a late page-changing answer. It checks the values on screen, the camera's exposure and the
 * fields of the posted frames. The second test sets the accelerometer to a phone lying flat and
 * answers with a vertical observer. It checks that the post count stops growing until the property
 * is cleared. posts maps each matching log line back to its form fields through the shared log
 * index.
 */
package com.talrabex.corelib.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melriro.AppRun;
import com.talrabex.corelib.ui.abstractionlayer.ICameraContainer;
import com.talrabex.corelib.ui.activities.AlertActivity;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A verification page streams camera frames to the server one at a time and applies the camera actions it answers. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StartApp.SANDBOX + ".verification") // Kotlin objects' state from other classes' runs (README)
public class VerificationStreamingTest {
    /**
     * The second test uses this as its first answer. Its instruction text, 'Hold the phone
     * upright', is what that test waits for.
     */
    private static final String OBSERVER = "{type: StartVerticalObserverAction, lowVericalThreshold: 60, highVerticalThreshold: 120,"
            + " verticalPlaySoundThreshold: 30, instrcution_actions: [{type: InstructionAction, title: 'Hold the phone upright',"
            + " shouldDisplayInstructionText: true}]}";

    @After
    public void upright() {
        System.clearProperty("sensor.accelerometer");
    }

    /**
     * indexOf returns the first equal line, so identical lines share one fields map. The checks
     * below rely on the number of entries and on the first and last frames' fields.
     */
    private static List<Map<String, String>> posts(AppRun run) {
        return run.server.log.stream().filter(line -> line.startsWith("POST copy-glass/card/verify"))
                .map(line -> run.server.fields.get(run.server.log.indexOf(line))).collect(Collectors.toList());
    }

    @Test
    public void framesCarryTheirDataTheCameraActionsApplyAndAPageChangeLocksTheCamera() throws Exception {
        try (AppRun run = new AppRun()) {
            run.start("lensesAndPupils", "[{type: GoToNextPageAction, transitionType: fadein, page: '$card'}]")
                    .answer("lensesAndPupils", "copy-glass/card/verify", "[{answer: '$card_controls_1'}, {answer: '$card_controls_2'},"
                            + " {after: 30, answer: [{type: ShowCheckmarkAction}, {type: GoToNextPageAction, transitionType: fadein,"
                            + " page: {type: AlertPage, id: card_done, title: 'Card measured', message: '', icon: {value: oops}}}]}]");
            // The two waits happen in order: first the page's instruction text, then the SPH label
            // of the values panel.
            run.launch().tap("btnStartScan", "btn_continue").waitFor("Move the card to the middle of the screen").waitFor("SPH");
            assertTrue(run.screen(), run.screen().contains("SPH | -1.25 | CYL | -0.50 | AXIS | 90 | SPH | -1.00 | CYL | -0.25 | AXIS | 85 | 440"));
            // The exposure fraction is reached through the current activity cast to
            // ICameraContainer, and compared within 0.01.
            assertEquals(1.0f, ((ICameraContainer) run.current()).getCameraFunctionalityWrapper().getCameraManager().getExposureFraction(), 0.01f);

            run.waitFor("Card measured");
            assertEquals(run.printed(), AlertActivity.class, run.current().getClass());
            run.app.idle(2000);
            List<Map<String, String>> posts = posts(run);
            // The count is fixed at 32 because posts stop once the page-changing answer arrives.
            // The 2 s idle just before shows that none follow it.
            assertEquals(run.server.log.toString(), 32, posts.size()); // none after the page-changing answer
            Map<String, String> first = posts.get(0);
            // Sensor and focus values are computed floats, so they are compared within 1.
            assertEquals(first.toString(), -79f, Float.parseFloat(first.get("pitch")), 1f); // the phone held upright
            assertEquals(first.toString(), 400f, Float.parseFloat(first.get("focus_distance")), 1f);
            // The last frame's focus distance, 300, differs from the first frame's 400, so the
            // value is taken fresh for each frame.
            assertEquals(posts.get(31).toString(), 300f, Float.parseFloat(posts.get(31).get("focus_distance")), 1f);
        }
    }

    @Test
    public void aPhoneNotHeldUprightHaltsTheFramesUntilItIsUprightAgain() throws Exception {
        System.setProperty("sensor.accelerometer", "0,0,9.81"); // lying flat
        try (AppRun run = new AppRun()) {
            run.start("lensesAndPupils", "[{type: GoToNextPageAction, transitionType: fadein, page: '$card'}]")
                    .answer("lensesAndPupils", "copy-glass/card/verify", "[{answer: [" + OBSERVER + "]}, {after: 1000, answer: [{type: QRVerifyIdleAction}]}]");
            run.launch().tap("btnStartScan", "btn_continue").waitFor("Hold the phone upright");
            run.app.idle(2000); // an answer's resume can still let a frame through before the next reading halts it
            // The count is taken after the first idle, so any frame let through by an answer is
            // already included.
            int halted = posts(run).size();
            run.app.idle(2000);
            assertEquals(run.server.log.toString(), halted, posts(run).size());

            System.clearProperty("sensor.accelerometer");
            run.app.idle(2000);
            // Clearing the property restores the default reading, which the first test shows as
            // upright, and frames flow again.
            assertTrue(run.server.log.toString(), posts(run).size() > halted);
        }
    }
}
