/*
 * Carries a gauge's display flag, value, optional direction, distance and trigger text; equality
 * and hashing cover all of these except current_distance.
 */
package com.talrabex.corelib.automation.entities

data class GaugeEvent(val displayed: Boolean,
                      val gauge_value: Float,
                      val direction: GaugeDirection? = null,
                      val current_distance: Float?,
                      val event_trigger: String?) {
    override fun toString(): String {
        return "GaugeEvent(displayed=$displayed, gauge_value=$gauge_value, direction=$direction, " +
                "current_distance=$current_distance, event_trigger=$event_trigger)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GaugeEvent

        // Two readings of the same gauge state taken at different distances compare equal, because
        // current_distance is not checked.
        if (displayed != other.displayed) return false
        if (gauge_value != other.gauge_value) return false
        if (direction != other.direction) return false
        if (event_trigger != other.event_trigger) return false

        return true
    }

    override fun hashCode(): Int {
        var result = displayed.hashCode()
        result = 31 * result + gauge_value.hashCode()
        // A null direction (the default) and a null trigger each contribute 0 before the next
        // multiply by 31.
        result = 31 * result + (direction?.hashCode() ?: 0)
        result = 31 * result + (event_trigger?.hashCode() ?: 0)
        return result
    }
}
