package com.talrabex.commons.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider

class IntentUtils {

    companion object {
        /**
         * Extra keys of the automation result screen; the title key string differs from its
         * constant name.
         */
        const val INTENT_PARAM_AUTOMATION_RESULT_TITLE = "INTENT_PARAM_AUTOMATION_RESULT"
        const val INTENT_PARAM_AUTOMATION_RESULT_LIST = "INTENT_PARAM_AUTOMATION_RESULT_LIST"

        /**
         * Starts the app's launch activity in a fresh task, so an application context works too.
         */
        fun restartApp(context: Context) {
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }

        /**
         * Throws ActivityNotFoundException when nothing can open the URL.
         */
        fun openBrowserIntent(activity: Activity, url: String) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }

        /**
         * Opens this app's store page in the store app, or on the store's web site without one.
         */
        fun openStore(activity: Activity) {
            val id = activity.packageName
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
            } catch (e: ActivityNotFoundException) {
                openBrowserIntent(activity, "https://play.google.com/store/apps/details?id=$id")
            }
        }

        /**
         * Lets the user pick an app to open or share the link.
         */
        @JvmStatic
        fun openIntentChooser(context: Context, title: String, link: String) {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
            val chooser = Intent.createChooser(send, title)
            if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooser)
        }

        /**
         * Writes the JSON to a file named by the prefix and shares it through the app's
         * FileProvider (authority "<package>.fileprovider"). Nothing is shared when the file
         * can't be written.
         */
        fun shareJsonFile(activity: Activity, json: String, fileNamePrefix: String) {
            val file = FileUtils.convertJsonStringToJsonFile(fileNamePrefix, json) ?: return
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
            val send = Intent(Intent.ACTION_SEND).setType("application/json")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(Intent.createChooser(send, file.name))
        }
    }
}
