package com.talrabex.corelib.steadyDistance.entities;

import java.io.Serializable;

/**
 * An angle range the user has to keep; a range with both bounds 0 means none was set.
 */
public class RangeToKeep implements Serializable {
    private float min;
    private float max;

    public RangeToKeep(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }
}
