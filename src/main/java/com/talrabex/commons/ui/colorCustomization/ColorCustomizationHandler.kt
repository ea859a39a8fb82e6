/*
 * Holds one app-wide color theme and applies it to views by turning color resource ids into theme
 * colors. init stores the defaults and the theme strings, then buildColorsMaps parses the strings
 * into themeColorsMaps, keyed by the resource ids that the defaults return. Every replace method
 * looks up its id there and leaves the view unchanged when no theme color exists. Because the
 * state lives in a singleton, init must run before any other call, and the methods that resolve
 * resources need the weakly held context to still be alive. Vector recoloring is handed to
 * VectorFinderHandler with a map from current colors to new colors.
 */
package com.talrabex.commons.ui.colorCustomization

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.talrabex.commons.ui.colorCustomization.models.ColorCustomizationDefaults
import com.talrabex.commons.ui.colorCustomization.models.ColorCustomizationThemeData

import java.lang.ref.WeakReference

object ColorCustomizationHandler {

    /**
     * Raw theme strings from init; while this is null, no entries are added to the map, so every
     * lookup misses.
     */
    private var themeData: ColorCustomizationThemeData? = null
    /**
     * Held weakly so the singleton does not keep the context alive; get() can return null once the
     * context has been collected.
     */
    private var contextApp: WeakReference<Context>? = null
    /**
     * Maps a color resource id to its parsed theme color. Entries are only added or overwritten,
     * so a later init with fewer colors keeps the earlier entries.
     */
    private var themeColorsMaps = HashMap<Int, Int>()
    /**
     * Replaced by init; the ids these defaults return become the keys of themeColorsMaps.
     */
    private var colorCustomizationDefaults: ColorCustomizationDefaults = ColorCustomizationDefaults(0, 0, 0, 0, 0)

    fun init(
        contextApp: Context,
        colorCustomizationDefaults: ColorCustomizationDefaults,
        themeData: ColorCustomizationThemeData?
    ) {
        this.themeData = themeData
        this.colorCustomizationDefaults = colorCustomizationDefaults
        this.contextApp = WeakReference(contextApp)
        // Must run after the assignments above, since the map keys come from the new defaults and
        // the values from the new theme data.
        buildColorsMaps()
    }

    fun getContextApp(): Context? {
        return contextApp?.get()
    }

    /**
     * Skips null or empty strings; Color.parseColor throws IllegalArgumentException on malformed
     * ones, and that exception propagates out of init. The brand color is stored under both the
     * brand id and the brand gradient id, so both resolve to the same value.
     */
    private fun buildColorsMaps() {
        themeData?.brandColor?.let {
            if (it.isNotEmpty()) {
                val colorBrandRound = Color.parseColor(it)
                themeColorsMaps[colorCustomizationDefaults.getBrandColor()] = colorBrandRound
                themeColorsMaps[colorCustomizationDefaults.getBrandColorGradient()] =
                    colorBrandRound
            }
        }
        themeData?.darkestColor?.let {
            if (it.isNotEmpty()) {
                themeColorsMaps[colorCustomizationDefaults.getColorDarkest()] = Color.parseColor(it)
            }
        }
        themeData?.darkColor?.let {
            if (it.isNotEmpty()) {
                themeColorsMaps[colorCustomizationDefaults.getColorDark()] = Color.parseColor(it)
            }
        }
        themeData?.lightColor?.let {
            if (it.isNotEmpty()) {
                themeColorsMaps[colorCustomizationDefaults.getColorLight()] = Color.parseColor(it)
            }
        }
    }

    fun getCurrentAppThemeData(): ColorCustomizationThemeData? {
        return themeData
    }

    fun findAndReplaceImageVectorColor(
        vectorRes: Int,
        imageView: ImageView,
        searchColorsIds: List<Int>
    ) {
        val mapColors = buildSearchColorMap(searchColorsIds)
        // An empty map means none of the requested ids has a theme color, so the vector is left
        // untouched.
        if (mapColors.isNotEmpty()) {
            VectorFinderHandler.findAndReplaceVectorColor(
                vectorRes, imageView, mapColors
            )
        }
    }

    /**
     * With no ids given, only the brand color is recolored.
     */
    fun findAndReplaceImageVectorColor(vectorRes: Int, imageView: ImageView) {
        findAndReplaceImageVectorColor(
            vectorRes,
            imageView,
            arrayListOf(colorCustomizationDefaults.getBrandColor())
        )
    }

