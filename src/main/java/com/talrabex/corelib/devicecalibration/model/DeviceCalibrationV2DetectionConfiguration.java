package com.talrabex.corelib.devicecalibration.model;

import java.io.Serializable;

/**
 * Tuning values for the marker detector; factors are fractions of image size or of square area.
 */
public class DeviceCalibrationV2DetectionConfiguration implements Serializable {

    private float markerRingToCenterRectFactor;
    private float markerRingToLargeRectFactor;
    private float centerRectMinPopulationFactor;
    private float largeRectMaxPopulationFactor;
    private int colorThresholdDiff;

    public DeviceCalibrationV2DetectionConfiguration(float markerRingToCenterRectFactor, float markerRingToLargeRectFactor, float centerRectMinPopulationFactor, float largeRectMaxPopulationFactor, int colorThresholdDiff) {
        this.markerRingToCenterRectFactor = markerRingToCenterRectFactor;
        this.markerRingToLargeRectFactor = markerRingToLargeRectFactor;
        this.centerRectMinPopulationFactor = centerRectMinPopulationFactor;
        this.largeRectMaxPopulationFactor = largeRectMaxPopulationFactor;
        this.colorThresholdDiff = colorThresholdDiff;
    }

    // Used for calulate center-rect factor. This factor is % of marker-ring size relatively to full size of image
    // Center-rect means rect under marker ring
    public float getMarkerRingToCenterRectFactor() {
        return markerRingToCenterRectFactor;
    }

    // Used for calulate large-rect factor. This factor is % of marker-ring size relatively to full size of image
    // Large-rect means rect under marker ring along with empty padding around it
    public float getMarkerRingToLargeRectFactor() {
        return markerRingToLargeRectFactor;
    }

    // Share of colored pixels required in center rect
    public float getCenterRectMinPopulationFactor() {
        return centerRectMinPopulationFactor;
    }

    // Share of colored pixels allowed in large rect
    public float getLargeRectMaxPopulationFactor() {
        return largeRectMaxPopulationFactor;
    }

    /**
     * Minimum gap between the weakest expected channel and the strongest unexpected channel for a
     * pixel to count as the marker color.
     */
    public int getColorThresholdDiff() {
        return colorThresholdDiff;
    }
}
