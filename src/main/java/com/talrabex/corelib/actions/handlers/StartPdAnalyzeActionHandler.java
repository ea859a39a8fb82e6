/*
 * Stops camera capture and sensor observation, plays the action's instruction, and then moves to
 * the next page. Control passes through chained callbacks. The main instruction's callback plays
 * the first processing instruction and a checkmark, and the checkmark's callback removes the
 * camera view and executes nextPageAction. With no processing instructions, the view is removed
 * and nextPageAction runs directly from the first callback. The activity must implement both
 * ICameraContainer and OnSensorManagerListener.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.NextActionService;
import com.talrabex.corelib.actions.models.InstructionAction;
import com.talrabex.corelib.actions.models.StartPdAnalyzeAction;
import com.talrabex.corelib.pd.PdErrorCheckerService;
import com.talrabex.corelib.sdk.analytics.MixpanelSDK;
import com.talrabex.corelib.sdk.analytics.models.MixpanelCategory;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType;
import com.talrabex.corelib.sensor.OnSensorManagerListener;
import com.talrabex.corelib.ui.abstractionlayer.ICameraContainer;

public class StartPdAnalyzeActionHandler implements IActionHandler<StartPdAnalyzeAction> {
    @Override
    public void handle(final Activity activity, StartPdAnalyzeAction startPdAnalyzeAction) {
        ICameraContainer container = ((ICameraContainer) activity);
        // Capture is halted and its handler cleared before any instruction is shown.
        container.getCameraFunctionalityWrapper().getCameraOutput().halt();
        container.getCameraFunctionalityWrapper().getCameraOutput().setHandler(null);
        ((OnSensorManagerListener) activity).stopVerticalObserver();
        container.getCameraView().stopScannerLine();

        // The PD error checker is told analysis has started before the instructions begin.
        PdErrorCheckerService.getInstance().onStartPdAnalyzeActionReceived();
        // Everything in this Runnable runs only when this InstructionActionHandler invokes it, not
        // during handle itself.
        new InstructionActionHandler(new Runnable() {
            @Override
            public void run() {
                // Only the first processing instruction is used, and later entries are ignored. An
                // empty array skips the checkmark entirely.
                if (startPdAnalyzeAction.processingInstructionActions.length > 0) {
                    new InstructionActionHandler().handle(activity, (InstructionAction) startPdAnalyzeAction.processingInstructionActions[0]);

                    // The checkmark reuses the processing instruction's sound. Null is passed as
                    // the action because the checkmark handler never reads it.
                    new ShowCheckMarkActionHandler().setSound(((InstructionAction) startPdAnalyzeAction.processingInstructionActions[0]).getSound()).after(new Runnable() {
                        @Override
                        public void run() {
                            ((ICameraContainer) activity).removeCameraView();
                            NextActionService.getInstance().executeActions(activity, startPdAnalyzeAction.nextPageAction);
                        }
                    }).handle(activity,null);
                } else {
                    ((ICameraContainer) activity).removeCameraView();
                    NextActionService.getInstance().executeActions(activity, startPdAnalyzeAction.nextPageAction);
                }
            }
        }).handle(activity, startPdAnalyzeAction.instructionAction);

        // The event is tracked as soon as the instruction handler has been started, without
        // waiting for its callback.
        MixpanelSDK.INSTANCE.trackEvent("pv mobile pd analyze instructions", "", MixpanelEventType.PV, MixpanelCategory.SERENITY);
    }
}
