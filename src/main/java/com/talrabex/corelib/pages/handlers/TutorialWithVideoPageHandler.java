/*
 * Opens a tutorial made of an image page followed by a video page. The display data of both pages
 * is copied into view models, and a page action is saved under a fixed key before the tutorial
 * screen opens.
 */
package com.talrabex.corelib.pages.handlers;

import android.app.Activity;

import com.talrabex.corelib.actions.NextActionService;
import com.talrabex.corelib.pages.IPageHandler;
import com.talrabex.corelib.pages.entities.TutorialImage;
import com.talrabex.corelib.pages.entities.TutorialVideo;
import com.talrabex.corelib.pages.models.TutorialWithVideoPage;
import com.talrabex.corelib.sdk.PageActionsHolder;
import com.talrabex.corelib.ui.managers.UIManager;

public class TutorialWithVideoPageHandler implements IPageHandler<TutorialWithVideoPage> {
    @Override
    public void handle(Activity activity, TutorialWithVideoPage tutorialWithVideoFlowPage) {

        // Both sub-pages must have a button; a missing one throws a NullPointerException here.
        TutorialImage tutorialImage = new TutorialImage(
                tutorialWithVideoFlowPage.getTutorialPage().getTitle(),
                tutorialWithVideoFlowPage.getTutorialPage().getContent(),
                tutorialWithVideoFlowPage.getTutorialPage().getBgImage(),
                tutorialWithVideoFlowPage.getTutorialPage().getSoundResources(),
                tutorialWithVideoFlowPage.getTutorialPage().getButton().getButtonTitle(),
                tutorialWithVideoFlowPage.getTutorialPage().getMixpanelEvent(),
                tutorialWithVideoFlowPage.getTutorialPage().getButton().getMixpanelEvent());

        // The video path comes from the video resource, and the button delay is passed on as
        // given, in seconds.
        TutorialVideo tutorialVideo = new TutorialVideo(
                tutorialWithVideoFlowPage.getVideoPage().getButton().getButtonTitle(),
                tutorialWithVideoFlowPage.getVideoPage().getReplayText(),
                tutorialWithVideoFlowPage.getVideoPage().getVideoResource().getPath(),
                tutorialWithVideoFlowPage.getVideoPage().getSoundResources(),
                tutorialWithVideoFlowPage.getVideoPage().getPresentButtonDelayInSeconds(),
                tutorialWithVideoFlowPage.getVideoPage().getMixpanelEvent(),
                tutorialWithVideoFlowPage.getVideoPage().getButton().getMixpanelEvent());

        // The action keeps a reference to the page. It runs, in order, the video button's actions
        // and then the tutorial-done action, both through the next action service.
        PageActionsHolder.get().saveAction("tutorial_action_key", true, new PageActionsHolder.IPageAction() {
            @Override
            public void executeAction(Activity activity) {
                // The activity used here is the one given when the action runs, not the one passed
                // to handle.
                NextActionService.getInstance().executeActions(activity, tutorialWithVideoFlowPage.getVideoPage().getButton().getActions());
                NextActionService.getInstance().executeActions(activity, tutorialWithVideoFlowPage.getVideoPage().getTutorialIsDoneAction());
            }
        });

        //Open tutorial here.
        UIManager.getInstance().showTutorialImageActivity(activity, tutorialImage, tutorialVideo);
    }
}
