/*
 * Holds one process-wide flag that is raised when an exposure action is received and cleared once
 * it has run, so callers can ask shouldSkipExposureAction in between.
 */
package com.talrabex.corelib.actions.managers;

public class ExposureActionSkipper {
    private static ExposureActionSkipper instance = new ExposureActionSkipper();

    /**
     * Starts false, so nothing is skipped before the first onReceivedExposureAction.
     */
    private boolean mSkipExposureAction = false;

    public static ExposureActionSkipper getInstance(){
        if(instance == null)
            instance = new ExposureActionSkipper();

        return instance;
    }

    public boolean shouldSkipExposureAction(){
        return mSkipExposureAction;
    }

    public void onReceivedExposureAction(){
        mSkipExposureAction = true;
    }

    public void onExecutedExposureAction(){
        mSkipExposureAction = false;
    }
}
