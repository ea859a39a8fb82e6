/*
 * Mutable holder of the optional texts, QR target and QR image for a QR page; each field defaults
 * to null.
 */
package com.talrabex.corelib.ui.models

import com.talrabex.corelib.pages.resources.GlassesOnDrawableResource

data class QRPageUIDetails(
    var alternativeTitle: String? = null,
    var verboseTitle: String? = null,
    var mainBody: String? = null,
    var secondaryBody: String? = null,
    var buttonText: String? = null,
    var qrTargetUrl: String? = null,
    var qrImage: GlassesOnDrawableResource? = null
)
