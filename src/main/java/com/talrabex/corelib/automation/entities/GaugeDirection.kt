/*
 * Direction values for GaugeEvent, where a null direction is the default.
 */
package com.talrabex.corelib.automation.entities

enum class GaugeDirection { move_further, move_closer }
