/*
 * Drives one scripted run through AppRun. StartSyncWatcherAction starts the watcher, and two
 * AlertPages carrying webStage values follow it. The server's scripted answers to
 * copy-glass/stage/get decide whether the out-of-sync alert appears. The first answer matches the
 * intro page, so one POST is enough. The card page then keeps getting answers that still say
 * intro, and it retries until the alert shows.
 */
package com.talrabex.corelib.actions.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melriro.AppRun;
import com.melriro.ui.activities.SelectionFlowActivity;

import standin.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Once StartSyncWatcherAction ran, each page with a webStage is checked against the web companion's stage. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StartApp.SANDBOX)
public class StageWatcherHandlerTest {

    @Test
    public void inSyncPageStaysOutOfSyncPageGetsTheAlert() throws Exception {
        try (AppRun run = new AppRun()) {
            run.part("card", "{type: AlertPage, id: card, webStage: card, title: 'Hold up the card', message: '', icon: {value: oops}}");
            // The card part was registered just above and is referred to here as '$card' in the
            // intro button's actions.
            run.start("lensesAndPupils", "[{type: StartSyncWatcherAction}, {type: GoToNextPageAction, transitionType: fadein,"
                    + " page: {type: AlertPage, id: intro, webStage: intro, title: 'Get ready', message: '', icon: {value: oops},"
                    + "   button: {buttonTitle: Next, buttonActions: [{type: GoToNextPageAction, transitionType: fadein, page: '$card'}]}}}]")
                    .answer("lensesAndPupils", "copy-glass/stage/get", "[{answer: {stage: intro}}, {after: 9, idle: {stage: intro}}]")
                    .launch().tap("btnStartScan", "btn_continue");
            run.app.idle(3500); // in sync: no second try
            assertTrue(run.screen(), run.screen().contains("texts: Get ready | Next"));
            assertEquals(1, run.server.log.stream().filter(line -> line.startsWith("POST copy-glass/stage/get")).count());

            run.tap("Next").waitFor("Out of sync"); // the companion stays on intro: five more tries, 3 s apart
            // The expected count is 7: one request on the intro page, plus the card page's first
            // try and its five retries.
            assertEquals(run.printed(), 7, run.server.log.stream().filter(line -> line.startsWith("POST copy-glass/stage/get")).count());
            assertTrue(run.screen(), run.screen().contains("texts: Out of sync | Your phone and computer are on different steps."));
            run.tap("Start again");
            // The alert's Start again button leaves the flow for SelectionFlowActivity.
            assertEquals(SelectionFlowActivity.class, run.current().getClass());
        }
    }
}
