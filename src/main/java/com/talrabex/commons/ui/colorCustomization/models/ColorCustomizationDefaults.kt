package com.talrabex.commons.ui.colorCustomization.models

/**
 * Default brand and theme colors
 */
class ColorCustomizationDefaults(
    val brandColor: Int,
    val brandColorGradient: Int,
    val colorDarkest: Int,
    val colorDark: Int,
    val colorLight: Int
)
