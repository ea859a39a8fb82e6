/*
 * Applies a flag action to the session flag store held by the BaseSessionManager singleton. It
 * either adds to or multiplies an existing numeric flag, copies another flag's value, stores the
 * string result of a JavaScript expression, or stores the given value unchanged. Flags written
 * here live in that shared store, so any later action reading the same store sees them.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.enums.FlagValueType;
import com.talrabex.corelib.actions.managers.JavaScriptFunctionHelper;
import com.talrabex.corelib.actions.models.SetFlagAction;
import com.talrabex.corelib.managers.BaseSessionManager;
import com.talrabex.corelib.perflavor.PerFlavorManager;

public class SetFlagActionHandler implements IActionHandler<SetFlagAction> {

    private static final String TAG = "SetFlagActionHandler";

    @Override
    public void handle(Activity activity, SetFlagAction setFlagAction) {

        String runState = setFlagAction.getFlag();
        Object value = setFlagAction.getValue();
        boolean globalValue = setFlagAction.isGlobal();
        // Increment is checked before multiply, so if an action sets both, only the increment
        // runs.
        if (setFlagAction.isShouldIncrement()) {
            // A flag not yet present is seeded with the raw value instead of being combined with
            // zero. For example, with the flag absent and value 3, it stores 3. With 2 already
            // stored, the next increment stores 5.0.
            if (BaseSessionManager.getInstance().notHasFlag(runState)) {
                BaseSessionManager.getInstance().setNumberFlag(runState, value);
            } else {
                // The value is parsed from its string form, so 2 and "2.5" both work. A
                // non-numeric string makes Double.parseDouble throw NumberFormatException.
                Double num1 = BaseSessionManager.getInstance().getNumberFlag(runState) + Double.parseDouble(value.toString());
                BaseSessionManager.getInstance().setNumberFlag(runState, num1);
            }
        } else if (setFlagAction.isShouldMultiply()) {
            if (BaseSessionManager.getInstance().notHasFlag(runState)) {
                BaseSessionManager.getInstance().setNumberFlag(runState, value);
            } else {
                // For example, an existing 4 multiplied by value "1.5" stores 6.0.
                Double num1 = BaseSessionManager.getInstance().getNumberFlag(runState) * Double.parseDouble(value.toString());
                BaseSessionManager.getInstance().setNumberFlag(runState, num1);
            }
        } else {
            Logger.i(TAG, "runState = " + setFlagAction.getFlag() + " value: " + setFlagAction.getValue());
            // Only FLAG and EXPRESSION get special handling. A null type or any other type falls
            // through to storing the raw value.
            if (setFlagAction.getFlagValueType() != null && (setFlagAction.getFlagValueType() == FlagValueType.FLAG || setFlagAction.getFlagValueType() == FlagValueType.EXPRESSION)) {

                switch (setFlagAction.getFlagValueType()) {
                    case FLAG:
                        // For FLAG, the value is the name of another flag, and that flag's current
                        // value is copied under runState.
                        Object object = BaseSessionManager.getInstance().getFlag(String.valueOf(value));

                        BaseSessionManager.getInstance().setFlag(runState, object);
                        break;

                    case EXPRESSION:
                        String script = PerFlavorManager.get().getJsManager().resolve(value.toString(), value);
                        // The resolved expression becomes the return expression of a function
                        // named testFunc, and the helper's string result is stored, not a number.
                        String scriptFunction = "var testFunc = function() { return " + script + ";}";
                        String st = JavaScriptFunctionHelper.INSTANCE.runJavaScriptFunction(scriptFunction, null);

                        BaseSessionManager.getInstance().setFlag(runState, st);
                        break;
                }
            } else {
                BaseSessionManager.getInstance().setFlag(runState, value);
            }
        }
    }
}
