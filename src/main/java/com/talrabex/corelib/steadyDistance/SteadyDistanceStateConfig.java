/*
 * Holds one float threshold, set in the constructor. The steady-distance manager reads it as its
 * diopter threshold.
 */
package com.talrabex.corelib.steadyDistance;

public class SteadyDistanceStateConfig {
  private float threshold;

  public SteadyDistanceStateConfig(float threshold) {
    this.threshold = threshold;
  }

  public float getThreshold() {
    return threshold;
  }
}
