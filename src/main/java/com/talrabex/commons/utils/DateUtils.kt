/*
 * Formats the current moment as UTC text, year first down to milliseconds; the default locale can
 * change the digits used.
 */
package com.talrabex.commons.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateUtils {

    companion object {

        /**
         * Get capture time based on current UTC timezone.
         */
        fun getCaptureTimeNow(): String {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            return sdf.format(Date())
        }
    }
}
