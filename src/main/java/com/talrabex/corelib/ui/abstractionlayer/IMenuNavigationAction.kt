/*
 * Declares one no-argument callback, onNavigateFromMenu, that implementing classes must provide.
 */
package com.talrabex.corelib.ui.abstractionlayer

interface IMenuNavigationAction {
    fun onNavigateFromMenu()
}
