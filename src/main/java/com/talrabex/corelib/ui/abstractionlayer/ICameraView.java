package com.talrabex.corelib.ui.abstractionlayer;

import android.graphics.Point;
import android.graphics.Rect;

import com.talrabex.corelib.actions.models.InstructionAction;
import com.talrabex.corelib.actions.models.ShowPrescriptionOnVerifyAction;
import com.talrabex.corelib.devicecalibration.model.MarkerRingInfo;
import com.talrabex.corelib.tilt.CropArea;

/**
 * Operations the camera screen must support during a scan: overlays, prompts and tilt indicators.
 */
public interface ICameraView {

    void startScannerLine();

    void stopScannerLine();

    /**
     * Each flag is an on/off detection state for one marker indicator.
     */
    void updateMarkersDetectionIndication(boolean[] viewsToUpdate);

    void showDeviceCalibrationMarkersRings(MarkerRingInfo[] markerRingInfoList, int ringType);

    void hideDeviceCalibrationMarkersRings();

    void updatePrescriptionInfo(ShowPrescriptionOnVerifyAction action);

    void hidePrescriptionInfo();

    /**
     * The runnable is the callback to pass along once the instruction has been played.
     */
    void playInstruction(InstructionAction action, Runnable runnable);

    void showFocusAreaIndicator(Rect cropRect);
    /**
     * Variant that also takes an end point for the indicator.
     */
    void showFocusAreaIndicator(Rect cropRect, Point endPoint);
    void hideFocusAreaIndicator();

    void markFullImageCenter(boolean isDetected);

    /**
     * Called whenever tilt crop area changed.
     */
    void displayTiltCropArea(CropArea cropArea);

    /**
     * set the number of tilt frames to display on the camera view
     */
    void displayCountTiltFrames(int numberToDisplay);

    /**
     * Should be ran at the end of the tilt series to dismiss the frames count
     */
    void hideCountTiltFrames();

    /**
     * Shows the live focus distance, given in diopters.
     */
    void setRealTimeFocusDistanceValue(final float diopterValue);

    void markManualFocusLocked();
}
