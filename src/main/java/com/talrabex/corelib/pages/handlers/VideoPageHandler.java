/*
 * Turns a VideoPage into a TutorialVideo and opens the tutorial video screen. Before opening it,
 * handle saves a page action under the key "tutorial_action_key" together with the page's
 * finish-activity flag. When that action executes, it runs the page button's actions and then the
 * page's tutorial-done actions.
 */
package com.talrabex.corelib.pages.handlers;

import android.app.Activity;

import com.talrabex.corelib.actions.NextActionService;
import com.talrabex.corelib.pages.IPageHandler;
import com.talrabex.corelib.pages.entities.TutorialVideo;
import com.talrabex.corelib.pages.models.VideoPage;
import com.talrabex.corelib.sdk.PageActionsHolder;
import com.talrabex.corelib.ui.managers.UIManager;

public class VideoPageHandler implements IPageHandler<VideoPage> {
    @Override
    public void handle(Activity activity, VideoPage videoPage) {
        // Falls back to an empty URL when the page has no video resource or the resource has no
        // path, so TutorialVideo never receives a null URL from here.
        String url = "";
        if (videoPage.getVideoResource() != null && videoPage.getVideoResource().getPath() != null)
            url = videoPage.getVideoResource().getPath();
        //create the tutorial model
        TutorialVideo tutorialVideo = new TutorialVideo(
                videoPage.getButton().getButtonTitle(),
                videoPage.getReplayText(),
                url,
                videoPage.getSoundResources(),
                videoPage.getPresentButtonDelayInSeconds(),
                videoPage.getMixpanelEvent(),
                videoPage.getButton().getMixpanelEvent());

        //tell page actions manager what to do when the videoPage is done
        PageActionsHolder.get().saveAction(
                "tutorial_action_key",
                videoPage.isFinishActivityAfterAction(),
                new PageActionsHolder.IPageAction() {
                    // Button actions run before the tutorial-done actions, and both lists are read
                    // from videoPage when the action executes, not when it is saved; getButton()
                    // must be non-null both here and when the model is built.
                    @Override
                    public void executeAction(Activity activity) {
                        // 'Next' button click actions
                        NextActionService.getInstance().executeActions(activity, videoPage.getButton().getActions());
                        // Video finish actions
                        NextActionService.getInstance().executeActions(activity, videoPage.getTutorialIsDoneAction());
                    }
                });
        UIManager.getInstance().showTutorialVideoActivity(activity, tutorialVideo);
    }


}
