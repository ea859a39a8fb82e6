package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.BlockAction;

/**
 * Runs the start listener attached to a {@link BlockAction}
 */
public class BlockActionHandler implements IActionHandler<BlockAction> {
    @Override
    public void handle(Activity activity, BlockAction action) {
        // Expects the action to carry a start listener, which gets the activity.
        action.getStartActionListener().onStartActionListener(activity);
    }
}
