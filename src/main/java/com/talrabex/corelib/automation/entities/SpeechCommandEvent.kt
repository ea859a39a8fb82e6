/*
 * Carries a recognized speech command with an optional distance reading, and identifies it by
 * command text alone.
 */
package com.talrabex.corelib.automation.entities

data class SpeechCommandEvent(
    val value: String,
    val current_distance: Float?
) {
    override fun toString(): String {
        return "SpeechCommandEvent(value='$value', current_distance=$current_distance)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SpeechCommandEvent
        // current_distance is ignored, so equal commands at different distances are equal and
        // share a hash.
        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
