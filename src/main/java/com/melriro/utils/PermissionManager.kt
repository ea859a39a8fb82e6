/*
 * Asks at runtime for permission to post notifications, only on Android 13 and later, where it is
 * a runtime permission, and only when it is not already granted.
 */
package com.melriro.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionManager {
    companion object {
        private const val RC_PERMISSION_NOTIFICATIONS = 33

        fun requireNotificationsPermission(activity: Activity) {
            // Android 13+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The request result reaches the activity's onRequestPermissionsResult with
                // request code 33; this method neither waits for it nor reports it.
                if (ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    (ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        RC_PERMISSION_NOTIFICATIONS
                    ))
                }
            }
        }
    }
}
