/*
 * Delivers the final prescription. It does nothing in the face distance calibration flow, and
 * hands off to the simulator when simulator mode is on. Otherwise it parses the prescription, sets
 * its result status, reports it to the SDK listener and, if the preference allows, opens the
 * result screen.
 */
package com.talrabex.corelib.pages.handlers;

import android.app.Activity;

import com.talrabex.commons.managers.GsonManager;
import com.talrabex.corelib.pages.IPageHandler;
import com.talrabex.corelib.pages.entities.PrescriptionPageParameters;
import com.talrabex.corelib.pages.entities.PrescriptionTableResources;
import com.talrabex.corelib.pages.models.PrescriptionPage;
import com.talrabex.corelib.perflavor.PerFlavorManager;
import com.talrabex.corelib.sdk.GlassesOnSDK;
import com.talrabex.corelib.sdk.api.entities.Prescription;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkResultStatus;
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;
import com.talrabex.corelib.ui.managers.UIManager;

public class PrescriptionPageHandler implements IPageHandler<PrescriptionPage> {

    private static final String TAG = "PrescriptionPageHandler";

    @Override
    public void handle(Activity activity, PrescriptionPage prescriptionPage) {

        if (GlassesOnSDK.get(activity).getSdkFlow() == GlassesOnSdkFlow.FACE_DISTANCE_CALIBRATION) {
            return;
        }

        // In simulator mode the simulator produces the results instead, and no prescription is
        // parsed or reported here.
        if (PerFlavorManager.get().getPerFlavorStateMachineHelper().getStateMachineSimulatorManager(activity.getApplicationContext()).isInSimulatorMode()) {
            PerFlavorManager.get().getPerFlavorStateMachineHelper().getStateMachineSimulatorManager(activity.getApplicationContext()).onResults(activity);
            return;
        }


        Prescription prescription = GsonManager.getInstance().getGson().fromJson(prescriptionPage.getPrescriptionObject().toString(), Prescription.class);
        // The status is SUCCESS only when the PD is neither out of range nor timed out. For
        // example, an out-of-range PD with no timeout gives PD_FAIL.
        if(!prescription.isPdOutOfRange() && !prescription.isPdSessionTimedOut()) {
            prescription.setGlassesOnSdkResultType(GlassesOnSdkResultStatus.SUCCESS);
        } else {
            prescription.setGlassesOnSdkResultType(GlassesOnSdkResultStatus.PD_FAIL);
        }

        PrescriptionTableResources tableResources = GsonManager.getInstance().getGson().fromJson(prescriptionPage.getPrescriptionTableResourcesObject().toString(), PrescriptionTableResources.class);

        boolean showResultPage = GlassesOnSDKPreferences.INSTANCE.getShowResultPage();
        // The listener is called whether or not the result screen is shown, and before that screen
        // opens.
        if (GlassesOnSDK.get(activity).getSdkListener() != null) {
            GlassesOnSDK.get(activity).getSdkListener().onResults(prescription);
        }
        if (showResultPage) {
            // This uses the constructor that takes the whole page plus the prescription type,
            // unlike the interim handler.
            PrescriptionPageParameters parameters = new PrescriptionPageParameters(prescriptionPage, prescription, tableResources, prescriptionPage.getMixpanelEvent(), prescriptionPage.getPrescriptionType());
            UIManager.getInstance().showResultActivity(activity, parameters);
        }
    }
}
