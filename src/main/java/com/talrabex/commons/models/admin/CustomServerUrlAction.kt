/*
 * Pairs a title with TextData and passes this class's simple name to the AdminAction constructor.
 */
package com.talrabex.commons.models.admin

import java.io.Serializable

data class CustomServerUrlAction(
    var title: String,
    var data: TextData
) : AdminAction(CustomServerUrlAction::class.simpleName!!), Serializable
