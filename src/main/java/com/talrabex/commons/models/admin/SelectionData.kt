/*
 * Holds a string list and a selectedPosition that nothing here checks against the list's size.
 */
package com.talrabex.commons.models.admin

import java.io.Serializable

data class SelectionData(
        var selectedPosition: Int,
        var list: Array<String>
) : AdminData(SelectionData::class.simpleName!!), Serializable
