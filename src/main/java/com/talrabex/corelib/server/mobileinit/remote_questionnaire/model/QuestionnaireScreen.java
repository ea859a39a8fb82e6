package com.talrabex.corelib.server.mobileinit.remote_questionnaire.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One questionnaire screen of the mobile init "questionnaire" section: the questions it asks.
 */
public class QuestionnaireScreen implements Serializable {

    @SerializedName("questions")
    @Expose
    private List<SurveyQuestion> questions;

    public List<SurveyQuestion> getQuestions() {
        return questions;
    }
}
