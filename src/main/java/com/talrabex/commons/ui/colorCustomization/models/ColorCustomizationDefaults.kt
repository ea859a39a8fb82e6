/*
 * Immutable holder of five color ints, exposed only through getters. The values are fixed at
 * construction and never changed afterwards.
 */
package com.talrabex.commons.ui.colorCustomization.models

/**
 * Default brand and theme colors
 */
class ColorCustomizationDefaults(
    private val brandColor: Int,
    private val brandColorGradient: Int,
    private val colorDarkest: Int,
    private val colorDark: Int,
    private val colorLight: Int
) {
    fun getBrandColor() = brandColor
    fun getBrandColorGradient() = brandColorGradient
    fun getColorDarkest() = colorDarkest
    fun getColorDark() = colorDark
    fun getColorLight() = colorLight
}
