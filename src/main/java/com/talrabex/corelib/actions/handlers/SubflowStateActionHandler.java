/*
 * Starts the subflow named by the action's jsonName. It first records in StateMachinesManager
 * whether the subflow is GO_EYES_PAGE. In testing mode it then lets the flavor helper start the
 * subflow; otherwise it loads the subflow dictionary and starts a machine flow from its JSON text.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.enums.SubFlowPageType;
import com.talrabex.corelib.actions.models.SubflowStateAction;
import com.talrabex.corelib.perflavor.PerFlavorManager;
import com.talrabex.corelib.statemachine.StateMachinesManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SubflowStateActionHandler implements IActionHandler<SubflowStateAction> {


    @Override
    public void handle(Activity activity, SubflowStateAction stateEvent) {
        // The comparison uses ==, so a null or any other page type stores false, and the value is
        // set before either start path runs.
        StateMachinesManager.get().setSubFlowGoEyesPage(stateEvent.getSubFlowPageType() == SubFlowPageType.GO_EYES_PAGE);
        String jsonName = stateEvent.getJsonName();
        if (PerFlavorManager.get().getPerFlavorStateMachineHelper().inTesingMode()) {

            PerFlavorManager.get().getPerFlavorStateMachineHelper().startSubflow(activity, jsonName);
        } else {
            // A JSONException from loading is rethrown as an unchecked RuntimeException and
            // propagates to whoever called handle.
            try {
                JSONObject obj = StateMachinesManager.
                        get().loadSubflowDictionary(activity.getApplicationContext(), jsonName);
                StateMachinesManager.get().startMachineFlow(jsonName,
                        obj.toString(), null, null).run(activity);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
