/*
 * Carries a steadiness flag and a distance reading; two events count as equal, and hash alike, by
 * the flag alone.
 */
package com.talrabex.corelib.automation.entities

import androidx.annotation.Keep

@Keep
class SteadyEvent(
    val isSteady: Boolean,
    val current_distance: Float
) {
    override fun toString(): String {
        return "SteadyEvent(isSteady=$isSteady, current_distance=$current_distance)"
    }

    // current_distance is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SteadyEvent
        return isSteady == other.isSteady
    }

    /**
     * Hashes only isSteady, so equal events with different distances share a hash.
     */
    override fun hashCode(): Int {
        return isSteady.hashCode()
    }
}
