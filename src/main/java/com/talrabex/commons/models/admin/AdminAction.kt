package com.talrabex.commons.models.admin

import java.io.Serializable

/**
 * Base of the admin app's actions; type is the subclass's simple name, which
 * AdminActionClassDeserializer switches on.
 */
open class AdminAction(val type: String) : Serializable
