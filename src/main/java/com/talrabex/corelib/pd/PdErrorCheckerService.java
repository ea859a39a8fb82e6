/*
 * An eagerly created singleton flag: onPdStarted clears it, onStartPdAnalyzeActionReceived sets
 * it, and wasPdAnalyzeSuccessful reports whether that action arrived since the last start.
 */
package com.talrabex.corelib.pd;

public class PdErrorCheckerService {

    private final static PdErrorCheckerService mInstance = new PdErrorCheckerService();

    private boolean mStartPdAnalyzeReceived = false;

    public static PdErrorCheckerService getInstance() {
        return mInstance;
    }

    public void onPdStarted() {
        mStartPdAnalyzeReceived = false;
    }

    public void onStartPdAnalyzeActionReceived() {
        mStartPdAnalyzeReceived = true;
    }

    public boolean wasPdAnalyzeSuccessful() {
        return mStartPdAnalyzeReceived;
    }
}
