/*
 * Optional progress value and distance; equality and hash depend on the value alone.
 */
package com.talrabex.corelib.automation.entities

data class ProgressGatheredEvent(val value: Int?,
                                 val current_distance: Float?) {
    override fun toString(): String {
        return "ProgressGatheredEvent(value=$value, current_distance=$current_distance)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ProgressGatheredEvent

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        // A null value hashes to 0 like an actual 0, but equals still tells them apart since null
        // != 0.
        return value ?: 0
    }
}
