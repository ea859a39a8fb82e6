/*
 * Reports a finished tutorial by invoking a new TutorialDoneRequestUseCase with the tutorial id
 * and the activity. An action without a tutorial id does nothing.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.TutorialIsDoneAction;
import com.talrabex.corelib.server.usecases.TutorialDoneRequestUseCase;

public class TutorialIsDoneActionHandler implements IActionHandler<TutorialIsDoneAction> {

    private final static String TAG = "TutorialIsDoneActionHandler";


    @Override
    public void handle(Activity activity, TutorialIsDoneAction tutorialIsDoneAction) {
        if (tutorialIsDoneAction.getTutorialId() != null) {
            // A fresh use case instance is created for every action, so no state carries over
            // between calls to handle.
            TutorialDoneRequestUseCase tutorialDoneRequestUseCase = new TutorialDoneRequestUseCase();
            tutorialDoneRequestUseCase.invoke(activity, tutorialIsDoneAction.getTutorialId(), null);
        }
    }
}
