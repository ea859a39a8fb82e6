/*
 * Holds the sph, cyl and axis values as text for one eye, under a title.
 */
package com.talrabex.corelib.ui.models

data class LensesRLResultModel(
    var title: String,
    var sph: String,
    var cyl: String,
    var axis: String
)
