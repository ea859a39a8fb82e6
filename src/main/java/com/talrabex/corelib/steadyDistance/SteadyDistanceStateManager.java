/*
 * Decides whether a stream of measured distances is steady. addDistance stores timestamped samples
 * in a FIFO queue and trims aged ones. Once the queue is ready, checkForSteadyState compares the
 * standard deviation of the raw distances against a threshold that depends on distance. When
 * measureDiopter is set, it also compares the standard deviation of the diopter values against
 * thresholdDiopter. Every state change is written to the shared SteadyStateHistoryManager
 * singleton and passed to the listener. Monitoring starts only after reset and ends with stop.
 */
package com.talrabex.corelib.steadyDistance;

import android.content.Context;

import com.talrabex.commons.logs.Logger;
import com.talrabex.commons.utils.DiopterUtils;
import com.talrabex.commons.utils.MathUtils;
import com.talrabex.corelib.automation.entities.ResetSteadyEvent;
import com.talrabex.corelib.automation.managers.EventsNotifier;
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;
import com.talrabex.corelib.steadyDistance.entities.RangeToKeep;
import com.talrabex.corelib.steadyDistance.models.SteadyStateFrame;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Queue;

public class SteadyDistanceStateManager {
    private final static String TAG = SteadyDistanceStateManager.class.getSimpleName();
    /**
     * Frames in insertion order, oldest at the head; the eviction loop relies on this to stop at
     * the first young frame.
     */
    private Queue<SteadyStateFrame> steadyStateFrameQueue = new ArrayDeque<>();
    private SteadyDistanceStateListener steadyDistanceStateListener;
    private boolean isSteady = false;
    /**
     * Base standard-deviation limit for raw distances at near range; far ranges use the constants
     * instead.
     */
    private float steadyThreshold;
    /**
     * Starts at enterSteadyThreshold through init and is replaced only by a non-null config passed
     * to reset.
     */
    private float thresholdDiopter;
    private final boolean measureDiopter;
    private boolean shouldMonitorSteady = false;
    /**
     * Last distance received, stored even while monitoring is off, so the reset event can report
     * it.
     */
    private float distance;
    /**
     * Becomes true once any frame has been evicted for age and goes back to false only when reset
     * clears the buffer.
     */
    private boolean readyToCheckSteadyState = false;

    public interface SteadyDistanceStateListener {
        void onSteadyDistanceStateListener(boolean isSteady);
    }

    public SteadyDistanceStateManager(boolean measureDiopter, float steadyThreshold) {
        this.init(new SteadyDistanceStateConfig(SteadyStateConstants.enterSteadyThreshold));
        this.measureDiopter = measureDiopter;
        this.steadyThreshold = steadyThreshold;
    }

    private void init(SteadyDistanceStateConfig config) {
        this.thresholdDiopter = config.getThreshold();
    }

    //region public funcs
    public void setSteadyDistanceStateListener(SteadyDistanceStateListener steadyDistanceStateListener) {
        this.steadyDistanceStateListener = steadyDistanceStateListener;
    }

    /**
     * Only detaches the listener; monitoring and the sample buffer stay as they were.
     */
    public void clear() {
        this.steadyDistanceStateListener = null;
    }

    /**
     * Records history and notifies the listener even when the value has not changed.
     */
    public void setSteady(boolean steady) {
        isSteady = steady;
        SteadyStateHistoryManager.getInstance().addHistory(System.currentTimeMillis(), isSteady);
        if (steadyDistanceStateListener != null) {
            steadyDistanceStateListener.onSteadyDistanceStateListener(isSteady);
        }
    }

    public boolean isSteady() {
        return isSteady;
    }

    public void stop() {
        // addDistance then keeps only the latest distance and leaves the buffer untouched until
        // the next reset.
        this.shouldMonitorSteady = false;
    }

    /**
     * Reset the state manager and sets the event flags
     */
    public void reset(SteadyDistanceStateConfig config, boolean isSteady, boolean shouldClearBuffer, String reason) {
        // Turns monitoring on. A null config keeps the current diopter threshold, and
        // shouldClearBuffer false keeps both the samples and the readiness flag.
        shouldMonitorSteady = true;

        if (config != null) {
            this.thresholdDiopter = config.getThreshold();
        }

        if (shouldClearBuffer) {
            steadyStateFrameQueue.clear();
            readyToCheckSteadyState = false;
        }

        // The listener hears the new value before the reset event is posted.
        setSteady(isSteady);

        EventsNotifier.INSTANCE.notifyResetSteadyEvent(new ResetSteadyEvent(this.isSteady, reason, distance));
    }

    //endregion //public funcs

    public synchronized void addDistance(float distance, Context context, RangeToKeep angleRange) {
        this.distance = distance;
        // wasn't called by reset yet
        if (!shouldMonitorSteady) {
            return;
        }

        long now = System.currentTimeMillis();
        boolean stdEvValue = true;

        //remove distances older than the steady buffer window while the buffer is above its minimum size
        for (Iterator<SteadyStateFrame> iterator = steadyStateFrameQueue.iterator(); iterator.hasNext(); ) {
            SteadyStateFrame current = iterator.next();
            if (current != null
                    && steadyStateFrameQueue.size() > GlassesOnSDKPreferences.INSTANCE.getMinBufferSizeForStdev()
                    && (now - current.getInsertTimestamp()) > GlassesOnSDKPreferences.INSTANCE.getSteadyBufferBySecond()) {
                readyToCheckSteadyState = true;
                iterator.remove();
            } else {
                break;
            }
        }

        //add new current distance
        SteadyStateFrame steadyStateFrame = new SteadyStateFrame(distance, now);
        steadyStateFrameQueue.add(steadyStateFrame);

        // A null range, or one whose bounds are both zero, counts as not configured.
        boolean angleRangeConfig = true;
        if (angleRange != null && (angleRange.getMin() != 0.0f || angleRange.getMax() != 0.0f)) {
            angleRangeConfig = false;
        }

        if (shouldMonitorSteady) {
            // When a range is configured, the check runs on every sample; isSteadyStateDetected
            // still rejects buffers below the minimum size.
            if (!angleRangeConfig || (steadyStateFrameQueue.size() >= GlassesOnSDKPreferences.INSTANCE.getMinBufferSizeForStdev() && readyToCheckSteadyState)) {
                checkForSteadyState(distance, GlassesOnSDKPreferences.INSTANCE.getMinBufferSizeForStdev());
            }
        }
    }

