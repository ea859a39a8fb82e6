/*
 * Records a nullable steady flag, trigger text and distance, comparing and hashing only the flag
 * and the trigger.
 */
package com.talrabex.corelib.automation.entities

data class ResetSteadyEvent(
    val isSteady: Boolean?,
    val event_trigger: String?,
    val current_distance : Float?
) {
    override fun toString(): String {
        return "ResetSteadyEvent(isSteady=$isSteady, event_trigger=$event_trigger, current_distance=$current_distance)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ResetSteadyEvent

        if (isSteady != other.isSteady) return false
        if (event_trigger != other.event_trigger) return false

        return true
    }

    override fun hashCode(): Int {
        // With isSteady=true and a null trigger the result is 31 * 1231 + 0 = 38161; an event with
        // both fields null hashes to 0.
        var result = isSteady?.hashCode() ?: 0
        result = 31 * result + (event_trigger?.hashCode() ?: 0)
        return result
    }
}
