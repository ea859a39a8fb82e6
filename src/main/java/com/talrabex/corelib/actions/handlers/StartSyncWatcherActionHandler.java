/*
 * Logs the action's string form and turns on watching in the shared StageWatcherHandler. No field
 * of the action affects what is enabled.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.managers.StageWatcherHandler;
import com.talrabex.corelib.actions.models.StartSyncWatcherAction;

public class StartSyncWatcherActionHandler implements IActionHandler<StartSyncWatcherAction> {
    @Override
    public void handle(Activity activity, StartSyncWatcherAction startSyncWatcherAction) {
        Logger.i(getClass().getName(), startSyncWatcherAction.toString());
        StageWatcherHandler.INSTANCE.enableWatch();
    }
}
