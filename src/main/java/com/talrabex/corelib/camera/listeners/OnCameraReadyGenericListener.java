/*
 * When the camera becomes ready, runs a fixed set of actions through NextActionService on a new
 * thread. Before that, if the fragment's camera handler supplies an instruction-finish callback,
 * it hands that callback to the first InstructionAction so the callback plays after the
 * instruction.
 */
package com.talrabex.corelib.camera.listeners;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.actions.NextActionService;
import com.talrabex.corelib.actions.models.InstructionAction;
import com.talrabex.corelib.camera.output.CameraOutput;
import com.talrabex.corelib.ui.fragments.Camera2Fragment;

public class OnCameraReadyGenericListener implements OnCameraReadyListener {

    private BaseAction[] actions;

    /**
     * Called with no arguments this stores an empty array, not null, so the actions still run,
     * with nothing to do.
     */
    public OnCameraReadyGenericListener(BaseAction... actions) {
        this.actions = actions;
    }

    @Override
    public void onCameraReady(final Camera2Fragment cameraFragment) {
        Logger.d("OnCameraReadyGenericListener", "cameradatatest onCameraOpened");
        // A null array skips both the instruction hookup and the action thread.
        if (actions != null) {
            CameraOutput cameraOutput = cameraFragment.getCameraOutput();
            if (cameraOutput != null && cameraOutput.getCameraHandler() != null) {
                // Each null check guards the next call in the chain; if any link is missing, the
                // actions run without a follow-up.
                if (cameraOutput.getCameraHandler().onInstructionFinish() != null) {
                    // only the first instruction action plays the handler's follow-up
                    for (BaseAction action : actions) {
                        if (action instanceof InstructionAction) {
                            ((InstructionAction) action).setPlayAfterInstruction(cameraOutput.getCameraHandler().onInstructionFinish());
                            break;
                        }
                    }
                }
            }

            // Runs the actions on their own thread, so the ready callback returns at once and is
            // not blocked by them.
            Thread actionThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Logger.d("OnCameraReadyGenericListener", "cameradatatest onCameraReady run");
                    Logger.d("OnCameraReadyGenericListener", "cameradatatest onCameraReady actions = " + actions);
                    NextActionService.getInstance().executeActions(cameraFragment.getActivity(), actions);
                }
            });

            actionThread.start();
        }
    }
}
