/*
 * Reaches the host's ResultActivity from pupilsDistance with the resultPage flag off, then answers
 * the rating popup both ways. The flag is set before the run and restored after each test.
 */
package com.melriro.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.model.ReviewErrorCode;
import com.melriro.AppRun;
import com.melriro.BuildFlags;
import com.melriro.ui.activities.ResultActivity;

import standin.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The host result page's thumbs popup; thumbs down thanks, thumbs up asks Play for the in-app review. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StartApp.SANDBOX)
public class RateUsTest {
    private final BuildFlags flags = new BuildFlags();

    @After
    public void restoreFlags() throws Exception {
        flags.restore();
    }

    @Test
    public void thumbsDownThanksThumbsUpAsksForTheReview() throws Exception {
        flags.set("resultPage", false);
        try (AppRun run = new AppRun()) {
            run.start("pupilsDistance", "[{type: GoToNextPageAction, transitionType: fadein, page: '$pd_result'}]")
                    .launch().tap("btnStartPd", "btn_continue");
            assertEquals(run.printed(), ResultActivity.class, run.current().getClass());
            run.waitFor("Do you like the app?"); // 6 s after the page opened
            run.tap("ivUnLike");
            // Thumbs down shows a thanks dialog, which the next tap dismisses with OK.
            assertTrue(run.screen(), run.screen().contains("texts: Thank you! | Thanks for your feedback."));

            // Going back and running the flow again brings the popup back, so thumbs up is tested
            // on a fresh result page.
            run.tap("OK", "back", "btnStartPd", "btn_continue").waitFor("Do you like the app?");
            run.tap("ivLike");
            // Thumbs up shows no thanks. Its outcome is read from the RateUsHelper log tag
            // instead.
            assertFalse(run.screen(), run.screen().contains("Thank you!"));
            // The real ReviewManager: without a Play Store on the device its request fails, and the app goes on.
            ReviewException refused = (ReviewException) ShadowLog.getLogsForTag("RateUsHelper").stream()
                    .filter(log -> log.msg.equals("showNativeReviewFlow requestReviewFlow onComplete failure"))
                    .findFirst().orElseThrow().throwable;
            // The logged throwable must be a ReviewException with PLAY_STORE_NOT_FOUND. Any other
            // exception type fails the cast above.
            assertEquals(ReviewErrorCode.PLAY_STORE_NOT_FOUND, refused.getErrorCode());
        }
    }
}
