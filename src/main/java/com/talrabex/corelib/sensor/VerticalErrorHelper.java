/*
 * Connects the sensor hub to the camera screen while a vertical check is active.
 * startVerticalObserver wraps the activity in a listener, builds a PitchObserver with the
 * thresholds carried by the action and adds it to SensorManager. Each tilt callback then records a
 * vertical event for monitoring and resumes or halts camera output; on leaving vertical it also
 * plays a not-vertical instruction. stopVerticalObserver removes every observer from
 * SensorManager, not only the ones added here.
 */
package com.talrabex.corelib.sensor;

import android.app.Activity;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.actions.models.InstructionAction;
import com.talrabex.corelib.actions.models.StartVerticalObserverAction;
import com.talrabex.corelib.camera.output.CameraOutput;
import com.talrabex.corelib.sdk.BackgroundManager;
import com.talrabex.corelib.sdk.monitoring.EventsMonitoringManager;
import com.talrabex.corelib.sdk.monitoring.VerticalErrorEvent;
import com.talrabex.corelib.ui.abstractionlayer.ICameraContainer;

import java.lang.ref.WeakReference;

public class VerticalErrorHelper {
    private static final String TAG = VerticalErrorHelper.class.getSimpleName();
    private static VerticalErrorHelper instance;

    public static VerticalErrorHelper getInstance(){
        if (instance == null){
            instance = new VerticalErrorHelper();
        }
        return instance;
    }

    public void startVerticalObserver(Activity activity, StartVerticalObserverAction startVerticalObserverAction) {
        Logger.d(TAG, "startVerticalObserver");
        // Each call adds another observer; without a stop in between, two observers both react to
        // every sample.
        VerticalListener loggingVerticalListener = new VerticalListener(activity, startVerticalObserverAction.instructionActions);
        PitchObserver pitchObserver = new PitchObserver(loggingVerticalListener, startVerticalObserverAction.lowVericalThreshold, startVerticalObserverAction.highVerticalThreshold, startVerticalObserverAction.verticalPlaySoundThreshold);
        SensorManager.get().addObserver(pitchObserver);
    }

    public void stopVerticalObserver() {
        Logger.d(TAG, "stopVerticalObserver");
        SensorManager.get().deleteObservers();
    }


    private static class VerticalListener implements IFragmentVerticalError{
        /**
         * Held weakly so the listener does not keep a finished activity alive; once the activity
         * is gone, every callback does nothing.
         */
        private WeakReference<Activity> mActivity;
        private BaseAction[] phoneNotVerticalActions;

        public VerticalListener(Activity activity, BaseAction[] phoneNotVerticalActions) {
            mActivity = new WeakReference<>(activity);
            this.phoneNotVerticalActions = phoneNotVerticalActions;
        }

        @Override
        public void phoneIsVertical() {
            Logger.v(TAG, "Vertical phoneIsVertical");
            // Records GO_TO_VERTICAL, which counts an event and stamps its start, then lets camera
            // output continue.
            if (!isInBackground()){
                EventsMonitoringManager.get().setVerticalError(VerticalErrorEvent.GO_TO_VERTICAL);
                if (getCameraOutput() != null) {
                    getCameraOutput().resume();
                }
            }
        }

        @Override
        public void phoneIsNotVertical() {
            Logger.v(TAG, "Vertical phoneIsNotVertical");
            if (!isInBackground()){
                // NOT_VERTICAL only stamps an end time; this branch, unlike phoneIsVertical, runs
                // on every tilted sample.
                EventsMonitoringManager.get().setVerticalError(VerticalErrorEvent.NOT_VERTICAL);
                if (getCameraOutput() != null) {
                    getCameraOutput().halt();
                }
                playNotVerticalAction();
            }
        }

        @Override
        public void phoneIsLandscape() {
            Logger.v(TAG, "Vertical phoneIsLandscape");
            if (!isInBackground()){
                EventsMonitoringManager.get().setVerticalError(VerticalErrorEvent.NOT_VERTICAL);
                if (getCameraOutput() != null) {
                    getCameraOutput().halt();
                }
                playNotVerticalAction();
            }
        }

        @Override
        public void phoneIsHorizontal() {
            Logger.v(TAG, "Vertical phoneIsHorizontal");
            if (!isInBackground()){
                EventsMonitoringManager.get().setVerticalError(VerticalErrorEvent.NOT_VERTICAL);
                if (getCameraOutput() != null) {
                    getCameraOutput().halt();
                }
                playNotVerticalAction();
            }
        }

        private void playNotVerticalAction() {
            // Instructions play only on an activity that is an ICameraContainer and only when
            // actions were given; each entry must be an InstructionAction or the cast fails.
            if (mActivity != null && mActivity.get() != null && mActivity.get() instanceof ICameraContainer) {
                if (phoneNotVerticalActions != null && phoneNotVerticalActions.length > 0) {
                    InstructionAction instructionAction = null;
                    // With two or more actions, the shared index chooses one: 0 since the last
                    // vertical sample, 1 since the last landscape one. Example: with actions [A,
                    // B], turning to landscape plays B, and later tilted samples keep playing B
                    // until the phone is vertical again.
                    if (phoneNotVerticalActions.length > 1){
                        instructionAction = (InstructionAction) phoneNotVerticalActions[PitchObserver.getIndexInstructionVertical()];
                    }
                    else{
                        instructionAction = (InstructionAction)phoneNotVerticalActions[0];
                    }
                    ((ICameraContainer) mActivity.get()).getCameraView().playInstruction(instructionAction, null);
                }
            }
        }

        private boolean isInBackground(){
            if (mActivity != null && mActivity.get() != null) {
                // A missing activity counts as background, which suppresses every callback.
                return BackgroundManager.get(mActivity.get().getApplication()).isInBackground();
            }
            return true;
        }

        private CameraOutput getCameraOutput(){
            // No camera output is returned unless the activity is a camera container; callers then
            // skip resume or halt.
            if (mActivity != null && mActivity.get() != null && mActivity.get() instanceof ICameraContainer) {
                return ((ICameraContainer)mActivity.get()).getCameraFunctionalityWrapper().getCameraOutput();
            }
            return null;
        }
    }

}
