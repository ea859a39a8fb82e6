/*
 * Forwards the action's event id and transition, with the activity as context, to the state
 * machine currently active in StateMachinesManager.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.StateEventAction;
import com.talrabex.corelib.statemachine.StateMachinesManager;

public class StateEventActionHandler implements IActionHandler<StateEventAction> {

    private static final String TAG = "StateEventActionHandler";

    @Override
    public void handle(Activity activity, StateEventAction evenAction) {
        Logger.i(TAG, "StateEventActionHandler " + evenAction.getEventId());
        // When no machine is current, the event is dropped after being logged, and no error is
        // raised.
        if (StateMachinesManager.get().getCurrentMachine() != null) {
            StateMachinesManager.get().getCurrentMachine().handleEvent(activity, evenAction.getEventId(), evenAction.getTransition());
        }
    }
}