    /**
     * Acts as a hysteresis. Entering the steady state needs both the short-term and the long-term
     * tests to pass, while leaving it needs the long-term test to fail. Without measureDiopter the
     * two tests are the same. With it, isSteady true, a short-term failure and a long-term pass
     * leave the state steady.
     */
    private void checkForSteadyState(float distance, int shortBufferMin) {
        //check short term steady
        Float[] shortBufferArray = getLastSamples(distance);
        Float[] bufferArray = getAllSamples();
        float stdThreshold = getDistanceThreshold(distance);
        boolean shortTermSteady = isSteadyStateDetected(shortBufferArray, stdThreshold, shortBufferMin);
        boolean longTermSteady = shortTermSteady;

        //verify long term steady if measure diopter is set
        if (measureDiopter) {
            longTermSteady = isSteadyStateDetected(bufferArray, thresholdDiopter, shortBufferMin);
        }

        if (shortTermSteady && !isSteady) {
            if (longTermSteady) {
                Logger.d(TAG, "shortTermSteady:" + shortTermSteady + ", isSteady:" + isSteady + ", longTermSteady:" + longTermSteady);
                updateSteadyState(true);
            }
        } else if (!longTermSteady && isSteady) {
            Logger.d(TAG, "shortTermSteady:" + shortTermSteady + ", isSteady:" + isSteady + ", longTermSteady:" + longTermSteady);
            updateSteadyState(false);
        }
    }

    /**
     * Called only from checkForSteadyState, and only when the state actually flips.
     */
    private void updateSteadyState(final boolean newIsSteady) {
        isSteady = newIsSteady;
        SteadyStateHistoryManager.getInstance().addHistory(System.currentTimeMillis(), isSteady);
        if (steadyDistanceStateListener != null) {
            steadyDistanceStateListener.onSteadyDistanceStateListener(isSteady);
        }
    }

    private boolean isSteadyStateDetected(Float[] bufferArray, float thresholdMax, int shortBufferMin) {
        // A buffer shorter than the minimum is never steady, whatever its spread.
        return bufferArray.length >= shortBufferMin && MathUtils.calculateSTDEV(bufferArray) <= thresholdMax;// steady when the stdev is within the threshold
    }

    private boolean calculateAvgDistances(Float[] arr, boolean calculateAsDiopter, Float min, Float max) {
        // Calculating average
        float avgDistanceMm = 0;
        int numberOfSamples = 0;
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] != null && arr[i] != 0) {
                float itemToAdd = calculateAsDiopter ? DiopterUtils.diopterToDistanceMm(arr[i]) : arr[i];
                avgDistanceMm += itemToAdd;
                numberOfSamples++;
            }
        }

        avgDistanceMm /= numberOfSamples;
        return avgDistanceMm >= min && avgDistanceMm <= max;
    }

    /**
     * Copies the raw distances oldest first into an array as long as the queue. The length is
     * doubled when the distance exceeds farDistance (800 mm).
     */
    private Float[] getLastSamples(float distance) {
        int size = steadyStateFrameQueue.size();
        boolean isFarDistance = (distance > SteadyStateConstants.farDistance);
        if (isFarDistance) {
            size *= 2;
        }

        Float[] bufferArray = new Float[size];
        int i = 0;
        for (SteadyStateFrame frame : steadyStateFrameQueue) {
            bufferArray[i++] = frame.getDistance();
            if (i >= size) {
                break;
            }
        }

        return bufferArray;
    }

    /**
     * Converts each buffered distance from millimetres to diopters, so its spread can be compared
     * with thresholdDiopter.
     */
    private Float[] getAllSamples() {
        int size = steadyStateFrameQueue.size();

        Float[] bufferArray = new Float[size];
        int i = 0;
        for (SteadyStateFrame frame : steadyStateFrameQueue) {
            bufferArray[i++] = DiopterUtils.distanceMmToDiopter(frame.getDistance());
            if (i >= size) {
                break;
            }
        }

        return bufferArray;
    }

    /**
     * For 500 mm this returns steadyThreshold, for 1000 mm it returns 10 (above 800), and for 2500
     * mm it returns 50 (above 2000).
     */
    private float getDistanceThreshold(float distance) {
        float stdThreshold = steadyThreshold;
        boolean isFarDistance = (distance > SteadyStateConstants.farDistance);
        boolean isVeryFarDistance = (distance > SteadyStateConstants.veryFarDistance);
        if (isVeryFarDistance) {
            stdThreshold = SteadyStateConstants.veryFarDistanceThreshold;
        } else if (isFarDistance) {
            stdThreshold = SteadyStateConstants.farDistanceThreshold;
        }
        return stdThreshold;
    }
}
