/*
 * Decides whether the installed build is too old by comparing its long version code with a minimum
 * that Remote Config already holds; callers act on the returned boolean.
 */
package com.melriro.firebase

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Force update: the installed version code is refused when it is below the minimum version code
 * in the activated remote config (no value there means no minimum). Reads the values already
 * activated, so it never waits on a fetch.
 */
class ForceUpdateUseCase {

    /** True when this version is no longer supported and the user must update. */
    fun checkVersion(context: Context): Boolean {
        val minimumVersionCode = FirebaseRemoteConfig.getInstance().getLong(KEY_MINIMUM_VERSION_CODE)
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // Strictly below: with a minimum of 120, code 119 gives true, while 120 and 121 give
        // false.
        return PackageInfoCompat.getLongVersionCode(packageInfo) < minimumVersionCode
    }

    private companion object {
        const val KEY_MINIMUM_VERSION_CODE = "minimum_version_code"
    }
}
