/*
 * A titled action carrying ColorsData, tagged with its class name for deserialization.
 */
package com.talrabex.commons.models.admin

import java.io.Serializable

data class ChangeColorsAction (
    var title: String,
    var data: ColorsData
) : AdminAction(
    type = ChangeColorsAction::class.simpleName!!,
), Serializable
