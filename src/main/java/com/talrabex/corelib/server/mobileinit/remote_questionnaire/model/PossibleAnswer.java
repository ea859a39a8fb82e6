package com.talrabex.corelib.server.mobileinit.remote_questionnaire.model;

import java.io.Serializable;

/**
 * One answer a SurveyQuestion offers. Nothing reads its fields yet, so Gson keeps none of them.
 */
public class PossibleAnswer implements Serializable {
}
