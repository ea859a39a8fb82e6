/*
 * Runs the lenses-and-pupils flow, which the server sends straight to the glasses page, through an
 * AppRun that starts the server, launches the app, taps and waits for text on screen. AppRun is
 * closed by try-with-resources after each test. run.answer replaces the server's replies for one
 * endpoint of the flow, which sets up a second series, a failing upload or a series with no
 * frames. Each test then reads the server's log together with the request fields and headers
 * stored at the same index, and the size of the video files in the cache directory.
 */
package com.talrabex.corelib.tilt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melriro.AppRun;
import com.talrabex.corelib.ui.activities.AlertActivity;
import com.talrabex.corelib.ui.activities.ResultActivity;

import java.io.File;
import java.util.List;
import java.util.Map;

import standin.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The server's StartTiltAction on the glasses page takes a burst of back-camera frames (stand-in camera),
 * writes them as JPEGs, encodes each series with MediaCodec (stand-in encoder: raw YUV frames), uploads it, checks
 * the tilt status and shows the full prescription.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StartApp.SANDBOX + ".tilt") // Kotlin objects' state from other classes' runs (README)
public class LensReadingTest {
    /**
     * Server action list given to run.start so that the flow opens the glasses page; it is written
     * with unquoted keys and single quotes, as AppRun accepts it.
     */
    private static final String GLASSES_PAGE = "[{type: GoToNextPageAction, transitionType: fadein, page: '$glasses'}]";
    /** One series of 10 frames: the square crop (720 x 720) of the glasses page's 1280 x 720 frames, in YUV 4:2:0. */
    private static final long SERIES_BYTES = 10 * 720 * 720 * 3 / 2;

    /**
     * Video file that holds one encoded series in the app's cache directory; series 0 is the
     * first, and tests compare its length with SERIES_BYTES.
     */
    private static File video(int series) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "tilt" + series + ".mp4");
    }

    @Test
    public void tiltBurstIsEncodedUploadedCheckedAndThePrescriptionShown() throws Exception {
        try (AppRun run = new AppRun()) {
            run.start("lensesAndPupils", GLASSES_PAGE);
            // Taps start and then continue, then blocks until the result text appears.
            run.launch().tap("btnStartScan", "btn_continue").waitFor("Scan complete");
            assertEquals(run.printed(), ResultActivity.class, run.current().getClass());
            assertTrue(run.screen(), run.screen().contains("Right (OD) | -1.00 | -0.25 | 85 | Left (OS) | -1.25 | -0.50 | 90"));
            assertTrue(run.screen(), run.screen().contains("63.5 mm"));
            // post is the log index of the upload; fields and headers are read at the same index,
            // so they describe that same request.
            int post = run.server.log.indexOf("POST copy-glass/tilt/video -> CheckTiltStatusAction");
            assertTrue(run.printed(), post >= 0);
            // Right after the upload, the app polls the status twice; the second reply moves it to
            // the prescription page.
            assertEquals(List.of("GET copy-glass/tilt/status -> CheckTiltStatusAction", "GET copy-glass/tilt/status -> GoToNextPageAction(PrescriptionPage)"),
                    run.server.log.subList(post + 1, post + 3));
            Map<String, String> fields = run.server.fields.get(post);
            // The upload carries 10 frames starting at index 1; input10, the tenth frame, has
            // image number 9, and the timeout header is 120.
            assertEquals(fields.keySet().toString(), "10", fields.get("length"));
            assertEquals("1", fields.get("startIndex"));
            assertTrue(fields.get("input10"), fields.get("input10").contains("\"image_number\":\"9\""));
            assertEquals("120", run.server.headers.get(post).get("GlassesOn-Timeout"));
            assertEquals(SERIES_BYTES, video(0).length());
        }
    }

    @Test
    public void secondSeriesIsSentWhenTheServerAsksForIt() throws Exception {
        try (AppRun run = new AppRun()) {
            run.start("lensesAndPupils", GLASSES_PAGE);
            // The glasses verify endpoint gives a named canned answer after 2 calls, and the
            // upload's first reply asks for the next series before a status answer.
            run.answer("lensesAndPupils", "copy-glass/glasses/verify", "[{after: 2, answer: ['$tilt_2_series']}]");
            run.answer("lensesAndPupils", "copy-glass/tilt/video", "[{answer: [{type: SendNextSeriesMultitiltAction}]}, {answer: '$tilt_status_50'}]");
            run.launch().tap("btnStartScan", "btn_continue").waitFor("Scan complete");
            assertEquals(run.printed(), ResultActivity.class, run.current().getClass());
            int first = run.server.log.indexOf("POST copy-glass/tilt/video -> SendNextSeriesMultitiltAction");
            int second = run.server.log.indexOf("POST copy-glass/tilt/video -> CheckTiltStatusAction");
            assertTrue(run.printed(), first >= 0 && second > first);
            assertEquals("1", run.server.fields.get(first).get("startIndex"));
            // The second series starts at 1 + 10 = 11 and reaches input20, and both uploads carry
            // the same tilt session id header.
            assertEquals("11", run.server.fields.get(second).get("startIndex"));
            assertTrue(run.server.fields.get(second).containsKey("input20"));
            assertEquals(run.server.headers.get(first).get("GlassesOn-Tilt-Session-Id"), run.server.headers.get(second).get("GlassesOn-Tilt-Session-Id"));
            // The second series is written to tilt1.mp4 and has the same size as the first.
            assertEquals(SERIES_BYTES, video(1).length());
        }
    }

    @Test
    public void failedUploadGivesTheTiltFailedAlert() throws Exception {
        try (AppRun run = new AppRun()) {
            run.start("lensesAndPupils", GLASSES_PAGE);
            // The upload answers status 500 after a 3000 delay; the app shows the upload failure
            // alert and never polls the tilt status.
            run.answer("lensesAndPupils", "copy-glass/tilt/video", "[{status: 500, delay: 3000}]");
            run.launch().tap("btnStartScan", "btn_continue").waitFor("Upload failed");
            assertEquals(run.printed(), AlertActivity.class, run.current().getClass());
            assertTrue(run.screen(), run.screen().contains("We couldn't upload your scan. Please start again"));
            assertTrue(run.printed(), run.server.log.contains("POST copy-glass/tilt/video -> status 500"));
            assertTrue(run.server.log.toString(), run.server.log.stream().noneMatch(line -> line.contains("tilt/status")));
        }
    }

    @Test
    public void aSeriesThatCanNotBeEncodedGivesTheTiltFailedAlert() throws Exception {
        try (AppRun run = new AppRun()) {
            run.start("lensesAndPupils", GLASSES_PAGE);
            // One series was taken, so the second that the server asks for has no frames to encode.
            run.answer("lensesAndPupils", "copy-glass/tilt/video", "[{answer: [{type: SendNextSeriesMultitiltAction}]}]");
            run.launch().tap("btnStartScan", "btn_continue").waitFor("Upload failed");
            assertEquals(run.printed(), AlertActivity.class, run.current().getClass());
            // Only one upload is logged: the missing second series fails before any request is
            // sent, and that still leads to the same alert.
            assertEquals(run.server.log.toString(), 1, run.server.log.stream().filter(line -> line.startsWith("POST copy-glass/tilt/video")).count());
        }
    }
}
