/*
 * Bundles the marker rings for one calibration position with their ring diameter and an
 * accompanying instruction. It is built through the four-argument constructor rather than parsed,
 * since parseJson is not overridden. getMarkers turns the keyed map into a fixed four-slot array
 * in clockwise corner order.
 */
package com.talrabex.corelib.actions.models;

import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.devicecalibration.model.MarkerRingInfo;

import java.util.Map;

public class DeviceCalibrationV2MatrixDrawMarkersAction extends BaseAction {

    /**
     * Looked up by the keys "top_left", "top_right", "bottom_right" and "bottom_left"; getMarkers
     * ignores any other key.
     */
    private Map<String, MarkerRingInfo> markers;
    private int ringDiameter;
    private InstructionAction instructionAction;
    private String positionKey;

    public DeviceCalibrationV2MatrixDrawMarkersAction() {
    }

    public DeviceCalibrationV2MatrixDrawMarkersAction(String positionKey, Map<String, MarkerRingInfo> markers, int ringDiameter, InstructionAction instructionAction) {
        this.positionKey = positionKey;
        this.markers = markers;
        this.ringDiameter = ringDiameter;
        this.instructionAction = instructionAction;
    }

    public String getPositionKey() {
        return positionKey;
    }

    /**
     * A missing corner becomes a null slot, e.g. a map lacking "bottom_left" yields {topLeft,
     * topRight, bottomRight, null}; after the no-arg constructor markers is null and this call
     * throws.
     */
    public MarkerRingInfo[] getMarkers() {
        MarkerRingInfo topLeft = markers.get("top_left");
        MarkerRingInfo topRight = markers.get("top_right");
        MarkerRingInfo bottomRight = markers.get("bottom_right");
        MarkerRingInfo bottomLeft = markers.get("bottom_left");
        return new MarkerRingInfo[]{topLeft, topRight, bottomRight, bottomLeft};
    }

    public int getRingDiameter() {
        return ringDiameter;
    }

    public InstructionAction getInstructionAction() {
        return instructionAction;
    }
}
