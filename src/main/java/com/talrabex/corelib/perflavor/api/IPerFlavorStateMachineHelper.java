/*
 * Lets a flavor plug into the page state machine. It can supply the simulator, start subflows,
 * native flows and a GoEyes page, and choose the next-page action for a transition. It also
 * decides whether a state runs in a new page.
 */
package com.talrabex.corelib.perflavor.api;

import android.app.Activity;
import android.content.Context;

import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.actions.models.GoToNextPageAction;
import com.talrabex.corelib.actions.models.Transition;
import com.talrabex.corelib.automation.managers.IStateMachineSimulator;
import com.talrabex.corelib.pages.GlassesonPage;

public interface IPerFlavorStateMachineHelper {

    IStateMachineSimulator getStateMachineSimulatorManager(Context context);
    void startSubflow(Activity context, String stringTest);
    void startNativeFlow(Activity context, String stringTest, String stringTest2);
    GlassesonPage getGoEyesPage();
    void startGoEyesPage(Activity context, GlassesonPage glassesonPage);
    GoToNextPageAction getNextPageAction(BaseAction[] actions, Transition transition);
    /**
     * The default implementation returns false.
     */
    boolean inTesingMode();
    boolean shouldExecuteStateInNewPage(String pageName, String state, Transition transition);
}
