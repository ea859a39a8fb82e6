/*
 * Holds a range type with float bounds, and two events are equal only when the type, min and max
 * all match.
 */
package com.talrabex.corelib.automation.entities

data class AllowedRangeEvent(
    val allowedRangeType: AllowedRangeType,
    val min: Float,
    val max: Float
) {

    override fun toString(): String =
        "allowedRangeType=${allowedRangeType.name}, min=$min, max=$max"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AllowedRangeEvent) return false

        if (allowedRangeType != other.allowedRangeType) return false
        // compareTo treats NaN as equal to NaN and -0.0 as different from 0.0, which agrees with
        // the bit-based Float.hashCode used below.
        if (min.compareTo(other.min) != 0) return false
        if (max.compareTo(other.max) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        var result = allowedRangeType.hashCode()
        result = 31 * result + min.hashCode()
        result = 31 * result + max.hashCode()
        return result
    }
}
