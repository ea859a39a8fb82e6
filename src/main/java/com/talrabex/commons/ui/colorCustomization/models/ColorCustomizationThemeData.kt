package com.talrabex.commons.ui.colorCustomization.models

/**
 * Holds the theme colors and logo URL
 */
class ColorCustomizationThemeData(
    var brandColor: String? = null,
    val lightColor: String? = null,
    val darkColor: String? = null,
    val darkestColor: String? = null,
    val logoUrl: String? = null,
)
