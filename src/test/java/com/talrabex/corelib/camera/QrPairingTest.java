/*
 * Sets camera.back to what the back camera reads as a QR code, then walks to the QR page. It
 * checks what is posted to copy-glass/qr and which page opens. A plain code carries its socket id,
 * which is posted directly. With the init campaign's is_hub set, an app.link URL is first resolved
 * by a GET to v1/url, and only then does the same code pair using the returned socket_id. A code
 * with no socket id shows the bad-QR alert and posts nothing. noQr clears the property so later
 * tests read no code.
 */
package com.talrabex.corelib.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melriro.AppRun;
import com.melriro.ui.activities.SelectionFlowActivity;
import com.talrabex.corelib.ui.activities.AlertActivity;
import com.talrabex.corelib.ui.activities.CameraInstructionsActivity;

import java.util.Map;

import okhttp3.Headers;

import standin.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The QR shown to the back camera (stand-in camera, option camera.back) read on the QR page and posted. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StartApp.SANDBOX)
public class QrPairingTest {

    @After
    public void noQr() {
        System.clearProperty("camera.back");
    }

    @Test
    public void qrReadIsPostedWithItsSocketIdAndTheReturnedPageOpens() throws Exception {
        // Of the semicolon-separated parts after qr:, the test expects only sock42 to reach the
        // post, as its value field.
        System.setProperty("camera.back", "qr:sock42;{server};dev");
        try (AppRun run = new AppRun()) {
            // The copy-glass/qr answer is a one-entry action list that opens the paired AlertPage.
            // This is why the log line ends with GoToNextPageAction(AlertPage).
            run.answer("lensesAndPupils", "copy-glass/qr", "[{answer: [{type: GoToNextPageAction, transitionType: fadein,"
                    + " page: {type: AlertPage, id: paired, title: 'Paired with your computer', message: '', icon: {value: oops}}}]}]");
            run.launch().tap("btnStartScan", "btn_continue").waitFor("Paired with your computer");
            assertEquals(run.printed(), AlertActivity.class, run.current().getClass());
            // indexOf needs the exact log line, answer summary included. A result of -1 means the
            // post was never made or got a different answer.
            int post = run.server.log.indexOf("POST copy-glass/qr -> GoToNextPageAction(AlertPage)");
            assertTrue(run.printed(), post >= 0);
            Map<String, String> fields = run.server.fields.get(post);
            assertEquals(fields.toString(), "sock42", fields.get("value"));
        }
    }

    @Test
    public void hubQrIsLookedUpAtBranchThenPairsWithTheLinksSocketId() throws Exception {
        System.setProperty("camera.back", "qr:https://standin.app.link/pair42");
        try (AppRun run = new AppRun()) {
            // Setting is_hub in the init's campaign properties sends the scanned link to the
            // v1/url lookup instead of straight to copy-glass/qr.
            run.flows.getAsJsonObject("init").getAsJsonObject("campagin-properties").addProperty("is_hub", true);
            run.answer("lensesAndPupils", "copy-glass/qr", "[{answer: [{type: GoToNextPageAction, transitionType: fadein,"
                    + " page: {type: AlertPage, id: paired, title: 'Paired with your computer', message: '', icon: {value: oops}}}]}]");
            // After the lookup the app is back on SelectionFlowActivity, not on the paired page.
            run.launch().tap("btnStartScan", "btn_continue").waitFor(SelectionFlowActivity.class.getName());
            // The lookup is found by its full logged answer. Its socket_id, hub42, is the value
            // expected in the later pairing post.
            int lookup = run.server.log.indexOf("GET v1/url -> {\"data\":{\"socket_id\":\"hub42\",\"client_id\":\"standin\","
                    + "\"profile_name\":\"standin\",\"locale\":[\"en\"]}}");
            assertTrue(run.printed(), lookup >= 0);
            Headers branch = run.server.headers.get(lookup); // the app's absolute URL, reached through the JVM's proxy setting
            // The host is read from :authority when the request came over HTTP/2 and from Host
            // otherwise.
            assertEquals(branch.toString(), "api2.branch.io", branch.get(":authority") != null ? branch.get(":authority") : branch.get("Host"));
            assertFalse(run.server.log.toString(), run.server.log.stream().anyMatch(line -> line.startsWith("POST copy-glass/qr")));

            // the link's client and profile are the app's now (it restarted with them): the same QR pairs
            run.tap("btnStartScan", "btn_continue").waitFor("Paired with your computer");
            int post = run.server.log.indexOf("POST copy-glass/qr -> GoToNextPageAction(AlertPage)");
            // post > lookup shows that the pairing came after the lookup, in the same log.
            assertTrue(run.printed(), post > lookup);
            assertEquals("hub42", run.server.fields.get(post).get("value"));
        }
    }

    @Test
    public void qrWithoutSocketIdGivesTheBadQrAlertThenTheCameraPageAgain() throws Exception {
        System.setProperty("camera.back", "qr:https://localhost/");
        try (AppRun run = new AppRun()) {
            run.launch().tap("btnStartScan", "btn_continue").waitFor("This QR code can't be used");
            assertEquals(run.printed(), AlertActivity.class, run.current().getClass());
            // The property is cleared before Scan again, so the reopened camera page reads no code
            // and stays open for the assertions.
            System.clearProperty("camera.back"); // nothing more to read
            run.tap("Scan again");
            assertEquals(run.printed(), CameraInstructionsActivity.class, run.current().getClass());
            assertTrue(run.screen().contains("Scan the QR code shown on your computer"));
            assertFalse(run.server.log.toString(), run.server.log.stream().anyMatch(line -> line.startsWith("POST copy-glass/qr")));
        }
    }
}
