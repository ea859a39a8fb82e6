/*
 * Component carrying text and an optional image, both set after construction while components are
 * parsed.
 */
package com.talrabex.corelib.actions.models

import com.talrabex.corelib.pages.resources.GlassesOnDrawableResource

class IconTextComponent(
    key: String,
    uuid: String,
    isRequired: Boolean,
    var text: String = "",
    var image: GlassesOnDrawableResource? = null
) : UiComponent(key, uuid, isRequired)
