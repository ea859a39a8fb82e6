/*
 * A titled action carrying SelectionData, tagged with its class name for deserialization.
 */
package com.talrabex.commons.models.admin

import java.io.Serializable

data class ChangeHostSiteAction (
    var title: String,
    var data: SelectionData,
) : AdminAction(
    type = ChangeHostSiteAction::class.simpleName!!,
), Serializable
