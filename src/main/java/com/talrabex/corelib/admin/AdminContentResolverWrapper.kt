/*
 * Loads admin configuration JSON from a content provider and copies selected settings into the SDK
 * preference stores. The constructor reads the app-specific record only when
 * GoAdminPreferences.adminAppId is positive. Only if that record parses does it apply, in order,
 * the environment, host URL, debug flag, skip-flow flags and the data-clear request. It then
 * always loads the global record under id "0". Both records are cached in fields, and each getter
 * scans the cached action list, where the last matching action wins.
 */
package com.talrabex.corelib.admin

import android.app.ActivityManager
import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import com.talrabex.commons.environment.EnvironmentHandler
import com.talrabex.commons.models.admin.AdminApp
import com.talrabex.commons.models.admin.ChangeColorsAction
import com.talrabex.commons.models.admin.ChangeEnvAction
import com.talrabex.commons.models.admin.ChangeHostSiteAction
import com.talrabex.commons.models.admin.ChangeUserIdAction
import com.talrabex.commons.models.admin.ClearAppDataAction
import com.talrabex.commons.models.admin.ColorsData
import com.talrabex.commons.models.admin.CustomServerUrlAction
import com.talrabex.commons.models.admin.EnableDebugAction
import com.talrabex.commons.models.admin.SkipFlowAction
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences
import com.talrabex.corelib.sdk.preferences.GoAdminPreferences

import java.util.Locale

/**
 * Reads the admin app configuration from the admin content provider and applies it to the SDK
 * preferences.
 */
class AdminContentResolverWrapper(context: Context) {

    /**
     * Cached app-specific record; once non-null, initAppData returns it without querying again,
     * and every app-specific getter falls back to its default while it is null.
     */
    private var appDataAdmin: AdminApp? = null
    /**
     * Global record; in this class only getAdminUserID reads it.
     */
    private var appDataAdminGlobal: AdminApp? = null
    private var contentResolver: ContentResolver
    /**
     * Row id of the global record, appended to CONTENT_URI and also passed as the selection
     * argument.
     */
    private var GLOBAL_ID = "0"

    val TAG = AdminContentResolverWrapper::class.simpleName

    init {
        contentResolver = context.contentResolver
        val adminClientId = GoAdminPreferences.adminAppId

        // Ids of zero or below skip the app-specific record entirely, so no app-specific
        // preference is written.
        if(adminClientId > 0){
            initAppData(adminClientId.toString())

            // convertJsonToApp yields null when no row came back or the JSON is blank, and then no
            // preference is touched.
            if(appDataAdmin != null){
                initDefaultEnv(context)
                initHostUrl()
                initIsDebugMode(context)
                initSkipFlows()
                initClearAppData(context)
            }
        }
        // Runs whatever the admin id is, so a global ChangeUserIdAction is still visible to
        // getAdminUserID.
        initAppDataGlobal()
    }



    private fun initHostUrl() {
        val urlToUse = getAdminHostUrl()
        // Both preferences get the same value: a CustomServerUrlAction value if one exists,
        // otherwise the URL derived from environment and host site.
        GlassesOnSDKPreferences.setEnvironmentUrl(urlToUse)
        GlassesOnSDKPreferences.initHostUrl = urlToUse
    }

    private fun initClearAppData(context: Context) {
        val needToClearData = getAdminNeedToClearData()

        // The wipe runs only when the last ClearAppDataAction carries true.
        if(needToClearData){
            val activityManager: ActivityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.clearApplicationUserData()
        }
    }

    private fun initSkipFlows() {
        // Each display flag is the inverse of needToSkipFlow, so a flow stays on unless a
        // SkipFlowAction selects its name, e.g. a selected "Setup" turns the setup flow off.
        GoAdminPreferences.isDisplayOnboardingPageFromApi(!needToSkipFlow("on boarding"))

        GoAdminPreferences.isGoEyesDisplaySetupFlow(!needToSkipFlow("setup"))

        GoAdminPreferences.isGoEyesDisplayQuestionnaire(!needToSkipFlow("questionnaire"))

        GoAdminPreferences.isGoEyesShowClinical(!needToSkipFlow("clinical"))

        GoAdminPreferences.isGoEyesFFCFlowOn(!needToSkipFlow("ffc"))
    }

    private fun initIsDebugMode(context: Context) {
        GoAdminPreferences.isGoEyesDebugMode(getAdminIsDebugMode())
    }


    private fun initDefaultEnv(context: Context) {
        val envToUse = getAdminEnv()
        GlassesOnSDKPreferences.environment = envToUse
        // Normalises case for the PHI setting, e.g. "STAGING" becomes "staging" and then
        // "Staging".
        GoAdminPreferences.phiEnv(
            envToUse.lowercase(Locale.ROOT).replaceFirstChar(Char::uppercase)
        )

    }


