/*
 * Holds the content-provider address and column names used to query admin records, a user-id
 * length check, and a shared Gson instance. The instance is built with custom deserializers for
 * AdminAction and AdminData, so action lists in the JSON become typed action objects. JSON strings
 * become AdminApp objects, with blank input treated as absent.
 */
package com.talrabex.corelib.admin

import android.net.Uri

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.talrabex.commons.models.admin.AdminAction
import com.talrabex.commons.models.admin.AdminActionClassDeserializer
import com.talrabex.commons.models.admin.AdminApp
import com.talrabex.commons.models.admin.AdminData
import com.talrabex.commons.models.admin.AdminDataClassDeserializer

object AdminUtils {

    private val TAG = AdminUtils::class.simpleName

    val PROVIDER_NAME = "com.melriro.admin.provider"
    val ROUTE_PROVIDER_NAME = "admin"
    val URL = "content://" + PROVIDER_NAME + '/' + ROUTE_PROVIDER_NAME
    val CONTENT_URI = Uri.parse(URL)

    const val USER_ID_MAX_LENGTH = 36

    /**
     * Column names requested in the projection and used in the id selection clause.
     */
    val id = "id"
    val adminDataJson = "admin_data_json"

    fun checkIfUserIDValid(userID: String): Boolean {
        // A user id is valid only with 1 to 36 characters; a 37-character id fails.
        val userIDValidLength = userID.isNotEmpty() && userID.length <= USER_ID_MAX_LENGTH
        return userIDValidLength
    }


    val gson = GsonBuilder().registerTypeAdapter(
        AdminAction::class.java,
        AdminActionClassDeserializer()
    ).registerTypeAdapter(
        AdminData::class.java,
        AdminDataClassDeserializer()
    )
        .create()


    /**
     * Blank strings convert to null and are dropped, so the result can be shorter than the input.
     */
    fun convertJsonsToApps(jsonAdminApps: List<String>): List<AdminApp> {
        val adminApps = mutableListOf<AdminApp>()
        jsonAdminApps.forEach {
            val adminApp = convertJsonToApp(it)
            adminApp?.let {
                adminApps.add(it)
            }

        }
        return adminApps
    }


    fun convertJsonToApp(jsonAdminApp: String): AdminApp? {
        // Whitespace-only input returns null without parsing; malformed JSON makes Gson throw
        // instead.
        return if (!jsonAdminApp.isBlank()) gson.fromJson<AdminApp>(
            jsonAdminApp,
            object : TypeToken<AdminApp>() {}.type
        ) else null
    }


}
