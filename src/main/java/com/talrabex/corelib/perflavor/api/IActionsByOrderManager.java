package com.talrabex.corelib.perflavor.api;

import android.app.Activity;

import com.talrabex.corelib.actions.BaseAction;

/**
 * Runs a list of actions one by one in the order they were given, then the post actions.
 */
public interface IActionsByOrderManager {
    void setActions(BaseAction[] actions);

    void setPostActions(BaseAction[] postActions);

    BaseAction getNextAction(Activity activity);

    BaseAction popNextAction(Activity activity);

    void resetActions();

    void incrementRunId(BaseAction lastRunAction);

    void executePostNextActions(Activity activity);
}
