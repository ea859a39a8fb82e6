package com.talrabex.corelib.steadyDistance;

public class SteadyStateConstants {
    public static float angleThreshold = 1.5F; //// in degrees
    public static float enterSteadyThreshold = 0.125F; // in diopters
    /**
     * Holds no more than 0.75; nothing shown here reads it.
     */
    public static float exitSteadyThreshold = 0.75F; // in diopters, higher than enter steady state

    public static float deviceThreshold = 10f; //// in mm
    public static float glassesThreshold = 20f; //// in mm

    public static float veryFarDistance = 2000f; //// in mm
    public static float farDistance = 800f; //// in mm
    public static float closeDistanceThreshold = 7f; //// in mm

    /**
     * Stdev limits in the same units as the raw distances, chosen by getDistanceThreshold.
     */
    public static float farDistanceThreshold = 10f;
    public static float veryFarDistanceThreshold = 50f;
}
