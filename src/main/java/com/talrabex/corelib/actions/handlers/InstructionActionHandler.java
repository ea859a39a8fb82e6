/*
 * Plays an instruction on the UI thread, through whichever player the activity exposes. When the
 * activity holds a camera view, that view plays the instruction along with a follow-up Runnable.
 * Otherwise an activity implementing IInstructionPlayer plays it without the follow-up. Nothing is
 * played while the app is in the background.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;
import android.os.Looper;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.InstructionAction;
import com.talrabex.corelib.sdk.BackgroundManager;
import com.talrabex.corelib.sound.IInstructionPlayer;
import com.talrabex.corelib.ui.abstractionlayer.ICameraContainer;

public class InstructionActionHandler implements IActionHandler<InstructionAction> {

    private final static String TAG = InstructionActionHandler.class.getSimpleName();

    /**
     * Follow-up Runnable handed to the camera view. It persists across handle calls, so an action
     * without its own follow-up reuses the last one set.
     */
    private Runnable playAfterInstruction;

    public InstructionActionHandler() {

    }

    /**
     * Lets a caller preset the follow-up before any action arrives; an action's non-null follow-up
     * replaces it later.
     */
    public InstructionActionHandler(Runnable playAfterInstruction) {
        setPlayAfterInstruction(playAfterInstruction);
    }

    @Override
    public void handle(Activity activity, InstructionAction action) {
        // A null follow-up on the action leaves the stored one unchanged rather than clearing it.
        if (action.playAfterInstruction != null) {
            setPlayAfterInstruction(action.playAfterInstruction);
        }

        // Playback touches views, so calls from a background thread are posted to the activity's
        // UI thread, and calls already on the main thread run inline.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) { // in main thread
            playInstruction(activity, action);
        } else { // in BackThread
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playInstruction(activity, action);
                }
            });
        }
    }

    private void playInstruction(Activity activity, InstructionAction instructionAction) {
        Logger.i(TAG, "playInstruction " + activity + "<-activity | instructionAction->" + instructionAction.title);
        Logger.i(TAG, "RESUMETEST playInstruction");
        // When the app is in the background the instruction is dropped, not queued, and the
        // follow-up never runs.
        if (!BackgroundManager.get(activity.getApplication()).isInBackground()) {

            Logger.i(TAG, "playInstruction " + instructionAction);
            // The camera view takes precedence, but only when it is non-null. A camera container
            // whose view is null falls through to the IInstructionPlayer check.
            if (activity instanceof ICameraContainer && ((ICameraContainer) activity).getCameraView() != null) {
                ((ICameraContainer) activity).getCameraView().playInstruction(instructionAction, playAfterInstruction);
            } else if (activity instanceof IInstructionPlayer) {
                Logger.i(TAG, "InstructionActionHandler playInstruction " + instructionAction.title);
                ((IInstructionPlayer) activity).playInstruction(activity, instructionAction);
            }
        }
    }

    public void setPlayAfterInstruction(Runnable playAfterInstruction) {
        this.playAfterInstruction = playAfterInstruction;
    }
}