    /**
     * Keys are the colors the resources currently resolve to, which is what the vector draws;
     * values are the theme replacements. For ids [brand, dark] with only a brand theme color, the
     * result has one entry: resolved brand color to parsed theme brand color. Ids without a theme
     * color are skipped before the context is used.
     */
    private fun buildSearchColorMap(colorsIds: List<Int>): HashMap<Int, Int> {
        val mapSearch: HashMap<Int, Int> = HashMap()
        for (colorId in colorsIds) {
            returnsSafeValueOrNull(themeColorsMaps, colorId)?.let { color ->
                mapSearch[ContextCompat.getColor(getContextApp()!!, colorId)] = color
            }
        }
        return mapSearch
    }

    fun findAndReplaceAnimatedVectorColor(
        vectorRes: Int,
        imageView: ImageView,
        searchColorsIds: List<Int>
    ) {
        val mapColors = buildSearchColorMap(searchColorsIds)
        if (mapColors.isNotEmpty()) {
            VectorFinderHandler.findAndReplaceAnimatedVectorColor(
                vectorRes, imageView, mapColors
            )
        }
    }

    fun findAndReplaceAnimatedVectorColor(vectorRes: Int, imageView: ImageView) {
        findAndReplaceAnimatedVectorColor(
            vectorRes,
            imageView,
            arrayListOf(colorCustomizationDefaults.getBrandColor())
        )
    }

    fun replaceGradientColors(
        view: View,
        startColorId: Int,
        centerColorId: Int,
        endColorId: Int,
        orientation: GradientDrawable.Orientation
    ) {
        // All three colors must be mapped; if any one is missing, the view keeps its old
        // background.
        val safeStartColor = returnsSafeValueOrNull(themeColorsMaps, startColorId) ?: return
        val safeCenterColor = returnsSafeValueOrNull(themeColorsMaps, centerColorId) ?: return
        val safeEndColor = returnsSafeValueOrNull(themeColorsMaps, endColorId) ?: return

        // A new GradientDrawable replaces the background outright, discarding any shape or corners
        // the old background had.
        view.background = GradientDrawable(
            orientation,
            intArrayOf(safeStartColor, safeCenterColor, safeEndColor)
        )
    }

    /**
     * Returns null for an unmapped id, which callers combine with ?: to leave early.
     */
    private fun returnsSafeValueOrNull(map: HashMap<Int, Int>, field: Int): Int? {
        if (map.containsKey(field)) {
            return map[field]
        } else {
            return null
        }
    }

    fun replaceGradientDrawableTintColors(
        drawable: Drawable,
        startColorId: Int,
        centerColorId: Int,
        endColorId: Int
    ): Drawable {
        // Wrapping and then mutating gives this drawable its own state, so the tint does not
        // change other drawables loaded from the same resource. The mutated drawable is returned
        // even when a color is missing.
        val backgroundDrawableMutated = DrawableCompat.wrap(drawable).mutate()
        val safeStartColor =
            returnsSafeValueOrNull(themeColorsMaps, startColorId) ?: return backgroundDrawableMutated
        val safeCenterColor =
            returnsSafeValueOrNull(themeColorsMaps, centerColorId) ?: return backgroundDrawableMutated
        val safeEndColor =
            returnsSafeValueOrNull(themeColorsMaps, endColorId) ?: return backgroundDrawableMutated

        // Every state set is empty, so the first color matches all states and the center and end
        // colors have no visible effect.
        DrawableCompat.setTintList(
            backgroundDrawableMutated, ColorStateList(
                arrayOf(intArrayOf(), intArrayOf(), intArrayOf()),
                intArrayOf(
                    safeStartColor,
                    safeCenterColor,
                    safeEndColor
                )
            )
        )

        return backgroundDrawableMutated
    }

    fun replaceTextColor(textView: TextView, colorId: Int) {
        val safeColor = returnsSafeValueOrNull(themeColorsMaps, colorId) ?: return
        textView.setTextColor(safeColor)
    }

    fun replaceTextColor(textView: TextView) {
        replaceTextColor(textView, colorCustomizationDefaults.getBrandColor())
    }

    /**
     * Unlike the replace methods, an unmapped id yields Color.TRANSPARENT rather than a no-op, so
     * callers always get a color.
     */
    fun replaceCustomViewColor(colorId: Int): Int {
        return returnsSafeValueOrNull(themeColorsMaps, colorId) ?: Color.TRANSPARENT
    }

    fun replaceProgressTintColor(progressBar: ProgressBar, colorId: Int) {
        val safeColor = returnsSafeValueOrNull(themeColorsMaps, colorId) ?: return
        // valueOf builds a single-color list that applies to every state.
        progressBar.progressTintList = ColorStateList.valueOf(safeColor)
    }

