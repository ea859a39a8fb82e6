/*
 * Enumerates five focus modes, each carrying a fixed integer code from 0 to 4.
 */
package com.talrabex.cameralib.models

enum class FocusMode(val value: Int) {
    NONE(0),
    CONTINUOUS(1),
    AREA(2),
    MANUAL(3),
    DISTANCE(4);
}
