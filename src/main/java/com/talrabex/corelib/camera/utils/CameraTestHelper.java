/*
 * Holds one shared set of boolean switches for camera focus and exposure modes and for on-screen
 * indicators, all false until a setter changes them. Callers reach the single instance through
 * get() and read or change each switch with its paired getter and setter; nothing here acts on the
 * flags itself.
 */
package com.talrabex.corelib.camera.utils;

public class CameraTestHelper {

    private static CameraTestHelper instance = null;

    private boolean manualFocus = false;
    private boolean manualExposure = false;
    private boolean setFocusDistance = false;
    private boolean showFocusArea = false;
    private boolean showTiltCropAreaIndicator = false;
    private boolean showTiltFramesCountIndicator = false;
    private boolean showFocusDistanceValue = false;


    /**
     * Creates the instance on the first call and returns that same object afterwards, so a flag
     * changed by one caller is seen by every other caller in the process.
     */
    public static CameraTestHelper get(){
        if (instance == null){
            instance = new CameraTestHelper();
        }
        return instance;
    }

    public boolean isManualFocus() {
        return manualFocus;
    }

    public void setManualFocus(boolean manualFocus) {
        this.manualFocus = manualFocus;
    }

    public boolean isManualExposure() {
        return manualExposure;
    }

    public void setManualExposure(boolean manualExposure) {
        this.manualExposure = manualExposure;
    }

    public boolean isSetFocusDistance() {
        return setFocusDistance;
    }

    public void setSetFocusDistance(boolean setFocusDistance) {
        this.setFocusDistance = setFocusDistance;
    }

    /**
     * True when manual exposure or a set focus distance is on; manual focus alone does not make
     * this true.
     */
    public boolean isFocusSetOrManualExposure() {
        return isManualExposure() || isSetFocusDistance();
    }

    public boolean isShowFocusArea() {
        return showFocusArea;
    }

    public void setShowFocusArea(boolean showFocusArea) {
        this.showFocusArea = showFocusArea;
    }

    public boolean isShowTiltCropAreaIndicator() {
        return showTiltCropAreaIndicator;
    }

    public void setShowTiltCropAreaIndicator(boolean showTiltCropAreaIndicator) {
        this.showTiltCropAreaIndicator = showTiltCropAreaIndicator;
    }

    public boolean isShowTiltFramesCountIndicator() {
        return showTiltFramesCountIndicator;
    }

    public void setShowTiltFramesCountIndicator(boolean showTiltFramesCountIndicator) {
        this.showTiltFramesCountIndicator = showTiltFramesCountIndicator;
    }

    public boolean isShowFocusDistanceValue() {
        return showFocusDistanceValue;
    }

    public void setShowFocusDistanceValue(boolean showFocusDistanceValue) {
        this.showFocusDistanceValue = showFocusDistanceValue;
    }
}
