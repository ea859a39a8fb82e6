/*
 * Cover sides, including both and none, used by CoverSideEvent.
 */
package com.talrabex.corelib.automation.entities

enum class EventCoverSide {left, right, both, none}
