package com.talrabex.corelib.steadyDistance

/**
 * Holds four shared steady-distance trackers, each with its own threshold; only the eyes tracker
 * is built with true.
 */
object SteadyDistanceStateInstanceManager{
    val eyesDSM = SteadyDistanceStateManager(true, SteadyStateConstants.closeDistanceThreshold)
    val deviceDSM = SteadyDistanceStateManager(false, SteadyStateConstants.deviceThreshold)
    val glassesDSM = SteadyDistanceStateManager(false, SteadyStateConstants.glassesThreshold)
    val glassesTiltDSM = SteadyDistanceStateManager(false, SteadyStateConstants.angleThreshold)
}
