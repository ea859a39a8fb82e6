package com.talrabex.corelib.automation.entities

/**
 * The allowed range by the server
 */
enum class AllowedRangeType {
    /**
     * Defines the type when the COVER must return to 0 to enable it to enter READY state
     */
    touch_zero,

    /**
     * Defines the type when the COVER  must be in the range defined in the optional event in order to execute the path
     * Examples:
     * could be the range between 0-11
     * or 6-14
     */
    extended_range
}
