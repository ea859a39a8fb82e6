/*
 * Pairs a destination type with a distance; equality and hash depend only on the type.
 */
package com.talrabex.corelib.automation.entities

data class DestinationEvent(val destinationType: DestinationType,
                            val current_distance: Float)  {

    override fun toString(): String {
        return "DestinationEvent(destinationType=$destinationType, current_distance=$current_distance)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DestinationEvent

        // With only two DestinationType values, at most two mutually unequal events exist,
        // whatever their distances.
        if (destinationType != other.destinationType) return false

        return true
    }

    override fun hashCode(): Int {
        return destinationType.hashCode()
    }

}
