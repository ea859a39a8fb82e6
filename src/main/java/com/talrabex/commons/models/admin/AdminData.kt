package com.talrabex.commons.models.admin

import java.io.Serializable

/**
 * Base of an admin action's data; type is the subclass's simple name, which
 * AdminDataClassDeserializer switches on.
 */
open class AdminData(val type: String) : Serializable
