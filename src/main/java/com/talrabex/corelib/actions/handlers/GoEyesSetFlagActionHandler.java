/*
 * Handles the set-flag action type. Its handle method returns without using the activity or the
 * action, and the file also declares two single-method callbacks that each receive a flag value as
 * an Object.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.GoEyesSetFlagAction;

public class GoEyesSetFlagActionHandler implements IActionHandler<GoEyesSetFlagAction> {
    @Override
    public void handle(Activity activity, GoEyesSetFlagAction action) {
    }

    public interface GetFlagValueAsyncListener {
        void onGetFlagValueAsyncListener(Object value);
    }

    public interface JsFunctionSetFlagActionListener {
        void onJsFunctionSetFlagAction(Object flagValue);
    }
}
