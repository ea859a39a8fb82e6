/*
 * Holds an ordered list of rotation and flip steps and turns it into a JSON array string with
 * Gson. The companion constants name the step tokens that can go in that list.
 */
package com.talrabex.corelib.camera.frames.data

import com.google.gson.Gson

data class RotationConvention(val rotationList : List<Any?> = ArrayList<Any>() ) {
    companion object {
        const val ROTATE_90_DEGREES = "rotate_1_ccw"
        const val ROTATE_180_DEGREES = "rotate_2_ccw"
        const val ROTATE_270_DEGREES = "rotate_3_ccw"
        const val FLIP_HOR = "flip_hor"
        const val FLIP_VER = "flip_ver"
    }
    fun getListAsJsonArrayString(): String {
        val gson = Gson()
        return gson.toJson(rotationList)
    }
}
