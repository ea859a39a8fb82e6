/*
 * Component carrying a color string and an integer opacity, defaulting to empty and zero.
 */
package com.talrabex.corelib.actions.models

class OverlayComponent(
    key: String,
    uuid: String,
    isRequired: Boolean,
    var color: String = "",
    var opacity: Int = 0
) : UiComponent(key, uuid, isRequired)
