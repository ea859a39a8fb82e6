/*
 * Component carrying one optional image, set after construction while components are parsed.
 */
package com.talrabex.corelib.actions.models

import com.talrabex.corelib.pages.resources.GlassesOnDrawableResource

class ImageComponent(
    key: String,
    uuid: String,
    isRequired: Boolean,
    var image: GlassesOnDrawableResource? = null
) : UiComponent(key, uuid, isRequired)
