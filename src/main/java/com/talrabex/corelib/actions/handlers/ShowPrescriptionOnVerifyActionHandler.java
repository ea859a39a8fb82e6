/*
 * Hands the whole action to the hosting activity's camera view through updatePrescriptionInfo. The
 * activity must implement ICameraContainer.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.ShowPrescriptionOnVerifyAction;
import com.talrabex.corelib.ui.abstractionlayer.ICameraContainer;

public class ShowPrescriptionOnVerifyActionHandler implements IActionHandler<ShowPrescriptionOnVerifyAction> {
    @Override
    public void handle(Activity activity, ShowPrescriptionOnVerifyAction showPrescriptionOnVerifyAction) {
        ((ICameraContainer)activity).getCameraView().updatePrescriptionInfo(showPrescriptionOnVerifyAction);
    }
}
