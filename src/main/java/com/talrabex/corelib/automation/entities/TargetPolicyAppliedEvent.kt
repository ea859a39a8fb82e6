/*
 * Records the values in force when a target policy was applied: rotation in two units, scale,
 * image size and name, a force-animate flag, destination, distance and a trigger label. Equality
 * and hashing are hand-written so that two events differing only in distance compare equal, while
 * the generated toString and copy still include current_distance.
 */
package com.talrabex.corelib.automation.entities

data class TargetPolicyAppliedEvent(
    val image_rotation_angle_degrees: Float?,
    val image_rotation_angle_radians: Double?,
    val calculated_scale: Float?,
    val image_size_mm: Float?,
    val image_name: String?,
    val target_policy_force_animate: Boolean?,
    val destination: Float?,
    val current_distance: Float?,
    val event_trigger: String?
) {
    // current_distance is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TargetPolicyAppliedEvent
        if (image_rotation_angle_degrees != other.image_rotation_angle_degrees) return false
        // Degrees and radians are compared separately; nothing here checks that both describe the
        // same angle.
        if (image_rotation_angle_radians != other.image_rotation_angle_radians) return false
        if (calculated_scale != other.calculated_scale) return false
        if (image_size_mm != other.image_size_mm) return false
        if (image_name != other.image_name) return false
        if (target_policy_force_animate != other.target_policy_force_animate) return false
        if (destination != other.destination) return false
        if (event_trigger != other.event_trigger) return false
        return true
    }

    override fun hashCode(): Int {
        // Each nullable field folds in as 0 when null, matching equals, where two nulls count as
        // equal.
        var result = image_rotation_angle_degrees?.hashCode() ?: 0
        result = 31 * result + (image_rotation_angle_radians?.hashCode() ?: 0)
        result = 31 * result + (calculated_scale?.hashCode() ?: 0)
        result = 31 * result + (image_size_mm?.hashCode() ?: 0)
        result = 31 * result + (image_name?.hashCode() ?: 0)
        result = 31 * result + (target_policy_force_animate?.hashCode() ?: 0)
        result = 31 * result + (destination?.hashCode() ?: 0)
        result = 31 * result + (event_trigger?.hashCode() ?: 0)
        return result
    }
}
