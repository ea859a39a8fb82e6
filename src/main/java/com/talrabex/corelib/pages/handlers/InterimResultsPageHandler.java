/*
 * Shows interim results. The page's prescription and table resource objects are turned into text
 * and parsed by the shared Gson into typed objects. These are then bundled with the page titles
 * and analytics event into parameters for the interim result screen. Unlike the final prescription
 * handler, it sets no result status and does not notify the SDK listener.
 */
package com.talrabex.corelib.pages.handlers;

import android.app.Activity;

import com.talrabex.commons.managers.GsonManager;
import com.talrabex.corelib.pages.IPageHandler;
import com.talrabex.corelib.pages.entities.PrescriptionPageParameters;
import com.talrabex.corelib.pages.entities.PrescriptionTableResources;
import com.talrabex.corelib.pages.models.InterimResultsPage;
import com.talrabex.corelib.sdk.api.entities.Prescription;
import com.talrabex.corelib.ui.managers.UIManager;

public class InterimResultsPageHandler implements IPageHandler<InterimResultsPage> {


    @Override
    public void handle(Activity activity, InterimResultsPage interimResultsPage) {

        Prescription prescription = GsonManager.getInstance().getGson().fromJson(interimResultsPage.getPrescriptionObject().toString(), Prescription.class);
        PrescriptionTableResources tableResources = GsonManager.getInstance().getGson().fromJson(interimResultsPage.getPrescriptionTableResourcesObject().toString(), PrescriptionTableResources.class);
        PrescriptionPageParameters parameters = new PrescriptionPageParameters(interimResultsPage.getMainTitle(), interimResultsPage.getSubTitle(), prescription, tableResources, interimResultsPage.getMixpanelEvent());
        UIManager.getInstance().showInterimResultActivity(activity, parameters);
    }
}
