/*
 * Holds the settings for a bottom sheet dialog: text, icon, a layout flag, and callbacks for the
 * button and for dismissal.
 */
package com.talrabex.corelib.ui.models

data class BottomDialogSheetData(
    val title: String = "",
    val message: String = "",
    val iconResource: Int,
    val buttonText: String = "",
    val isPdLayout: Boolean = false,
    val onButtonClick: () -> Unit,
    val onDismissListener: () -> Unit,
    val hideNavigationButtons: Boolean
)
