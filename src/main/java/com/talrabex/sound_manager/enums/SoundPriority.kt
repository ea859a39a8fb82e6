/*
 * Two priority levels, LOW and HIGH, for sound requests.
 */
package com.talrabex.sound_manager.enums

enum class SoundPriority {
    LOW,
    HIGH
}
