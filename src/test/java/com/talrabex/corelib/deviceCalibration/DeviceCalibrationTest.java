/*
 * Builds what the back camera sees from the calibration part of the flows, then runs the
 * deviceCalibration flow and checks the uploads. showMarkers runs before launch because it sets
 * the camera.back property, which noMarkers clears after each test. The first test scans the log
 * for copy-glass/calibration/upload posts and collects their lines and positionKey fields. The
 * second makes the upload answer with status 500, then follows the failure alert's button back to
 * FlowLauncherActivity.
 */
package com.talrabex.corelib.deviceCalibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melriro.AppRun;
import com.talrabex.corelib.ui.activities.AlertActivity;
import com.talrabex.corelib.ui.activities.FlowLauncherActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The page's four markers, drawn for the back camera, found at each position; the frames uploaded one by one. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StartApp.SANDBOX)
public class DeviceCalibrationTest {

    @After
    public void noMarkers() {
        System.clearProperty("camera.back");
    }

    @Test
    public void markersFoundAtEachPositionThenFramesUploadedUntilTheServerAnswersTheNextPage() throws Exception {
        try (AppRun run = new AppRun()) {
            showMarkers(run);
            run.launch().tap("open:deviceCalibration", "btn_continue").waitFor("Calibration complete");
            assertEquals(run.printed(), AlertActivity.class, run.current().getClass());
            assertTrue(run.printed(), run.printed().contains("Camera frame 1 successful!"));
            List<String> uploads = new ArrayList<>();
            List<String> keys = new ArrayList<>();
            // The log is walked by index because fields shares its indexes. Every upload must
            // carry the same calibrationId.
            for (int i = 0; i < run.server.log.size(); i++) {
                if (run.server.log.get(i).startsWith("POST copy-glass/calibration/upload")) {
                    uploads.add(run.server.log.get(i));
                    keys.add(run.server.fields.get(i).get("positionKey"));
                    assertEquals("standin-calibration", run.server.fields.get(i).get("calibrationId"));
                }
            }
            // There are two uploads. The first is answered with SendNextImageAction, which asks
            // for another frame. The second is answered with the next page, which ends the
            // uploads.
            assertEquals(run.printed(), 2, uploads.size());
            assertTrue(uploads.toString(), uploads.get(0).endsWith("-> SendNextImageAction"));
            assertTrue(uploads.toString(), uploads.get(1).endsWith("-> GoToNextPageAction(AlertPage)"));
            // Both position keys must appear, in either order.
            assertTrue(keys.toString(), keys.contains("near") && keys.contains("far"));
        }
    }

    @Test
    public void uploadFailureGivesTheAlertWhoseButtonStartsTheFlowAgain() throws Exception {
        try (AppRun run = new AppRun()) {
            showMarkers(run);
            // A single entry answering 500 is enough to bring up the failure alert on the first
            // upload.
            run.answer("deviceCalibration", "copy-glass/calibration/upload", "[{status: 500}]");
            run.launch().tap("open:deviceCalibration", "btn_continue").waitFor("Calibration upload failed");
            assertEquals(run.printed(), AlertActivity.class, run.current().getClass());
            run.tap("Start again");
            assertEquals(run.printed(), FlowLauncherActivity.class, run.current().getClass());
        }
    }

    /** The back camera sees the first position's markers. */
    private static void showMarkers(AppRun run) {
        // the computer's screen: each marker a dot of its colour, as large as its ring, in the frame's square
        JsonObject position = run.flows.getAsJsonObject("parts").getAsJsonObject("calibration").getAsJsonArray("actions").get(0).getAsJsonObject();
        // The property starts with dots:720, then gets one entry per marker in the form ';colour x
        // y ringDiameter'. For example, a red marker at 100, 200 with ringDiameter 40 adds ';red
        // 100 200 40'.
        StringBuilder screen = new StringBuilder("dots:720");
        // Gson's JsonObject keeps insertion order, so the entries follow the order of the markers
        // in the flows.
        for (Map.Entry<String, JsonElement> marker : position.getAsJsonObject("markers").entrySet()) {
            JsonObject m = marker.getValue().getAsJsonObject();
            screen.append(';').append(m.get("color").getAsString()).append(' ').append(m.get("x").getAsInt()).append(' ')
                    .append(m.get("y").getAsInt()).append(' ').append(position.get("ringDiameter").getAsInt());
        }
        System.setProperty("camera.back", screen.toString());
    }
}
