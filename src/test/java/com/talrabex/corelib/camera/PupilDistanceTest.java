/*
 * Runs the PD flow from btnStartPd and records the Prescription objects delivered as results, then
 * reads the server log to check the frame posts. recordResults is set up after the first tap but
 * before btn_continue, so it is in place before any result can arrive. The copy-glass/pd/verify
 * posts are counted. The last one, answered with StartPdAnalyzeAction, is checked for its form
 * fields.
 */
package com.talrabex.corelib.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melriro.AppRun;
import com.talrabex.corelib.sdk.api.entities.Prescription;
import com.talrabex.corelib.ui.activities.ResultActivity;

import java.util.List;

import standin.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The PD flow's front-camera frames through the face-landmark step, StartPdAnalyzeAction, the PD result. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StartApp.SANDBOX)
public class PupilDistanceTest {

    @Test
    public void frontCameraFramesThenPdAnalyzeThenThePdResult() throws Exception {
        try (AppRun run = new AppRun()) {
            run.launch().tap("btnStartPd");
            List<Prescription> results = AppRun.recordResults();
            run.tap("btn_continue").waitFor(ResultActivity.class.getName());
            assertEquals(run.printed(), ResultActivity.class, run.current().getClass());
            assertTrue(run.screen(), run.screen().contains("Your results | Pupil distance | 63.5 mm"));
            // getPd is turned into a string so the value compares as text with the 63.5 shown on
            // screen.
            assertEquals("63.5", String.valueOf(results.get(0).getPd()));

            List<String> posts = run.server.log.stream().filter(line -> line.startsWith("POST copy-glass/pd/verify")).toList();
            assertEquals(run.server.log.toString(), 3, posts.size()); // none after StartPdAnalyzeAction
            // The log and fields lists share indexes, so the third post's position in the log also
            // locates its form fields.
            int last = run.server.log.indexOf(posts.get(2));
            assertTrue(run.server.log.get(last), run.server.log.get(last).endsWith("StartPdAnalyzeAction"));
            assertFalse(run.server.fields.get(last).toString(), run.server.fields.get(last).containsKey("leye_x")); // no face found
            assertEquals(run.server.fields.get(last).toString(), "2.7", run.server.fields.get(last).get("efl")); // the front camera's
        }
    }
}
