/*
 * Names the reasons a sound may be skipped instead of played.
 */
package com.talrabex.sound_manager.enums

enum class SoundSkipReason {
    ALREADY_PLAYING,
    ALREADY_IN_QUEUE,
    SEC_TO_WAIT_NOT_PASSED,
    LOW_PRIORITY,
    SOUND_CANCELED
}
