/*
 * Estimates frames per second from the elapsedRealtime gap between successive calcFps calls,
 * smoothed by a one-euro filter, and keeps the last value in fps; the no-argument init resets
 * timing and filter.
 */
package com.talrabex.corelib.managers

import android.os.SystemClock

import com.talrabex.corelib.filters.IDistanceFilter
import com.talrabex.corelib.filters.OneEuroFilter

import kotlin.math.abs
import kotlin.math.roundToInt

object FpsManager {

    var fps = 0
    private var time = SystemClock.elapsedRealtime()
    private var prevTime: Long = 0

    private var fpsEuroFilter: IDistanceFilter = OneEuroFilter()

    fun init(beta: Float, minCutOff: Float) {
        fpsEuroFilter = OneEuroFilter()
        fpsEuroFilter.setBeta(beta)
        fpsEuroFilter.setMinCutoff(minCutOff)
    }

    fun init() {
        time = SystemClock.elapsedRealtime()
        prevTime = 0
        fps = 0
        fpsEuroFilter = OneEuroFilter()
    }

    fun calcFps(): Int {
        prevTime = time
        time = SystemClock.elapsedRealtime()
        return try {
            // A 20 ms gap gives 1000/20 = 50 before filtering; a zero gap yields 0 instead of an
            // infinite rate.
            if (abs(time - prevTime) > 0) fpsEuroFilter.filter(1000f / abs(time - prevTime))
                .roundToInt() else 0
        } catch (ex: Exception) {
            0
        }.apply { fps = this }
    }
}
