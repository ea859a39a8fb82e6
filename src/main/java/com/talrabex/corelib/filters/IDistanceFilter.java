/*
 * Contract for scalar smoothing filters: tune parameters, feed samples to filter, and reset
 * history with clearFiltersData.
 */
package com.talrabex.corelib.filters;

public interface IDistanceFilter {

    void setOrder(int order);
    void setMinCutoff(float filterMinCutoff);
    void setAlpha(float alpha);
    void setBeta(float filterSpeedCoeffB);
    void setDCutoff(float filterSpeedFactor);
    float filter(float value);
    void clearFiltersData();
}
