/*
 * Mutable model of a gradient: a color list with offsets, linear start and end points, a radial
 * center and radius, and a type int. Attributes holds the string keys that name each of these
 * fields.
 */
package com.talrabex.commons.ui.colorCustomization.models

import java.util.ArrayList

/**
 * Holds gradient color attributes
 */
class ColorCustomizationGradient {

    enum class ColorType {
        FILL, STROKE
    }
    /**
     * VectorFinderHandler rewrites entries of this list in place, keeping its size unchanged.
     */
    var colorsArray: ArrayList<Int> = ArrayList()
    var offsetsArray: ArrayList<Float> = ArrayList()
    var startX: Float = 0.toFloat()
    var startY: Float = 0.toFloat()
    var endX: Float = 0.toFloat()
    var endY: Float = 0.toFloat()
    var centerX: Float = 0.toFloat()
    var centerY: Float = 0.toFloat()
    var radius: Float = 0.toFloat()
    var type: Int = 0

    class Attributes {
        companion object {

            const val COLOR = "color"
            const val OFFSET = "offset"
            const val START_X = "startX"
            const val START_Y = "startY"
            const val END_X = "endX"
            const val END_Y = "endY"
            const val CENTER_X = "centerX"
            const val CENTER_Y = "centerY"
            const val RADIUS = "radius"
            const val TYPE = "type"
        }
    }
}
