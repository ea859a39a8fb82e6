/*
 * A Gson-mapped container for eight questionnaire screens, each read from its own snake_case JSON
 * key and reached through a plain getter and setter. Nothing here validates or defaults the
 * values: any key missing from the JSON leaves its field null, so callers must null-check each
 * screen. The class is Serializable, so Java serialization of an instance succeeds only if every
 * non-null QuestionnaireScreen it holds is serializable too.
 */
package com.talrabex.corelib.server.mobileinit.remote_questionnaire.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionnaireRemoteModel implements Serializable {

    @SerializedName("colors_questionnaire")
    @Expose
    private QuestionnaireScreen colorsQuestionnaire;

    /**
     * This is a separate key from colors_questionnaire; the two fields are independent, and either
     * may be present without the other.
     */
    @SerializedName("colors_blind_questionnaire")
    @Expose
    private QuestionnaireScreen colorsBlindQuestionnaire;

    @SerializedName("eligibility_questionnaire")
    @Expose
    private QuestionnaireScreen eligibilityQuestionnaire;

    @SerializedName("lenses_questionnaire")
    @Expose
    private QuestionnaireScreen lensesQuestionnaire;

    @SerializedName("disclaimer_questionnaire")
    @Expose
    private QuestionnaireScreen disclaimerQuestionnaire;

    @SerializedName("eye_health_questionnaire")
    @Expose
    private QuestionnaireScreen eyeHealthQuestionnaire;

    @SerializedName("prescription_questionnaire")
    @Expose
    private QuestionnaireScreen prescriptionQuestionnaire;

    @SerializedName("glasses_questionnaire")
    @Expose
    private QuestionnaireScreen glassesQuestionnaire;

    public QuestionnaireScreen getColorsQuestionnaire() {
        return colorsQuestionnaire;
    }

    public void setColorsQuestionnaire(QuestionnaireScreen colorsQuestionnaire) {
        this.colorsQuestionnaire = colorsQuestionnaire;
    }

    public QuestionnaireScreen getColorsBlindQuestionnaire() {
        return colorsBlindQuestionnaire;
    }

    public void setColorsBlindQuestionnaire(QuestionnaireScreen colorsBlindQuestionnaire) {
        this.colorsBlindQuestionnaire = colorsBlindQuestionnaire;
    }

    public QuestionnaireScreen getEligibilityQuestionnaire() {
        return eligibilityQuestionnaire;
    }

    public void setEligibilityQuestionnaire(QuestionnaireScreen eligibilityQuestionnaire) {
        this.eligibilityQuestionnaire = eligibilityQuestionnaire;
    }

    public QuestionnaireScreen getLensesQuestionnaire() {
        return lensesQuestionnaire;
    }

    public void setLensesQuestionnaire(QuestionnaireScreen lensesQuestionnaire) {
        this.lensesQuestionnaire = lensesQuestionnaire;
    }

    public QuestionnaireScreen getDisclaimerQuestionnaire() {
        return disclaimerQuestionnaire;
    }

    public void setDisclaimerQuestionnaire(QuestionnaireScreen disclaimerQuestionnaire) {
        this.disclaimerQuestionnaire = disclaimerQuestionnaire;
    }

    public QuestionnaireScreen getEyeHealthQuestionnaire() {
        return eyeHealthQuestionnaire;
    }

    public void setEyeHealthQuestionnaire(QuestionnaireScreen eyeHealthQuestionnaire) {
        this.eyeHealthQuestionnaire = eyeHealthQuestionnaire;
    }

    public QuestionnaireScreen getPrescriptionQuestionnaire() {
        return prescriptionQuestionnaire;
    }

    public void setPrescriptionQuestionnaire(QuestionnaireScreen prescriptionQuestionnaire) {
        this.prescriptionQuestionnaire = prescriptionQuestionnaire;
    }

    public QuestionnaireScreen getGlassesQuestionnaire() {
        return glassesQuestionnaire;
    }

    /**
     * Setters store the given reference without copying, so later changes to the passed screen
     * show through this model.
     */
    public void setGlassesQuestionnaire(QuestionnaireScreen glassesQuestionnaire) {
        this.glassesQuestionnaire = glassesQuestionnaire;
    }
}