    // app specific one
    fun initAppData(appId: String?): AdminApp? {
        // A null result is not cached, so a later call queries the provider again.
        if (appDataAdmin == null) {
            val projection = arrayOf(
                AdminUtils.id,
                AdminUtils.adminDataJson
            )

            // With an id, the id is appended to the URI and also sent as the selection argument
            // through lastPathSegment; with null, all rows are requested in ascending id order.
            val cursor = if (appId != null) {
                val uri =
                    Uri.withAppendedPath(
                        AdminUtils.CONTENT_URI, appId
                    )
                contentResolver.query(
                    uri, projection, AdminUtils.id + " = ?",
                    arrayOf(uri.lastPathSegment), null
                )
            } else {
                contentResolver.query(
                    AdminUtils.CONTENT_URI, projection, null, null, AdminUtils.id + " ASC"
                )
            }

            var jsonAdminApp = ""
            // When several rows come back, only the JSON of the row sorted last survives the loop.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val id = cursor.getString(cursor.getColumnIndex(AdminUtils.id))
                    jsonAdminApp =
                        cursor.getString(cursor.getColumnIndex(AdminUtils.adminDataJson))
                } while (cursor.moveToNext())
            }
            cursor?.close()
            // The empty default means no rows produce a null record rather than an exception.
            appDataAdmin = AdminUtils.convertJsonToApp(jsonAdminApp)
        }
        return appDataAdmin
    }

    // global one
    fun initAppDataGlobal(): AdminApp? {
        if (appDataAdminGlobal == null) {
            val projection = arrayOf(
                AdminUtils.id,
                AdminUtils.adminDataJson
            )

            val uri =
                Uri.withAppendedPath(
                    AdminUtils.CONTENT_URI, GLOBAL_ID
                )

            val cursor = contentResolver.query(
                uri, projection, AdminUtils.id + " = ?",
                arrayOf(uri.lastPathSegment), null
            )

            // Unlike initAppData, a null cursor leaves appDataAdminGlobal null without calling
            // convertJsonToApp.
            if (cursor != null) {
                var jsonAdminApp = ""
                if (cursor.moveToFirst()) {
                    do {
                        val id = cursor.getString(cursor.getColumnIndex(AdminUtils.id))
                        jsonAdminApp =
                            cursor.getString(cursor.getColumnIndex(AdminUtils.adminDataJson))
                    } while (cursor.moveToNext())
                }
                cursor.close()
                appDataAdminGlobal = AdminUtils.convertJsonToApp(jsonAdminApp)

            }
        }
        return appDataAdminGlobal

    }


    fun getAdminUserID(): String {
        var userIDToUse = ""
        if (appDataAdmin != null) {
            appDataAdmin?.actions?.forEach { adminAction ->
                if (adminAction is ChangeUserIdAction) {
                    userIDToUse = adminAction.data.value
                }
            }
        }

        // The global record is scanned after the app record, so its ChangeUserIdAction overrides
        // the app-specific one; the result is empty if neither has one.
        if (appDataAdminGlobal != null) {
            appDataAdminGlobal?.actions?.forEach { adminAction ->
                if (adminAction is ChangeUserIdAction) {
                    userIDToUse = adminAction.data.value
                }
            }
        }

        return userIDToUse
    }


    fun getAdminEnv(): String {
        // Stays "STAGING" when there is no record or no ChangeEnvAction; otherwise it is the list
        // entry at selectedPosition of the last such action.
        var envToUse = "STAGING"
        if (appDataAdmin != null) {
            appDataAdmin?.actions?.forEach { adminAction ->
                if (adminAction is ChangeEnvAction) {
                    envToUse =
                        adminAction.data.list[adminAction.data.selectedPosition]
                }
            }
        }
        return envToUse

    }


    fun getAdminHostUrl(): String {
        // if admin has no data, an empty url is returned
        var urlToUse = ""
        if (appDataAdmin != null) {
            // Because getAdminEnv defaults to "STAGING", this check fails only when the selected
            // list entry is itself empty.
            if (getAdminEnv().isNotEmpty()) {
                urlToUse = EnvironmentHandler.getEnvironmentUrl(
                    getAdminEnv(),
                    getAdminHostSiteEnv()
                )
            }


            // Applied after the derived URL, so a custom server URL always replaces it.
            appDataAdmin?.actions?.forEach { adminAction ->
                if (adminAction is CustomServerUrlAction) {
                    urlToUse = adminAction.data.value
                }
            }
        }
        return urlToUse
    }


    private fun getAdminHostSiteEnv(): String {
        // "US" is used when no ChangeHostSiteAction exists, so the environment URL is still
        // resolvable.
        var hostSite = "US"
        if (appDataAdmin != null) {
            appDataAdmin?.actions?.forEach { adminAction ->
                if (adminAction is ChangeHostSiteAction) {
                    hostSite = adminAction.data.list[adminAction.data.selectedPosition]
                }
            }
        }
        return hostSite
    }


    fun getAdminIsDebugMode(): Boolean{
        // Debug stays off unless the last EnableDebugAction in the app record carries true.
        var isDebugModeToUse = false

        if(appDataAdmin != null) {
            appDataAdmin?.actions?.forEach { adminAction ->
                if (adminAction is EnableDebugAction) {
                    isDebugModeToUse = adminAction.data.value
                }
            }
        }
        return isDebugModeToUse
    }


    fun getAdminNeedToClearData(): Boolean{
        var needToClearDataToUse = false

        if(appDataAdmin != null) {
            appDataAdmin?.actions?.forEach { adminAction ->
                if (adminAction is ClearAppDataAction) {
                    needToClearDataToUse = adminAction.data.value
                }
            }
        }
        return needToClearDataToUse
    }



    fun getAdminColors(): ColorsData?{
        // Null when there is no app record or no ChangeColorsAction; otherwise the data of the
        // last such action.
        var colorsData : ColorsData? = null

        if(appDataAdmin != null) {
            appDataAdmin?.actions?.forEach { adminAction ->
                if (adminAction is ChangeColorsAction) {
                    colorsData = adminAction.data
                }
            }
        }

        return colorsData
    }



    fun needToSkipFlow(flowToCheck : String) : Boolean{

        // Returns true on the first SkipFlowAction whose selected entry matches, and returns false
        // when there is no app record.
        appDataAdmin?.let {
            it.actions?.forEach { adminAction ->
                if(adminAction is SkipFlowAction){
                    // The comparison ignores case, so "FFC" and "ffc" both match.
                    if(flowToCheck.equals(adminAction.data.list[adminAction.data.selectedPosition], true)){
                        return true
                    }
                }
            }
        }
        return false
    }

}
