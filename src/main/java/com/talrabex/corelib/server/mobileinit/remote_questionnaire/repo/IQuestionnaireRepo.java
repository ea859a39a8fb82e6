/*
 * Contract for holding one QuestionnaireRemoteModel: a getter that returns the stored model and a
 * setter that replaces it.
 */
package com.talrabex.corelib.server.mobileinit.remote_questionnaire.repo;

import com.talrabex.corelib.server.mobileinit.remote_questionnaire.model.QuestionnaireRemoteModel;

public interface IQuestionnaireRepo {

    QuestionnaireRemoteModel getQuestionnaireRemoteModel();

    void setQuestionnaireRemoteModel(QuestionnaireRemoteModel questionnaireRemoteModel);
}
