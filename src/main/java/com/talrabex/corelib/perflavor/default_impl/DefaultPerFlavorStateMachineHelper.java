/*
 * Default state machine hook set that does nothing flavor-specific. Apart from the simulator
 * getter, every method is empty or returns null or false. The page getter and next-page action
 * therefore give null, and testing mode and executing a state in a new page report false.
 */
package com.talrabex.corelib.perflavor.default_impl;

import android.app.Activity;
import android.content.Context;

import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.actions.models.GoToNextPageAction;
import com.talrabex.corelib.actions.models.Transition;
import com.talrabex.corelib.automation.managers.IStateMachineSimulator;
import com.talrabex.corelib.automation.managers.StateMachineSimulatorManager;
import com.talrabex.corelib.pages.GlassesonPage;
import com.talrabex.corelib.perflavor.api.IPerFlavorStateMachineHelper;

public class DefaultPerFlavorStateMachineHelper implements IPerFlavorStateMachineHelper {


    @Override
    public IStateMachineSimulator getStateMachineSimulatorManager(Context context) {
        // Builds a new StateMachineSimulatorManager on each call and ignores the context. Keeping
        // one simulator is left to the caller or to PerFlavorManager's cache of this helper.
        return new StateMachineSimulatorManager();
    }

    @Override
    public void startSubflow(Activity context, String stringTest) {

    }

    @Override
    public void startNativeFlow(Activity context, String stringTest, String stringTest2) {

    }

    @Override
    public GlassesonPage getGoEyesPage() {
        return null;
    }

    @Override
    public void startGoEyesPage(Activity context, GlassesonPage glassesonPage) {

    }

    @Override
    public GoToNextPageAction getNextPageAction(BaseAction[] actions, Transition transition) {
        return null;
    }

    @Override
    public boolean inTesingMode() {
        return false;
    }

    @Override
    public boolean shouldExecuteStateInNewPage(String pageName, String state, Transition transition) {
        return false;
    }
}
