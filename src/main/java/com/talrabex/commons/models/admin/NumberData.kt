/*
 * Holds a hint string with any Number value and passes this class's simple name to AdminData.
 */
package com.talrabex.commons.models.admin

import java.io.Serializable

data class NumberData(
        var hint: String,
        var value: Number
) : AdminData(NumberData::class.simpleName!!), Serializable
