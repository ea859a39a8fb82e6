/*
 * A titled action carrying SelectionData, tagged with its class name for deserialization.
 */
package com.talrabex.commons.models.admin

import java.io.Serializable

data class ChangeServerAddressAction (
    var title: String,
    var data: SelectionData
) : AdminAction(
    type = ChangeServerAddressAction::class.simpleName!!,
), Serializable
