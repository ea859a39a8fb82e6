/*
 * Sends a pairing request to the action's URL with stored link data while a loader is shown. On
 * success it runs the returned actions through NextActionService. The loader is hidden on every
 * outcome.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.commons.managers.CoroutineJavaMigrationHandler;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.NextActionService;
import com.talrabex.corelib.actions.models.PairingAction;
import com.talrabex.corelib.qr.branchio.BranchIOLinkData;
import com.talrabex.corelib.sdk.api.preferences.GlassesOnHostPreferences;
import com.talrabex.corelib.server.usecases.PairingRequestUseCase;
import com.talrabex.corelib.ui.managers.GlassesOnLoaderManager;

public class PairingActionHandler implements IActionHandler<PairingAction> {

    @Override
    public void handle(Activity activity, PairingAction action) {
        // A null request URL does nothing, and no loader is shown.
        if(action.requestUrl != null) {
            // The loader is shown before the request starts. Both callback paths below hide it, so
            // it does not stay up after a result.
            GlassesOnLoaderManager.getInstance().displayLoader(activity);
            BranchIOLinkData branchIOLinkData = GlassesOnHostPreferences.INSTANCE.getBranchIOSData();
            PairingRequestUseCase pairingRequestUsecase = new PairingRequestUseCase();
            pairingRequestUsecase.invoke(activity, action.requestUrl, branchIOLinkData, new CoroutineJavaMigrationHandler.ResultListener<BaseAction[]>() {
                @Override
                public void onSuccess(BaseAction[] result) {
                    // Null or empty results are treated as failure, so the flow never calls
                    // executeActions with nothing. The loader is hidden before the actions run.
                    if(result != null && result.length>0){
                        hideLoader(activity);
                        NextActionService.getInstance().executeActions(activity, result);
                    }else{
                        // Reusing onFailure means its loader cleanup also covers the empty-result
                        // case.
                        onFailure(new Throwable("Null Result"));
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    // Failure only hides the loader; the error is neither logged nor shown.
                    hideLoader(activity);
                }
            });
        }
    }

    /**
     * Posted to the UI thread so hiding works whichever thread the result listener is called on.
     */
    private void hideLoader(Activity activity){
        activity.runOnUiThread(()->{
            GlassesOnLoaderManager.getInstance().hideLoader();
        });
    }

}
