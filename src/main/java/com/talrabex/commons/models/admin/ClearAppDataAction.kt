/*
 * Pairs a title with BooleanData and passes this class's simple name to AdminAction.
 */
package com.talrabex.commons.models.admin

import java.io.Serializable

data class ClearAppDataAction(
    var title: String,
    var data: BooleanData
) : AdminAction(ClearAppDataAction::class.simpleName!!), Serializable
