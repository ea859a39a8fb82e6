/*
 * Kind of computer screen the user chose in the selector.
 */
package com.talrabex.corelib.ui.fragments

enum class ScreenType { LAPTOP, DESKTOP }
