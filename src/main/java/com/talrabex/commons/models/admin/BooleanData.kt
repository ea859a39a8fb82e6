/*
 * Pairs a hint with a boolean, tagged with its class name for deserialization.
 */
package com.talrabex.commons.models.admin

import java.io.Serializable

data class BooleanData(
    var hint: String,
    var value: Boolean
) : AdminData(
    type = BooleanData::class.simpleName!!
), Serializable
