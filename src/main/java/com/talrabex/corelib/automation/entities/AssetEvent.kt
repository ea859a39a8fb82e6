/*
 * Describes an asset of some media type with an optional file name, performed flag, error and
 * distance; equality and hashing use every field except current_distance.
 */
package com.talrabex.corelib.automation.entities

data class AssetEvent(
        val assets_type: AssetEventType,
        val file_name : String?,
        val preformed : Boolean?,
        val error : String?,
        val current_distance: Float?
    ) {
        override fun toString(): String {
            return "AssetEvent(assets_type='$assets_type', file_name=$file_name, preformed=$preformed, error=$error, current_distance=$current_distance)"
        }

        /**
         * Distance is left out, so two events for the same file and outcome at different distances
         * are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as AssetEvent

            if (assets_type != other.assets_type) return false
            if (file_name != other.file_name) return false
            if (preformed != other.preformed) return false
            if (error != other.error) return false

            return true
        }

        override fun hashCode(): Int {
            var result = assets_type.hashCode()
            // Each nullable field contributes 0 when null, then is folded in with the usual 31
            // multiplier.
            result = 31 * result + (file_name?.hashCode() ?: 0)
            result = 31 * result + (preformed?.hashCode() ?: 0)
            result = 31 * result + (error?.hashCode() ?: 0)
            return result
        }
    }
