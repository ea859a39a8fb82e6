/*
 * Lists the flows the SDK can open. Each constant is tied to a wire string that Gson reads through
 * SerializedName and that flowFromString also matches, so JSON and plain-string lookups land on
 * the same constant.
 */
package com.talrabex.corelib.sdk.api.enums;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Flow to open
 */
public enum GlassesOnSdkFlow implements Serializable {
    /**
     * Lenses and pupils flow
     */
    @SerializedName("lensesAndPupils")
    LENSES_AND_PUPILS("lensesAndPupils"),
    /**
     * Second version of the lenses and pupils flow
     */
    @SerializedName("lensesAndPupilsV2")
    LENSES_AND_PUPILS_V2("lensesAndPupilsV2"),
    /**
     * Device calibration flow
     */
    @SerializedName("deviceCalibration")
    DEVICE_CALIBRATION("deviceCalibration"),
    /**
     * Eyes flow
     */
    @SerializedName("eyes")
    EYES("eyes"),
    /**
     * Lenses flow
     */
    @SerializedName("lenses")
    LENSES("lenses"),
    /**
     * Multifocal lenses flow
     */
    @SerializedName("lensesMultiFocal")
    LENSES_MULTI_FOCAL("lensesMultiFocal"),
    /**
     * Pupil distance flow
     */
    @SerializedName("pupilsDistance")
    PUPILS_DISTANCE("pupilsDistance"),
    /**
     * Face distance calibration flow
     */
    @SerializedName("faceDistanceCalibration")
    FACE_DISTANCE_CALIBRATION("faceDistanceCalibration");


    /**
     * Wire string for this constant; it is identical to its SerializedName value and is the only
     * text flowFromString compares against.
     */
    private String flow;

    GlassesOnSdkFlow (String flow) {
        this.flow = flow;
    }

    /**
     * Provides {@link GlassesOnSdkFlow} object for given string
     * @param flowString string representing desired {@link GlassesOnSdkFlow} object
     * @return returns identical {@link GlassesOnSdkFlow} object, null if invalid
     */
    public static GlassesOnSdkFlow flowFromString (String flowString) {
        // Scans the constants in declaration order and returns the first whose wire string equals
        // the input ignoring case. So "LENSES" gives LENSES, but the constant name
        // "LENSES_MULTI_FOCAL" gives null because its wire string is "lensesMultiFocal".
        for (GlassesOnSdkFlow flow : GlassesOnSdkFlow.values()) {
            if (flow.getFlow().equalsIgnoreCase(flowString)) {
                return flow;
            }
        }
        // Reached for unknown text and for null input, since equalsIgnoreCase returns false for a
        // null argument; callers must check for null.
        return null;
    }

    public String getFlow () {
        return flow;
    }
}
