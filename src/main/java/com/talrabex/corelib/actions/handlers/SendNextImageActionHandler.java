/*
 * Handles the send-next-image action type, with a handle method that returns without using the
 * activity or the action.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.SendNextImageAction;

public class SendNextImageActionHandler implements IActionHandler<SendNextImageAction> {

    @Override
    public void handle(Activity activity, SendNextImageAction action) {
    }


}
