/*
 * Holds an app's id, name, package name and admin actions.
 */
package com.talrabex.commons.models.admin

import java.io.Serializable

data class AdminApp(
    var id: Long,
    var name: String,
    var packageName: String,
    var actions: List<AdminAction>
) : Serializable {
    /**
     * Equality and hashing use only id, ignoring name, package and actions.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AdminApp

        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
