/*
 * Holds a hint and a string value and passes this class's simple name to AdminData.
 */
package com.talrabex.commons.models.admin

import java.io.Serializable

data class TextData(
    var hint: String,
    var value: String
) : AdminData(TextData::class.simpleName!!), Serializable
