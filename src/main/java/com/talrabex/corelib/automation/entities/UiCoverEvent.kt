/*
 * Describes a UI cover event with the distance and trigger label at that moment; displayed
 * defaults to true, and only displayed and event_trigger decide equality and hashing.
 */
package com.talrabex.corelib.automation.entities

data class UiCoverEvent(
    val displayed:Boolean = true,
    val current_distance: Float,
    val event_trigger: String,
) {
    override fun toString(): String {
        return "UiCoverEvent(displayed=$displayed, current_distance=$current_distance, event_trigger='$event_trigger')"
    }

    // current_distance is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as UiCoverEvent
        if (displayed != other.displayed) return false
        if (event_trigger != other.event_trigger) return false
        return true
    }

    /**
     * Combines the same two fields equals compares, using the usual multiplier of 31.
     */
    override fun hashCode(): Int {
        var result = displayed.hashCode()
        result = 31 * result + event_trigger.hashCode()
        return result
    }
}
