/*
 * Handles the QR verify idle action type, with a handle method that returns without using the
 * activity or the action.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.QRVerifyIdleAction;

public class QRVerifyIdleActionHandler implements IActionHandler<QRVerifyIdleAction> {

    @Override
    public void handle(Activity activity, QRVerifyIdleAction action) {
    }


}
