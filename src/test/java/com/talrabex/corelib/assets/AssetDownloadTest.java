/*
 * Checks, through one AppRun session, how mobile init's file list is stored and fetched again.
 * Each entry's type picks a folder under the app's files directory, priority orders the downloads,
 * and fails sets how many requests for that file fail. Assets that failed are fetched again when
 * the setup page opens, and once more behind DownloadAssetsDialogActivity before the tutorial
 * page. A later launch against the same server requests no files. A server on another port changes
 * every URL, so the files are downloaded again.
 */
package com.talrabex.corelib.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melriro.AppRun;
import com.talrabex.corelib.ui.activities.TutorialImageActivity;
import com.talrabex.corelib.ui.dialogs.DownloadAssetsDialogActivity;

import java.io.File;
import java.util.List;

import standin.MeasurementServer;
import standin.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Mobile init's assets: texts read by key, sounds and videos saved under files/, the download dialog for a
 * page whose assets are missing (their downloads failed), and a new download only when an asset's URL changed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StartApp.SANDBOX)
public class AssetDownloadTest {

    @Test
    public void savedByTypeDialogForMissingAssetsAgainWhenTheUrlChanges() throws Exception {
        // Saved files are checked in the Robolectric application's files directory, the same place
        // the app writes them.
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        try (AppRun run = new AppRun()) {
            // voice.mp3 fails at launch. The video is held back behind it, then fails on the setup
            // page. Each of the two succeeds on its next attempt.
            run.flows.add("files", AppRun.json("[{name: tick.mp3, type: 'audio/mpeg', priority: 0}, {name: logo.png, type: 'image/png', priority: 0},"
                    + " {name: voice.mp3, type: 'audio/mpeg', priority: 1, fails: 2}," // a download is two requests
                    + " {name: lenses_tutorial.mp4, type: 'video/mp4', priority: 2, fails: 2}]"));
            run.start("lensesAndPupils", "[{type: GoToNextPageAction, transitionType: fadein, page: '$tutorial'}]").launch();
            // 4170 bytes is the size the server sends for tick.mp3. The same figure appears in the
            // moved server's log check at the end.
            assertEquals(4170, new File(files, "sounds/tick.mp3").length());
            assertTrue(new File(files, "logo.png").exists()); // a type without a folder of its own
            assertFalse(new File(files, "sounds/voice.mp3").exists()); // failed, and the downloads after it wait

            run.tap("btnStartScan"); // the setup page downloads again: priority 1 before Continue, the video fails
            assertEquals(4170, new File(files, "sounds/voice.mp3").length());
            assertFalse(new File(files, "videos/lenses_tutorial.mp4").exists());
            run.tap("btn_continue");
            // The dialog's expected title is read from the flows' texts under its key, so the
            // assertion follows whatever those texts hold.
            assertTrue(run.printed(), run.printed().contains("screen " + DownloadAssetsDialogActivity.class.getName()
                    + "\n    texts: " + run.flows.getAsJsonObject("texts").get("downloadPage_loading_title").getAsString()));
            assertEquals(TutorialImageActivity.class, run.current().getClass());
            // 24 bytes is the length of the served video. TutorialPagesTest expects the same
            // length for the file it plays.
            assertEquals(24, new File(files, "videos/lenses_tutorial.mp4").length());

            // The log size is recorded first so that only the relaunch's own requests are
            // inspected.
            int requests = run.server.log.size();
            run.app.launch(run.server); // the same URLs: nothing downloaded
            List<String> again = run.server.log.subList(requests, run.server.log.size());
            assertTrue(again.toString(), again.get(0).startsWith("GET @/mobile/init") && again.stream().noneMatch(line -> line.startsWith("GET files/")));
            // The try-with-resources block closes the second server before AppRun closes its own.
            try (MeasurementServer moved = MeasurementServer.start(run.flows)) { // another port: every URL changed
                run.app.launch(moved);
                // This checks the moved server's own log, because requests to the new URLs never
                // reach run.server.
                assertTrue(moved.log.toString(), moved.log.contains("GET files/tick.mp3 -> 4170 bytes"));
            }
        }
    }
}
