/*
 * Component carrying a single text string, empty until the parser fills it.
 */
package com.talrabex.corelib.actions.models

class TextComponent(
    key: String,
    uuid: String,
    isRequired: Boolean,
    var text: String = ""
) : UiComponent(key, uuid, isRequired)
