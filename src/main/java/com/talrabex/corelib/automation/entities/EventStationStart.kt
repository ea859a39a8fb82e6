/*
 * Marks a station start by id, name and distance, treating the id as the event's sole identity.
 */
package com.talrabex.corelib.automation.entities

data class EventStationStart(val id: String,
                             val name: String,
                             val current_distance: Float) {
    override fun toString(): String {
        return "EventStationStart(id='$id', name='$name', current_distance=$current_distance)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EventStationStart

        // Name and distance are ignored, so an event with a different name but the same id still
        // compares equal.
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
