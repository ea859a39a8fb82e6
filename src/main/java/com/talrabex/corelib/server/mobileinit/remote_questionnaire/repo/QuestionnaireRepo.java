/*
 * A process-wide store for one QuestionnaireRemoteModel, reached through a lazily created shared
 * instance; the getter returns whatever was last set, or null before any set.
 */
package com.talrabex.corelib.server.mobileinit.remote_questionnaire.repo;

import com.talrabex.corelib.server.mobileinit.remote_questionnaire.model.QuestionnaireRemoteModel;

public class QuestionnaireRepo implements IQuestionnaireRepo {

    private static QuestionnaireRepo instance;

    /**
     * The first call creates the instance and later calls return the same one, so a model stored
     * by one caller is seen by all callers.
     */
    public static QuestionnaireRepo getInstance() {
        if (instance == null) {
            instance = new QuestionnaireRepo();
        }
        return instance;
    }

    private QuestionnaireRepo() {

    }

    private QuestionnaireRemoteModel questionnaireRemoteModel;

    @Override
    public QuestionnaireRemoteModel getQuestionnaireRemoteModel() {
        return questionnaireRemoteModel;
    }

    @Override
    public void setQuestionnaireRemoteModel(QuestionnaireRemoteModel questionnaireRemoteModel) {
        this.questionnaireRemoteModel = questionnaireRemoteModel;
    }
}
