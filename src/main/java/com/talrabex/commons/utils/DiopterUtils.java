package com.talrabex.commons.utils;

public class DiopterUtils {

    //----------------------------------------------------------------------------------------------

    /** Calculates distance from the diopter value
     *
     * @param diopterValue - Diopter value
     * @return Float - Distance (in meters)
     */
    public static float diopterToDistance(float diopterValue) {
        // The result is the negative reciprocal, so -2 diopters gives 0.5 m. An input of 0 gives
        // infinity.
        return (float) (-1 / (float) diopterValue);
    }

    public static float diopterToDistanceMm(float diopterValue) {
        return diopterToDistance(diopterValue) * 1000;
    }

    public static float distanceToDiopter(float distanceValue) {
        // The same negative reciprocal maps back, so 0.5 m gives -2 diopters.
        return (float)(-1 / (float)distanceValue);
    }

    public static float distanceMmToDiopter(float distanceMmValue) {
        // For example, 500 mm becomes 0.5 m, which gives -2 diopters.
        float distanceValue = distanceMmValue / 1000f;
        return distanceToDiopter(distanceValue);
    }

    //----------------------------------------------------------------------------------------------

    /** Calculates distance from diopter value.
     *
     * @param diopterValue - Diopter value
     * @return Distance (in meters) or null if parameter is null
     */
    public static Float diopterToDistance(Float diopterValue) {
        if (diopterValue == null) return null;
        return diopterToDistance(diopterValue.floatValue());
    }


    /** Calculates diopter from the distance value.
     *
     * @param distanceValue - Distance value (in meters)
     * @return Float - diopter value, or null if parameter is null
     */
    public static Float distanceToDiopter(Float distanceValue) {
        if (distanceValue == null) return null;
        return distanceToDiopter(distanceValue.floatValue());
    }

    public static Float distanceMmToDiopter(Float diopterMmValue) {
        if (diopterMmValue == null) return null;
        return distanceMmToDiopter(diopterMmValue.floatValue());
    }

    /** Calculates distance from diopter value.
     *
     * @param diopterValue - Diopter value
     * @return Distance (in millimeters) or null if parameter is null
     */
    public static Float diopterToDistanceMm(Float diopterValue) {
        if (diopterValue == null) return null;
        return diopterToDistanceMm(diopterValue.floatValue());
    }

    /** Calculates distance from diopter value.
     *
     * @param diopterMmValue - Diopter value
     * @return Float - distance (in millimeters), or 0 if the value is 0.
     */
    public static Float asDistance(Float diopterMmValue) {
        // The null-unboxing compare throws NullPointerException on a null input. For example, -2
        // gives 500.
        return diopterMmValue != 0 ? (-1000f / diopterMmValue) : 0;
    }

}
