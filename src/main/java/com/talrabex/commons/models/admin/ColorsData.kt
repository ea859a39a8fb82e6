/*
 * Holds five color Int values without checking them and passes this class's simple name to
 * AdminData.
 */
package com.talrabex.commons.models.admin

import java.io.Serializable

data class ColorsData(
    var brandColor: Int,
    var brandColorGradient: Int,
    var colorDarkest: Int,
    var colorDark: Int,
    var colorLight: Int
) : AdminData(ColorsData::class.simpleName!!), Serializable
