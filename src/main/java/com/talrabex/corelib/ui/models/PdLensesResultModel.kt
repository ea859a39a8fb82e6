/*
 * Extends the PD result with optional left and right lens values, which start as null, and the
 * titles for their columns.
 */
package com.talrabex.corelib.ui.models

class PdLensesResultModel: PdResultModel() {
    var left: LensesRLResultModel? = null
    var right: LensesRLResultModel? = null

    var pdLensesResultTitle: String = ""
    var sphTitle : String = ""
    var cylTitle : String = ""
    var axisTitle : String = ""
}
