/*
 * Follows the tutorial part from its image page to its video page, then into a VideoPage the test
 * adds, and counts the tutorial-is-done posts. The tutorial part's video_page button is rewired so
 * that Continue opens the added VideoPage. That page's Got it button leads to a plain AlertPage.
 * The played file is read back from the VideoView's shadow to show the video comes from the
 * download. Two done posts are expected, one for each tutorial page.
 */
package com.talrabex.corelib.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.VideoView;

import com.melriro.AppRun;
import com.talrabex.corelib.R;
import com.talrabex.corelib.ui.activities.AlertActivity;
import com.talrabex.corelib.ui.activities.TutorialImageActivity;
import com.talrabex.corelib.ui.activities.TutorialVideoActivity;

import java.io.File;

import standin.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A TutorialWithVideoPage (image page, then its video), a VideoPage, and tutorial-is-done after each. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StartApp.SANDBOX)
public class TutorialPagesTest {

    @Test
    public void imagePageThenDownloadedVideoThenTutorialIsDone() throws Exception {
        try (AppRun run = new AppRun()) {
            // The VideoPage is registered as part video and carries its own TutorialIsDoneAction
            // with tutorialId intro.
            run.part("video", "{type: VideoPage, id: intro, videoResource: {value: lenses_tutorial.mp4}, replayText: Again,"
                    + " button: {buttonTitle: 'Got it', buttonActions: [{type: GoToNextPageAction, transitionType: fadein,"
                    + "   page: {type: AlertPage, id: done, title: 'Tutorial done', message: '', icon: {value: oops}}}]},"
                    + " tutorialIsDoneAction: {type: TutorialIsDoneAction, tutorialId: intro}}");
            // This replaces buttonActions on the existing tutorial part. The change is made before
            // start and launch, so the run sees the rewired button.
            run.flows.getAsJsonObject("parts").getAsJsonObject("tutorial").getAsJsonObject("video_page").getAsJsonObject("button")
                    .add("buttonActions", AppRun.json("[{type: GoToNextPageAction, transitionType: fadein, page: '$video'}]"));
            run.start("lensesAndPupils", "[{type: GoToNextPageAction, transitionType: fadein, page: '$tutorial'}]")
                    .launch().tap("btnStartScan", "btn_continue");
            assertEquals(run.printed(), TutorialImageActivity.class, run.current().getClass());
            assertTrue(run.screen().contains("You will scan your glasses in front of your computer screen"));

            run.tap("Show me");
            assertEquals(TutorialVideoActivity.class, run.current().getClass());
            // shadowOf exposes the URI set on the VideoView, which is found by the page's vv_page
            // id.
            File video = new File(shadowOf((VideoView) run.current().findViewById(R.id.vv_page)).getVideoURIString());
            assertTrue(video.getPath(), video.getName().startsWith("lenses_tutorial") && video.length() == 24); // as downloaded

            run.tap("Continue"); // shown once the video has ended; its actions open the VideoPage
            // The screen is still TutorialVideoActivity because the VideoPage is shown by the same
            // activity as the tutorial's video.
            assertEquals(TutorialVideoActivity.class, run.current().getClass());
            run.tap("Got it");
            assertEquals(AlertActivity.class, run.current().getClass());
            assertTrue(run.screen().contains("Tutorial done"));
            // Two posts are expected: one for the tutorial's own done action and one for the
            // VideoPage's.
            assertEquals(run.server.log.toString(), 2,
                    run.server.log.stream().filter(line -> line.startsWith("POST copy-glass/tutorial-is-done")).count());
        }
    }
}
