package com.talrabex.commons.ui.colorCustomization

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.SimpleLottieValueCallback

/**
 * Used for dynamic colors overriding at lottie animations
 */
class LottieColorCustomizationHandler(private val view: LottieAnimationView, private val newColor: Int) :
    SimpleLottieValueCallback<ColorFilter> {

    /**
     * SRC_ATOP paints the new color only where the layer already draws, keeping its shape and
     * alpha.
     */
    override fun getValue(frameInfo: LottieFrameInfo<ColorFilter>): ColorFilter {
        return PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Allow you to replicate the JSON animation hierarchy adding each colored element individually
     * For example: if you have "object->iconName->lineA->color" then you need to call addElement("object", "iconName", "lineA")
     * @param keys the hierarchy names
     */
    fun addElement(vararg keys: String) {
        // This callback is registered on the view, so the same color is returned for every matched
        // layer on each frame.
        view.addValueCallback(KeyPath(*keys), LottieProperty.COLOR_FILTER, this)
    }
}
