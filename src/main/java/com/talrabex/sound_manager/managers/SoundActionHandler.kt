/*
 * Holds replaceable callbacks for sound start, completion and error, each a no-op until
 * reassigned.
 */
package com.talrabex.sound_manager.managers

import com.talrabex.sound_manager.enums.SoundError

class SoundActionHandler {
    var onSoundStartAction: (String) -> Unit = {}
    var onSoundCompleteAction: () -> Unit = {}
    var onSoundErrorAction: (String, String, SoundError) -> Unit = { _, _, _ -> }
}
