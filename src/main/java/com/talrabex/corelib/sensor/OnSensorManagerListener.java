/*
 * Single callback through which a listener is told to stop vertical observation.
 */
package com.talrabex.corelib.sensor;

public interface OnSensorManagerListener {
    void stopVerticalObserver();
}
