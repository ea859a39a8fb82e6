/*
 * A sealed set of navigation requests: move to the given directions, or go back.
 */
package com.talrabex.commons.navigation

import androidx.navigation.NavDirections

sealed class NavigationCommand {
    data class ToDirection(val directions: NavDirections) : NavigationCommand()
    data object Back : NavigationCommand()
}
