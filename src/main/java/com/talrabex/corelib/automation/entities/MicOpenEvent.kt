/*
 * A plain class, not a data class, that pairs a mic open flag with a distance and is equal by the
 * flag alone.
 */
package com.talrabex.corelib.automation.entities

class MicOpenEvent(
    val isOpen: Boolean,
    val current_distance: Float
) {
    override fun toString(): String {
        return "MicOpenEvent(isOpen=$isOpen, current_distance=$current_distance)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MicOpenEvent

        // So at most two mutually unequal instances exist.
        if (isOpen != other.isOpen) return false

        return true
    }

    override fun hashCode(): Int {
        return isOpen.hashCode()
    }
}
