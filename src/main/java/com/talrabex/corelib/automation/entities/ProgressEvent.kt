/*
 * Progress value with a unit and a distance, identified only by its integer value.
 */
package com.talrabex.corelib.automation.entities

data class ProgressEvent(val value: Int, val valUnit: String, val current_distance: Float) {
    override fun toString(): String {
        return "ProgressEvent(value=$value, valUnit='$valUnit', current_distance=$current_distance)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ProgressEvent

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // The value is its own hash, so 42 hashes to 42; unit and distance play no part.
        return value
    }
}
