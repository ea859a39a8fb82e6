/*
 * Bundles what a prescription screen needs: two titles, the Prescription, table labels, a
 * MixpanelEvent and a PrescriptionType. The first constructor takes the titles directly and leaves
 * type null; the second copies them from a PrescriptionPage and sets type. All values are fixed at
 * construction and exposed through getters only.
 */
package com.talrabex.corelib.pages.entities;

import com.google.gson.annotations.SerializedName;
import com.talrabex.corelib.pages.models.PrescriptionPage;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEvent;
import com.talrabex.corelib.sdk.api.entities.Prescription;

import java.io.Serializable;

public class PrescriptionPageParameters implements Serializable {

    @SerializedName("mainTitle")
    private String mainTitle;

    @SerializedName("title")
    private String title;

    private Prescription prescription;

    private PrescriptionTableResources prescriptionTableResources;

    @SerializedName("mixpanelEvent")
    private MixpanelEvent mixpanelEvent;

    private PrescriptionType type;


    /**
     * type stays null with this constructor, so callers of getType must allow for null.
     */
    public PrescriptionPageParameters(String mainTitle, String title, Prescription prescription, PrescriptionTableResources prescriptionTableResources, MixpanelEvent mixpanelEvent){

        this.mainTitle = mainTitle;
        this.title=title;
        this.prescription=prescription;
        this.prescriptionTableResources = prescriptionTableResources;
        this.mixpanelEvent = mixpanelEvent;
    }

    public PrescriptionPageParameters(PrescriptionPage prescriptionPage, Prescription prescription, PrescriptionTableResources prescriptionTableResources, MixpanelEvent mixpanelEvent, PrescriptionType type){

        // The titles are read from the page once, here, so later reassigning the page's title
        // fields does not reach this object.
        this.mainTitle = prescriptionPage.getMainTitle();
        this.title=prescriptionPage.getTitle();
        this.prescription=prescription;
        this.prescriptionTableResources = prescriptionTableResources;
        this.mixpanelEvent = mixpanelEvent;
        this.type = type;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getTitle() { return title; }

    public Prescription getPrescription() { return prescription; }

    public PrescriptionTableResources getPrescriptionTableResources() {
        return prescriptionTableResources;
    }

    public MixpanelEvent getMixpanelEvent() {
        return mixpanelEvent;
    }

    public PrescriptionType getType() {
        return type;
    }
}
