/*
 * Holds one distance reading, which may be null, with the timestamp it was inserted at; the
 * constructor is the only place either value is set.
 */
package com.talrabex.corelib.steadyDistance.models;

public class SteadyStateFrame {
    private Float distance;
    private long insertTimestamp;

    public Float getDistance() {
        return this.distance;
    }

    public long getInsertTimestamp() {
        return this.insertTimestamp;
    }

    public SteadyStateFrame(Float distance,  long insertTimestamp) {
        this.distance = distance;
        this.insertTimestamp = insertTimestamp;
    }
}
