/*
 * Pairs a title with SelectionData and passes this class's simple name to AdminAction.
 */
package com.talrabex.commons.models.admin

import java.io.Serializable

data class SkipFlowAction(
    var title: String,
    var data: SelectionData
) : AdminAction(SkipFlowAction::class.simpleName!!), Serializable
