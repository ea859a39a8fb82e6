/*
 * Names the ways a sound can fail, including timeouts and missing paths.
 */
package com.talrabex.sound_manager.enums

enum class SoundError {
    MP_ERROR,
    SOUND_CANCELED,
    TIMEOUT,
    PATH_DOES_NOT_EXIST
}
