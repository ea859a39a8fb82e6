/*
 * Returns the device manufacturer reported by the Android build properties.
 */
package com.talrabex.commons.utils

import android.os.Build

class DeviceUtils {

    companion object {
        fun getDeviceBrand(): String {
            var deviceBrand = Build.MANUFACTURER
            return deviceBrand
        }
    }
}