    fun replaceProgressTintColor(progressBar: ProgressBar) {
        replaceProgressTintColor(progressBar, colorCustomizationDefaults.getBrandColor())
    }

    fun replaceProgressIndeterminateTintColor(progressBar: ProgressBar, colorId: Int) {
        val safeColor = returnsSafeValueOrNull(themeColorsMaps, colorId) ?: return
        progressBar.indeterminateTintList = ColorStateList.valueOf(safeColor)
    }

    fun replaceProgressDrawableColor(progressBar: ProgressBar, colorId: Int) {
        val safeColor = returnsSafeValueOrNull(themeColorsMaps, colorId) ?: return
        // BlendModeColorFilter exists only from API 29 (Q); older releases use the PorterDuff
        // overload instead. Both apply SRC_IN, which keeps the drawable's shape and alpha but
        // paints it in the theme color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            progressBar.progressDrawable.colorFilter =
                BlendModeColorFilter(safeColor, BlendMode.SRC_IN)
        } else {
            progressBar.progressDrawable.setColorFilter(safeColor, PorterDuff.Mode.SRC_IN)
        }
    }

    fun replaceViewBackgroundTintColor(view: View, colorId: Int) {
        val safeColor = returnsSafeValueOrNull(themeColorsMaps, colorId) ?: return
        view.backgroundTintList = ColorStateList.valueOf(safeColor)
    }

    fun replaceViewBackgroundTintColor(view: View) {
        replaceViewBackgroundTintColor(view, colorCustomizationDefaults.getBrandColor())
    }

    fun replaceViewBackgroundFilterColor(imageView: ImageView, colorId: Int) {
        val safeColor = returnsSafeValueOrNull(themeColorsMaps, colorId) ?: return
        // setColorFilter with only a color applies SRC_ATOP to the image content, not to the view
        // background.
        imageView.setColorFilter(safeColor)
    }

    fun replaceViewCheckBoxButtonTintColor(checkBox: CheckBox, colorId: Int) {
        val safeColor = returnsSafeValueOrNull(themeColorsMaps, colorId) ?: return
        val colorStateList = ColorStateList.valueOf(safeColor)
        checkBox.buttonTintList = colorStateList
    }

    fun replaceViewRadioButtonTintColor(radioButton: RadioButton, colorId: Int) {
        val safeColor = returnsSafeValueOrNull(themeColorsMaps, colorId) ?: return
        val colorStateList = ColorStateList.valueOf(safeColor)
        radioButton.buttonTintList = colorStateList
    }

    /**
     * Computed on each read. A non-empty theme string is parsed; otherwise a positive default is
     * treated as a color resource id and resolved through the context, and any other default is
     * returned as is.
     */
    val brandColor: Int get() {
        val brandColor: String? = themeData?.brandColor

        return if (brandColor?.isNotEmpty() == true) {
            Color.parseColor(brandColor)
        } else {
            if (colorCustomizationDefaults.getBrandColor() > 0) {
                ContextCompat.getColor(getContextApp()!!, colorCustomizationDefaults.getBrandColor())
            } else {
                colorCustomizationDefaults.getBrandColor()
            }
        }
    }

    fun backgroundTransition(view: View?, durationMs: Int, fromColor: Int) {
        // Runs only when a non-empty brand color string is set; a malformed string makes
        // Color.parseColor throw.
        if (view != null && themeData != null && !themeData!!.brandColor.isNullOrEmpty()) {
            val toColor = Color.parseColor(themeData!!.brandColor)
            // ArgbEvaluator interpolates each channel separately, so halfway from opaque black to
            // an opaque white theme color gives mid-grey. Every frame sets the current color as
            // the view background.
            val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor)
            colorAnimation.apply {
                duration = durationMs.toLong()
                addUpdateListener { animator ->
                    run {
                        val color = animator.animatedValue as Int
                        view.setBackgroundColor(color)
                    }
                }
            }.start()
        }
    }

    /**
     * Starts one independent animator per non-null view and skips null entries. Each frame tints
     * the icon with SRC_IN, replacing its color while keeping its alpha.
     */
    fun iconsTransition(imageViews: Array<ImageView?>, durationMs: Int, fromColor: Int, toColor: Int) {
        for (view in imageViews) {
            if (view != null) {
                val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor)
                colorAnimation.apply {
                    duration = durationMs.toLong()
                    addUpdateListener { animator ->
                        run {
                            val color = animator.animatedValue as Int
                            view.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                        }
                    }
                }.start()
            }
        }
    }
}
