/*
 * Moves the progress indicator toward the tilt status, asks the server at the action's url for the
 * next actions, and runs what comes back. When the reply includes a page change, the progress bar
 * is finished first and the actions run afterwards. Otherwise they run while progress continues.
 * An empty or missing reply, or a failed request, goes to TiltUploadVideoService as an upload
 * error for the current series.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.commons.managers.CoroutineJavaMigrationHandler;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.NextActionService;
import com.talrabex.corelib.actions.models.CheckTiltStatusAction;
import com.talrabex.corelib.actions.models.GoToNextPageAction;
import com.talrabex.corelib.managers.ProgressManager;
import com.talrabex.corelib.server.usecases.CheckTiltStatusRequestUseCase;
import com.talrabex.corelib.tilt.upload.TiltUploadVideoService;
import com.talrabex.corelib.ui.models.ProgressModel;

public class CheckTiltStatusActionHandler implements IActionHandler<CheckTiltStatusAction> {
    private static final String TAG = "CheckTiltStatusActionHandler";

    @Override
    public void handle(final Activity activity, CheckTiltStatusAction action) {
        // Progress aims 10 below the reported status. For example, a status of 80 moves progress
        // to 70.
        int progressOffsetGoal = action.getTiltStatus() - 10;
        ProgressManager.INSTANCE.updateProgress(ProgressModel.Status.ON_PROGRESS, progressOffsetGoal, null);

        // request the tilt status from the server at the action's url
        CheckTiltStatusRequestUseCase checkTiltStatusRequest = new CheckTiltStatusRequestUseCase();

        checkTiltStatusRequest.invoke(activity, action.getUrl(), new CoroutineJavaMigrationHandler.ResultListener<BaseAction[]>() {
            @Override
            public void onSuccess(BaseAction[] actions) {
                if (actions != null && actions.length > 0) {
                    for (BaseAction triggeredAction : actions) {
                        if (triggeredAction instanceof GoToNextPageAction) {
                            // Once finishRapidly calls back, the whole array runs, not just the
                            // page action. The return ends the scan so the array runs only once.
                            ProgressManager.INSTANCE.finishRapidly(() -> NextActionService.getInstance().executeActions(activity, actions));
                            return;
                        }
                    }

                    // we will execute actions while progress is running
                    NextActionService.getInstance().executeActions(activity, actions);
                } else {
                    // Calling onFailure directly sends an empty reply down the same error path as
                    // a failed request.
                    onFailure(new Throwable("Null Result"));
                }
            }

            @Override
            public void onFailure(Throwable th) {
                TiltUploadVideoService.get().tiltUploadError(th, TiltUploadVideoService.get().getCurrentSeriesIndex());
            }
        });
    }
}
