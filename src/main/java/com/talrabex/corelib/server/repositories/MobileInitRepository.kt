/*
 * Sends the mobile init call on the IO dispatcher and returns the server's MobileInitResponse
 * wrapped in an INetworkResponse. Each call reads the SDK version and tags from
 * GlassesOnSDKPreferences, the model from Build, and the flow list from a string-array resource.
 * These values go to the API as separate arguments, together with the inherited headers. The
 * companion object holds content-type strings for assets.
 */
package com.talrabex.corelib.server.repositories

import android.content.Context
import android.os.Build
import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.R
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences
import com.talrabex.corelib.server.NetworkService
import com.talrabex.corelib.server.api.IBaseNetworkApi
import com.talrabex.corelib.server.repositories.base.BaseRepository
import com.talrabex.corelib.server.responses.INetworkResponse
import com.talrabex.corelib.server.responses.MobileInitResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the mobile init request with the SDK version, phone model, flows to load and tags
 */
class MobileInitRepository(context: Context) : BaseRepository<Boolean>(context) {
    private val TAG = "javaClass"

    suspend fun doRequest(): INetworkResponse<MobileInitResponse> {
        return withContext(Dispatchers.IO) {
            Logger.i(TAG, TAG + ": doRequest")

            val version = GlassesOnSDKPreferences.version
            val phoneModel = Build.MODEL
            // The flows sent come from the menu_items_to_load resource array, so changing that
            // resource changes what the server is asked to load.
            var flowsArray = context.resources.getStringArray(R.array.menu_items_to_load)

            var tags = GlassesOnSDKPreferences.getTags()

            handleApi {
                val api = NetworkService.getApiService(IBaseNetworkApi::class.java)
                // The response is the lambda's last expression, so handleApi receives it
                // unchanged.
                val response = api.mobileInitRequest(headers, version, phoneModel, flowsArray, tags)
                response
            }
        }
    }

    companion object {
        //content types of the assets
        const val ASSET_TYPE_VIDEO = "video/mp4"
        const val ASSET_TYPE_SOUND = "audio/mpeg"
        const val ASSET_TYPE_TEXT = "plain/text"
    }
}
