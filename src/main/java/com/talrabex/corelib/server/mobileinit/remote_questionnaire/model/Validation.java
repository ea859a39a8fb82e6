package com.talrabex.corelib.server.mobileinit.remote_questionnaire.model;

import java.io.Serializable;

/**
 * One validation rule of a SurveyQuestion. Nothing reads its fields yet, so Gson keeps none of
 * them.
 */
public class Validation implements Serializable {
}
