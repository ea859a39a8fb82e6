/*
 * Holds one SDK event as a flat serializable record: a required EventType plus many optional
 * fields, each left null unless the producer sets it. Only value can change after construction,
 * and ts defaults to the wall-clock millisecond at creation.
 */
package com.talrabex.corelib.automation.entities

import com.talrabex.corelib.automation.enums.EventType
import java.io.Serializable

/**
 * Data-class equals and hashCode cover every constructor field, ts included, so two events built a
 * millisecond apart with otherwise equal fields compare unequal unless ts is passed explicitly.
 * Java serialization also requires EventType to be serializable.
 */
data class SdkEvent(
    val ts: Long = System.currentTimeMillis(),
    var value: String? = null,
    val type: EventType,
    val current_distance: Float? = null,
    val event_trigger: String? = null,
    val id: String? = null,
    val eye: String? = null,
    val displaying: Boolean? = null,
    val preformed: Boolean? = null,
    val error: String? = null,
    val asset_type: String? = null,
    val file_name: String? = null,
    val gauge_value: Float? = null,
    val is_value_float: Boolean? = null,
    val direction: String? = null,
    val min_distance: Float? = null,
    val max_distance: Float? = null,
    val image_rotation_angle_degrees: Float? = null,
    val image_rotation_angle_radians: Double? = null,
    val calculated_scale: Float? = null,
    val image_size_mm: Float? = null,
    val image_name: String? = null,
    val target_policy_force_animate: Boolean? = null,
    val destination: Float? = null,
    val nominal_destination: Float? = null,
    val start_difference: Float? = null,
    val last_distance: Float? = null,
    val is_steady: Boolean? = null,
    val timer_started: Boolean? = null,
    val timer_duration: Int? = null,
    val stream: String? = null,
    val value_percentage: String? = null,
    val name: String? = null,
    val state: String? = null,
    val displayed: Boolean? = null,
    val assets_type: String? = null,
    val scale: Float? = null,
    val min: Float? = null,
    val max: Float? = null,
    val isSteady: Boolean? = null,
    val text: String? = null,
    val progress: String? = null
) : Serializable
