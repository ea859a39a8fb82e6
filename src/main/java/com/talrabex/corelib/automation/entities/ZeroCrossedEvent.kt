/*
 * Captures a min and max, the last and current distances, a nominal destination and a starting
 * difference when a zero crossing is reported. @Keep keeps the class from being removed or renamed
 * by code shrinking, and the generated toString still prints current_distance.
 */
package com.talrabex.corelib.automation.entities

import androidx.annotation.Keep

@Keep
data class ZeroCrossedEvent(
    val min: Float,
    val max: Float,
    val last_distance: Float,
    val nominal_destination: Float,
    val start_difference: Float,
    val current_distance: Float?
) {
    // current_distance is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ZeroCrossedEvent
        if (min != other.min) return false
        if (max != other.max) return false
        if (last_distance != other.last_distance) return false
        if (nominal_destination != other.nominal_destination) return false
        return start_difference == other.start_difference
    }

    override fun hashCode(): Int {
        // Hashes the five non-null fields that equals compares, so no null fallback is needed.
        var result = min.hashCode()
        result = 31 * result + max.hashCode()
        result = 31 * result + last_distance.hashCode()
        result = 31 * result + nominal_destination.hashCode()
        result = 31 * result + start_difference.hashCode()
        return result
    }
}
