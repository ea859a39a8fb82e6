/*
 * Smooths a stream of values with an adaptive low-pass filter whose cutoff rises with the smoothed
 * rate of change, timed by wall-clock milliseconds between calls. The first call after
 * construction or after clearFiltersData only records the sample and time. Later calls first
 * smooth the derivative with dCutoff, then smooth the value with minCutoff + beta·|derivative|.
 * Setting any parameter to a different value clears the history.
 */
package com.talrabex.corelib.filters;

public class OneEuroFilter implements IDistanceFilter {

    private float dCutoff = 1.0f;   // filterSpeedFactor
    private float beta = 0.005f;   // filterSpeedCoeffB
    private float minCutoff = 0.5f;   // filterMinCutoff


    private float dxPrev = 0.0f;
    private float xPrev = -1.0f;
    private long tPrev = 0;

    public OneEuroFilter() {
    }

    public float filter(float x) {
        float dx;
        if (xPrev == -1.0f) {
            xPrev = x;
            tPrev = System.currentTimeMillis();
            return x;
        } else {
            // Defaults to 30 fps when no time has passed since the last call
            float dt = 1.0f / 30.0f;
            long tNow = System.currentTimeMillis();
            float timeAfterLastCall = (float)(tNow - tPrev);
            // Turns the gap into seconds: 50 ms gives fps 20 and dt 0.05.
            if(timeAfterLastCall != 0){
                float fps = 1000 / timeAfterLastCall;
                dt = 1.0f / fps;
            }

            dx = (x - xPrev) / dt;
            float edx = exponentialSmoothing(smoothingFactor(dt, dCutoff), dx, dxPrev);

            float ex = exponentialSmoothing(smoothingFactor(dt, minCutoff + beta * Math.abs(edx)), x, xPrev);

            xPrev = ex;
            dxPrev = edx;
            tPrev = tNow;

            return ex;
        }
    }

    public void setDCutoff(float filterSpeedFactor) {
        if (this.dCutoff != filterSpeedFactor) {
            clearFiltersData();
            this.dCutoff = filterSpeedFactor;
        }
    }

    public void setBeta(float filterSpeedCoeffB) {
        if (this.beta != filterSpeedCoeffB) {
            clearFiltersData();
            this.beta = filterSpeedCoeffB;
        }
    }

    public void setMinCutoff(float filterMinCutoff) {
        if (this.minCutoff != filterMinCutoff) {
            clearFiltersData();
            this.minCutoff = filterMinCutoff;
        }
    }

    @Override
    public void setAlpha(float alpha) {

    }

    @Override
    public void setOrder(int order) {

    }

    /**
     * tPrev is left alone because the next filter call takes the first-sample path and overwrites
     * it.
     */
    public void clearFiltersData() {
        dxPrev = 0.0f;
        xPrev = -1.0f;
    }

    /**
     * Maps cutoff and dt to a weight in (0, 1). For cutoff 0.5 and dt 0.05, r ≈ 0.157 and the
     * weight ≈ 0.136.
     */
    float smoothingFactor(float dt, float cutoff) {
        float r = 2 * (float) Math.PI * cutoff * dt;
        return r / (r + 1);
    }

    float exponentialSmoothing(float alpha, float x, float xPrev) {
        return alpha * x + (1 - alpha) * xPrev;
    }
}
