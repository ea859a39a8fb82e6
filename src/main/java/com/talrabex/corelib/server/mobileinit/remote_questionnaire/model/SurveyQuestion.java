/*
 * A Gson model for one survey question: its position, prompt text, answer choices, validation
 * rules, input-type flags, links, two definition title and text pairs, an exclusivity flag and
 * nested sub-questions of the same type. Every field is boxed or a reference, so any key absent
 * from the JSON yields null rather than 0 or false. The accessors only read and write fields; no
 * method checks or derives anything.
 */
package com.talrabex.corelib.server.mobileinit.remote_questionnaire.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SurveyQuestion implements Serializable {

    /**
     * This is Integer rather than int, so a missing index reads as null; unboxing it without a
     * check throws NullPointerException.
     */
    @SerializedName("index")
    @Expose
    private Integer index;

    @SerializedName("prompt")
    @Expose
    private String prompt;
    /**
     * The null initializer stays in place unless the JSON holds this key, so callers must handle a
     * null list.
     */
    @SerializedName("possibleAnswers")
    @Expose
    private List<PossibleAnswer> possibleAnswers = null;

    @SerializedName("validations")
    @Expose
    private List<Validation> validations = null;

    /**
     * Boolean flags are null when absent, so compare them with Boolean.TRUE instead of unboxing
     * them.
     */
    @SerializedName("isTextEntry")
    @Expose
    private Boolean isTextEntry;

    @SerializedName("isTextNumber")
    @Expose
    private Boolean isTextNumber;

    /**
     * Declared as ArrayList, so Gson builds an ArrayList for this key and the setter accepts only
     * that type.
     */
    @SerializedName("promptLinks")
    @Expose
    private ArrayList<String> promptLinks;

    @SerializedName("definitionTitle")
    @Expose
    private String definitionTitle;

    @SerializedName("definitionText")
    @Expose
    private String definitionText;


    /**
     * A second definition pair, independent of definitionTitle and definitionText; either pair may
     * be null on its own.
     */
    @SerializedName("definitionTitle2")
    @Expose
    private String definitionTitle2;

    @SerializedName("definitionText2")
    @Expose
    private String definitionText2;

    @SerializedName("isExclusive")
    @Expose
    private Boolean isExclusive;

    /**
     * Recursive: each sub-question is another SurveyQuestion, so Gson parses nested questions to
     * whatever depth the JSON has.
     */
    @SerializedName("subQuestions")
    @Expose
    private List<SurveyQuestion> subQuestions;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public List<PossibleAnswer> getPossibleAnswers() {
        return possibleAnswers;
    }

    public void setPossibleAnswers(List<PossibleAnswer> possibleAnswers) {
        this.possibleAnswers = possibleAnswers;
    }

    public List<Validation> getValidations() {
        return validations;
    }

    public void setValidations(List<Validation> validations) {
        this.validations = validations;
    }

    public Boolean getIsTextEntry() {
        return isTextEntry;
    }

    public void setIsTextEntry(Boolean isTextEntry) {
        this.isTextEntry = isTextEntry;
    }

    public Boolean getIsTextNumber() {
        return isTextNumber;
    }

    public void setIsTextNumber(Boolean isTextNumber) {
        this.isTextNumber = isTextNumber;
    }

    public ArrayList<String> getPromptLinks() {
        return promptLinks;
    }

    public void setPromptLinks(ArrayList<String> promptLinks) {
        this.promptLinks = promptLinks;
    }

    public String getDefinitionTitle() {
        return definitionTitle;
    }

    public void setDefinitionTitle(String definitionTitle) {
        this.definitionTitle = definitionTitle;
    }

    public String getDefinitionText() {
        return definitionText;
    }

    public void setDefinitionText(String definitionText) {
        this.definitionText = definitionText;
    }

    public String getDefinitionTitle2() {
        return definitionTitle2;
    }

    public void setDefinitionTitle2(String definitionTitle2) {
        this.definitionTitle2 = definitionTitle2;
    }

    public String getDefinitionText2() {
        return definitionText2;
    }

    public void setDefinitionText2(String definitionText2) {
        this.definitionText2 = definitionText2;
    }

    public Boolean getIsExclusive() {
        return isExclusive;
    }

    /**
     * The parameter name differs from the field, so the assignment without "this." still targets
     * the field.
     */
    public void setIsExclusive(Boolean exclusive) {
        isExclusive = exclusive;
    }

    public List<SurveyQuestion> getSubQuestions() {
        return subQuestions;
    }

    public void setSubQuestions(List<SurveyQuestion> subQuestions) {
        this.subQuestions = subQuestions;
    }
}
