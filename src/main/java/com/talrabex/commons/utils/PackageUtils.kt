package com.talrabex.commons.utils

import android.content.Context

class PackageUtils {

    companion object {
        /**
         * The installed version name, or "" when it can't be read.
         */
        fun getAppVersion(context: Context): String =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
