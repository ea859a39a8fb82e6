/*
 * Gives one 100 ms vibration at the default strength, returning without action when no Vibrator
 * service exists or the device has no vibrator.
 */
package com.talrabex.commons.utils

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

class VibrationUtils {

    companion object {
        /**
         * True only when the service exists and reports vibrator hardware.
         */
        private fun isVibrationSupported(context: Context): Boolean {
            val vibrator = context.getSystemService(Vibrator::class.java)
            return vibrator != null && vibrator.hasVibrator()
        }

        fun performHapticVibration(context: Context) {
            val vibrator = context.getSystemService(Vibrator::class.java) // Get vibrator instance.

            if (!isVibrationSupported(context)) {
                return // Don't attempt to vibrate if the device doesn't support vibration.
            }

            vibrator?.vibrate(
                VibrationEffect.createOneShot(
                    100,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        }
    }
}
