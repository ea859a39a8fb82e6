/*
 * Enumerates three About screen text groups that can carry a custom color.
 */
package com.talrabex.corelib.ui.models

enum class AboutScreenTextsWithCustomColor {
    MANUFACTURER,
    AUTHORIZED,
    PATENT
}
