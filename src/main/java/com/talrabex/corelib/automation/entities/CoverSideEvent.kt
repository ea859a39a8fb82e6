/*
 * Reports a cover side together with a distance, and identifies the event by side alone.
 */
package com.talrabex.corelib.automation.entities

data class CoverSideEvent(
    val side: EventCoverSide,
    val current_distance: Float
) {
    override fun toString(): String {
        return "CoverSideEvent(side=$side, current_distance=$current_distance)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CoverSideEvent

        // Distance is ignored, so two right-side events at 3.0 and 7.5 are equal.
        if (side != other.side) return false

        return true
    }

    override fun hashCode(): Int {
        return side.hashCode()
    }
}
