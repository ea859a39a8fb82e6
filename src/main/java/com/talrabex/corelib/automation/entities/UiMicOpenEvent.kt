/*
 * Reports whether the microphone UI is open, whether a timer started and its duration, plus a
 * distance reading. As a plain class, it gets equality, hashing and toString only from the
 * overrides below.
 */
package com.talrabex.corelib.automation.entities

class UiMicOpenEvent(
    val isOpen: Boolean,
    val timer_started: Boolean,
    val timer_duration: Int,
    val current_distance: Float,
) {
    override fun toString(): String {
        return "UiMicOpenEvent(isOpen=$isOpen, timer_started=$timer_started, timer_duration=$timer_duration, current_distance=$current_distance)"
    }

    // current_distance is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as UiMicOpenEvent
        if (isOpen != other.isOpen) return false
        if (timer_started != other.timer_started) return false
        return timer_duration == other.timer_duration
    }

    override fun hashCode(): Int {
        var result = isOpen.hashCode()
        result = 31 * result + timer_started.hashCode()
        // timer_duration is already an Int, so it is added directly instead of through hashCode.
        result = 31 * result + timer_duration
        return result
    }
}
