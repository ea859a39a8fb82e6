/*
 * The two destination kinds whose value alone decides DestinationEvent equality.
 */
package com.talrabex.corelib.automation.entities

enum class DestinationType { OOD, ID }
