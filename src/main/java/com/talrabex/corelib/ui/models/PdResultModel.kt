/*
 * Open base class for the text of a PD result, where every field starts as an empty string.
 */
package com.talrabex.corelib.ui.models

open class PdResultModel {
    var pdResultTitle: String = ""
    var pdTitle: String = ""
    var pd: String = ""
    var buttonText: String = ""
    var unit: String = ""
}
