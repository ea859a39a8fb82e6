/*
 * Moves the flow from the current screen to the page carried by a GoToNextPageAction. handle
 * records the action as current, tears down the previous page, and optionally plays a checkmark
 * animation. It then checks whether the next page's assets still need downloading: if so, it parks
 * the final step behind a download dialog, and otherwise it opens the page at once.
 * proceedToNextPage does the actual page dispatch and may finish the old activity.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.NextActionService;
import com.talrabex.corelib.actions.managers.StageWatcherHandler;
import com.talrabex.corelib.actions.models.GoToNextPageAction;
import com.talrabex.corelib.assets.AssetsDownloadManager;
import com.talrabex.corelib.assets.PagePriorityChecker;
import com.talrabex.corelib.pages.IPageHandler;
import com.talrabex.corelib.pages.PageProvider;
import com.talrabex.corelib.pages.models.QRScanPage;
import com.talrabex.corelib.pages.models.VerificationPage;
import com.talrabex.corelib.pages.resources.GlassesonResourceSound;
import com.talrabex.corelib.perflavor.PerFlavorManager;
import com.talrabex.corelib.sdk.GlassesOnSDK;
import com.talrabex.corelib.sdk.PageActionsHolder;
import com.talrabex.corelib.sdk.analytics.MixpanelSDK;
import com.talrabex.corelib.sdk.analytics.models.MixpanelCategory;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEvent;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow;
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;
import com.talrabex.corelib.sensor.OnSensorManagerListener;
import com.talrabex.corelib.sound.SoundPlayerHelper;
import com.talrabex.corelib.ui.abstractionlayer.ICameraContainer;
import com.talrabex.corelib.ui.abstractionlayer.IShowCheckMarkView;
import com.talrabex.corelib.ui.activities.BaseActivity;
import com.talrabex.corelib.ui.activities.CameraInstructionsActivity;
import com.talrabex.corelib.ui.managers.UIManager;
import com.talrabex.corelib.ui.utils.TransitionType;
import com.talrabex.sound_manager.interfaces.SoundStateListener;
import com.talrabex.sound_manager.managers.SoundPlayer;

public class GoToNextPageActionHandler implements IActionHandler<GoToNextPageAction> {
    private static final String TAG = GoToNextPageActionHandler.class.getSimpleName();

    @Override
    public void handle(Activity activity, GoToNextPageAction action) {
        Logger.d(TAG, TAG + " handle nextPage is " + action.getGlassesonPage().getClass().getSimpleName());

        NextActionService.getInstance().setCurrentAction(action);
        // Verification and QR-scan pages are also stored as the last verification page action,
        // separately from the current action.
        if (action.page instanceof VerificationPage || action.page instanceof QRScanPage) {
            NextActionService.getInstance().setLastVerificationPageAction(action);
        }

        handlePreviousPage(activity, action);

        // Only activities that can draw a checkmark go through the transition step. Any other
        // activity goes straight to the asset check, even if the action asks for a checkmark
        // transition.
        if (activity instanceof IShowCheckMarkView) {
            handleCheckmarkTransition(activity, action);
        } else {
            handleDownloadAssets(activity, action);
        }
    }

    /**
     * Cleanup of the page being left. Sounds are cleared, an activity that implements the sensor
     * listener stops its vertical observer, the success analytics event is tracked if present, and
     * the action's sound is played outside the EYES flow.
     */
    private void handlePreviousPage(Activity activity, GoToNextPageAction action) {

        // Queued sounds are cleared first, so the sound played further down is not stuck behind
        // the old page's audio.
        SoundPlayer.INSTANCE.clearSoundManager(false, false);
        if (activity instanceof OnSensorManagerListener) {
            ((OnSensorManagerListener) activity).stopVerticalObserver();
        }

        trackMixpanelEvent(action.successMixpanelEvent);


        // In the EYES flow this sound step is skipped. The checkmark-progress view below is still
        // given the sound filename.
        if (GlassesOnSDK.get(activity.getApplicationContext()).getSdkFlow() != GlassesOnSdkFlow.EYES) {
            playSoundIfNeed(activity, action.sound);
        }
    }


    private void handleCheckmarkTransition(Activity activity, GoToNextPageAction action) {
        // Three cases. checkmark_progress shows a progress checkmark, checkmark shows a plain one,
        // and a null or other transition type skips the animation. In both checkmark cases the
        // asset check waits for the Runnable the view calls back.
        if (action.transitionType != null && action.transitionType.equals(TransitionType.checkmark_progress)) {
            // In simulator mode the simulator is also told about the transition progress, before
            // the animation starts.
            if (PerFlavorManager.get().getPerFlavorStateMachineHelper().getStateMachineSimulatorManager(activity.getApplicationContext()).isInSimulatorMode()) {
                PerFlavorManager.get().getPerFlavorStateMachineHelper().getStateMachineSimulatorManager(activity.getApplicationContext()).onProgressTransition(action.progress);
            }

            ((IShowCheckMarkView) activity).showCheckMarkProgress(new Runnable() {
                @Override
                public void run() {
                    // The camera view is removed before the next page is opened, because the
                    // activity itself may stay alive if it is not finished later.
                    if (activity instanceof ICameraContainer) {
                        ((ICameraContainer) activity).removeCameraView();
                    }
                    handleDownloadAssets(activity, action);
                }
            }, action.progress, action.sound != null ? action.sound.getFilename() : null);
        }
        else if (action.transitionType != null && action.transitionType.equals(TransitionType.checkmark)) {
            ((IShowCheckMarkView) activity).showCheckMark(new Runnable() {
                @Override
                public void run() {
                    if (activity instanceof ICameraContainer) {
                        ((ICameraContainer) activity).removeCameraView();
                    }
                    handleDownloadAssets(activity, action);
                }
            });

        }

        else {
            // With no matching checkmark type, nothing is animated and the flow continues
            // immediately.
            handleDownloadAssets(activity, action);
        }
    }


    private void handleDownloadAssets(Activity activity, GoToNextPageAction action) {
        // A priority of -1 or lower means there is no download gate. For example, -1 skips the
        // manager call and goes straight to proceedToNextPage.
        int pagePriority = PagePriorityChecker.getPagePriority(activity.getApplicationContext(), action);

        // Example: with priority 2, the dialog is shown only when the download manager reports
        // that assets for priority 2 still need downloading. Otherwise the else branch proceeds at
        // once.
        if (pagePriority > -1 && AssetsDownloadManager.getInstance(activity.getApplicationContext()).checkIfNeedToDownloadAssetsByPriority(pagePriority)) {
            Logger.i(TAG, "handleDownloadAssets" + " page [" + action.getGlassesonPage().getClass().getSimpleName() + "] priority [" + pagePriority + "]" + " showing download dialog");
            MixpanelSDK.INSTANCE.trackEvent("pv mobile step download started", "", MixpanelEventType.PV, MixpanelCategory.SERENITY);
            // proceedToNextPage is saved under this fixed key instead of being called, so the page
            // opens only when some caller later runs the saved action. A second save under the
            // same key goes to the same slot in PageActionsHolder.
            PageActionsHolder.get().saveAction("download_dialog_activity_proceed_to_next_page_key", new PageActionsHolder.IPageAction() {
                @Override
                public void executeAction(Activity activity) {
                    proceedToNextPage(activity, action);
                }
            });
            // The dialog receives the same priority that was checked above.
            UIManager.getInstance().showDownloadAssetsDialog(activity, pagePriority);
        } else {
            Logger.v(TAG, "handleDownloadAssets" + " page [" + action.getGlassesonPage().getClass().getSimpleName() + "] priority [" + pagePriority + "]" + " already downloaded, proceeding");
            proceedToNextPage(activity, action);
        }
    }

    /**
     * Final step, reached either directly or through the saved download-dialog action. It tracks
     * analytics, may start stage watching, dispatches the page to its IPageHandler, then decides
     * whether to finish the old activity.
     */
    private void proceedToNextPage(Activity activity, GoToNextPageAction action) {
        Logger.i(TAG, "proceedToNextPage parseJson action.page: " + action.page + " current activity: " + activity);
        // After a services reset, a QR-scan page is dropped silently: no analytics, no page and no
        // finish.
        if (GlassesOnSDK.get(activity.getApplicationContext()).isServicesWereReset() && action.page instanceof QRScanPage) {
            return;
        }

        // The current analytics step is set before the page's event is tracked, so that event is
        // recorded under the new step.
        MixpanelSDK.INSTANCE.setCurrentStep(action.page.mixpanelStep);
        trackMixpanelEvent(action.mixpanelEvent);
        // The host's analytics listener gets only the event name, and only when both the event and
        // the listener are non-null.
        if (action.analyticsEvent != null && GlassesOnSDK.get(activity.getApplicationContext()).getAnalyticsEventListener() != null) {
            GlassesOnSDK.get(activity.getApplicationContext()).getAnalyticsEventListener().onAnalyticsEventTracked(action.analyticsEvent.getEventName());
        }

        if(action.page.webStage != null){
            // The page type is read from the raw JSON's page object as "type", falling back to
            // "_type". String.valueOf of a Gson primitive gives its JSON form, so a string value
            // arrives quoted, and if neither key exists it becomes the text "null".
            String pageType = String.valueOf(action.getJson().getAsJsonObject("page").has("type") ? action.getJson().getAsJsonObject("page").getAsJsonPrimitive("type") : action.getJson().getAsJsonObject("page").getAsJsonPrimitive("_type"));
            Logger.i(TAG, TAG +": open page: " + pageType + " webstage:" + action.page.webStage);
            StageWatcherHandler.INSTANCE.startWatching(activity.getApplicationContext(),action.page.webStage,pageType);
        }

        try {
            // The lookup is keyed by the page object. A null handler logs an error and returns
            // before the finish check, so the old activity stays open.
            IPageHandler pageHandler = PageProvider.get().getPageHandler(action.getGlassesonPage());

            if(pageHandler != null){
                pageHandler.handle(activity, action.getGlassesonPage());
            } else {
                Logger.e(TAG, "handlePage got null IPageHandler");
                return;
            }

            // This preference matters only when the current activity is
            // CameraInstructionsActivity.
            boolean showResultPage = GlassesOnSDKPreferences.INSTANCE.getShowResultPage();

            // The old activity is finished only if all of these hold: it is still alive, it is not
            // CameraInstructionsActivity with result pages disabled, the action does not ask to
            // keep it, testing mode is off, and it is a BaseActivity. For example,
            // keepPreviousPage=true keeps it on the back stack.
            if (!activity.isFinishing() && !activity.isDestroyed() &&
                    !(activity instanceof CameraInstructionsActivity && !showResultPage) &&
                    !action.keepPreviousPage &&
                    !PerFlavorManager.get().getPerFlavorStateMachineHelper().inTesingMode() &&
                    activity instanceof BaseActivity) {
                Logger.i(TAG, "activity " + activity.getClass().getSimpleName() + " finish called");
                activity.finish();
            }
        } catch (RuntimeException e) {
            // A RuntimeException from page dispatch or finishing is logged and swallowed, so
            // handle's caller never sees it.
            Logger.e(TAG, "executeAction RuntimeException", e);
        }
    }



    /**
     * A null sound is skipped. Otherwise the file is requested with its resolved URI and no state
     * listener, so nothing is notified when it ends.
     */
    private void playSoundIfNeed(Activity activity, GlassesonResourceSound sound) {
        if (sound != null) {
            Logger.d("GoToNextPageActionHandler", "GoToNextPageActionHandler" + " playInstructionAction [" + sound.getFilename() + "]");
            SoundPlayer.INSTANCE.playSoundRequest(sound.getFilename(), SoundPlayerHelper.INSTANCE.getSoundUri(activity.getApplicationContext(), sound.getFilename()), (SoundStateListener) null);
        }
    }


    /**
     * Null-tolerant helper, so actions without an analytics event need no checks at the call
     * sites.
     */
    private void trackMixpanelEvent(MixpanelEvent mixpanelEvent){
        if (mixpanelEvent != null) MixpanelSDK.INSTANCE.trackEvent(mixpanelEvent);
    }
}
