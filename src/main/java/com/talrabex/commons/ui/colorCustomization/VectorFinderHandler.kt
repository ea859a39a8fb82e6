/*
 * Recolors the paths of a vector or animated vector drawable shown in an ImageView, using a map
 * from old color ints to new ones. Both public entry points follow the same steps. They build a
 * finder from the resource and the view, then walk its targets map. Each full path goes to
 * replaceColor, and the view is invalidated at the end. Colors that are not keys in the map stay
 * as they are.
 */
package com.talrabex.commons.ui.colorCustomization

import android.graphics.drawable.AnimatedVectorDrawable
import android.util.ArrayMap
import android.widget.ImageView

import com.talrabex.commons.ui.colorCustomization.VectorFinder.AnimatedVectorChildFinder
import com.talrabex.commons.ui.colorCustomization.VectorFinder.VectorChildFinder
import com.talrabex.commons.ui.colorCustomization.VectorFinder.VectorDrawableCompat

/**
 * Replaces the colors of vector paths according to a color map
 */
class VectorFinderHandler {
    companion object {
        fun findAndReplaceVectorColor(
            vectorRes: Int,
            imageView: ImageView,
            colorMap: HashMap<Int, Int>,
        ) {
            val vectorChildFinder = VectorChildFinder(vectorRes, imageView)
            // If the finder produced no drawable, nothing is recolored and the view is not
            // invalidated.
            if (null != vectorChildFinder.vectorDrawable) {
                val map = vectorChildFinder.vectorDrawable.targetsMap
                map?.entries?.forEach {
                    // The safe cast skips targets that are not full paths, so only paths are
                    // recolored.
                    val vFullPath = it.value as? VectorDrawableCompat.VFullPath
                    if (null != vFullPath) {
                        replaceColor(vFullPath, colorMap)
                    }
                }
                // Requests a redraw so the mutated path colors become visible.
                imageView.invalidate()
            }
        }

        fun findAndReplaceAnimatedVectorColor(
            vectorRes: Int,
            imageView: ImageView,
            colorMap: HashMap<Int, Int>,
        ) {
            val avd = AnimatedVectorDrawable()
            val vectorChildFinder = AnimatedVectorChildFinder(vectorRes, imageView)
            // This is the same walk as the static case, run over the animated drawable's targets.
            if (null != vectorChildFinder.vectorDrawable) {
                val map = vectorChildFinder.vectorDrawable?.targetsMap
                map?.entries?.forEach {
                    val vFullPath = it.value as? VectorDrawableCompat.VFullPath
                    if (null != vFullPath) {
                        replaceColor(vFullPath, colorMap)
                    }
                }
                imageView.invalidate()
            }
        }

        /**
         * Checks the fill, the stroke and every gradient color of one path against the map. For
         * example, with the map {black→red}, a black fill becomes red while a blue stroke stays
         * blue.
         */
        private fun replaceColor(value: VectorDrawableCompat.VFullPath,
            vectorColorMap: HashMap<Int, Int>) {
            returnsSafeValueOrNull(vectorColorMap, value.fillColor)?.let {
                value.fillColor = it
            }
            returnsSafeValueOrNull(vectorColorMap, value.strokeColor)?.let {
                value.strokeColor = it
            }
            if (value.fillColorGradient.colorsArray.isNotEmpty()) {
                // Gradient colors are replaced in place by index. The list size and offsetsArray
                // are untouched, so each stop keeps its position.
                value.fillColorGradient.colorsArray.forEachIndexed { index, element ->
                    returnsSafeValueOrNull(vectorColorMap, element)?.let {
                        value.fillColorGradient.colorsArray[index] = it
                    }
                }
            }
            if (value.strokeColorGradient.colorsArray.isNotEmpty()) {
                value.strokeColorGradient.colorsArray.forEachIndexed { index, element ->
                    returnsSafeValueOrNull(vectorColorMap, element)?.let {
                        value.strokeColorGradient.colorsArray[index] = it
                    }
                }
            }
        }

        /**
         * Returns the mapped color, or null when the key is absent, so callers can use ?.let to
         * skip unmatched colors.
         */
        private fun returnsSafeValueOrNull(
            vectorColorMap: HashMap<Int, Int>,
            field: Int,
        ): Int? {
            return if (vectorColorMap.containsKey(field)) {
                vectorColorMap[field]
            } else {
                null
            }
        }
    }
}
