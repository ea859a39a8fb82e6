/*
 * ActionType records an implementing class of this interface beside each action model class.
 */
package com.talrabex.corelib.actions;

import android.app.Activity;

/**
 * Carries out one action of type T inside the given Activity.
 */
public interface IActionHandler<T extends BaseAction> {
    void handle(Activity activity, T action);
}
