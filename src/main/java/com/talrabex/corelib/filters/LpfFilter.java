package com.talrabex.corelib.filters;

/**
 * Low-pass filter of order 1, 2 or 3; any other order falls back to first order. A stored zero
 * means no history, so an input of exactly 0 restarts the filter.
 */
public class LpfFilter implements IDistanceFilter {

    float alpha;
    float prevY1 = 0.0f, prevY2 = 0.0f, prevY3 = 0.0f;
    int countY2 = -1, countY3 = -1;
    int order;

    public LpfFilter(int order, float alpha) {
        this.order = order;
        this.alpha = alpha;
    }

    @Override
    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public void setMinCutoff(float filterMinCutoff) {

    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setBeta(float filterSpeedCoeffB) {

    }

    @Override
    public void setDCutoff(float filterSpeedFactor) {

    }

    /**
     * Third order low pass filter.
     * y[n] = 3 α y[n − 1] − 3 α2 y[n − 2] + α3 y[n − 3] + (1 − 3 α + 3 α2 − α3) x[n]
     *
     * @param X - signal value
     * @return filtered value
     */
    public float lowPassFilter3d(float X) {
        // The counters start at -1, so the first call brings them to 0. They pace how often the
        // older history slots are refreshed.
        countY2++;
        countY3++;
        // Until all three history values are nonzero, the output equals the input and all history
        // is reset to it.
        if (prevY1 != 0.0f && prevY2 != 0.0f && prevY3 != 0.0f) {
            float n3 = alpha;
            float n2 = -alpha * alpha;
            float n1 = alpha * alpha * alpha;
            // n0 makes the coefficients sum to 1, so a constant input passes through unchanged.
            // For example, with alpha = 0.5, n0 = 0.125.
            float n0 = 1 - 3 * alpha + 3 * alpha * alpha - alpha * alpha * alpha;
            float res = 3 * n3 * prevY1 + 3 * n2 * prevY2 + n1 * prevY3 + n0 * X;
            prevY1 = res;
            // prevY2 is updated every second call and prevY3 every third, so they are not strict
            // one-step and two-step delays.
            if (countY2 == 1) {
                countY2 = 0;
                prevY2 = res;
            }
            if (countY3 == 2) {
                countY3 = 0;
                prevY3 = res;
            }
            return prevY1;
        } else {
            prevY1 = X;
            prevY2 = X;
            prevY3 = X;
            return X;
        }
    }

    /**
     * Second order low pass filter.
     * y[n] = 2 α y[n-1] - α2 y[n-2] + (1 - 2 α + α2) x[n]
     *
     * @param X - signal value
     * @return filtered value
     */
    public float lowPassFilter2d(float X) {
        countY2++;
        if (prevY1 != 0.0f && prevY2 != 0.0f) {
            float n2 = -alpha * alpha;
            float n1 = 2 * alpha;
            // With alpha = 0.5: n1 = 1, n2 = -0.25, n0 = 0.25, and these sum to 1.
            float n0 = 1 - 2 * alpha + alpha * alpha;
            float res = n1 * prevY1 + n2 * prevY2 + n0 * X;
            prevY1 = res;
            if (countY2 == 1) {
                countY2 = 0;
                prevY2 = res;
            }
            return prevY1;
        } else {
            prevY1 = X;
            prevY2 = X;
            return X;
        }
    }

    /**
     * First order low pass filter.
     * y[n] = α x[n] + (1 - α) y[n-1]
     *
     * @param X - signal value
     * @return filtered value
     */
    public float lowPassFilter1d(float X) {
        if (prevY1 != 0.0f) {
            // Alpha is the weight on the new sample: alpha = 1 passes input straight through, and
            // values near 0 smooth heavily.
            prevY1 = X * alpha + (1.0f - alpha) * prevY1;
        } else {
            prevY1 = X;
            return X;
        }
        return prevY1;
    }

    @Override
    public float filter(float value) {
        return switch (order) {
            case 2 -> lowPassFilter2d(value);
            case 3 -> lowPassFilter3d(value);
            default -> lowPassFilter1d(value);
        };
    }

    @Override
    public void clearFiltersData() {
        prevY1 = 0.0f;
        prevY2 = 0.0f;
        prevY3 = 0.0f;
        countY2 = -1;
        countY3 = -1;
    }
}
