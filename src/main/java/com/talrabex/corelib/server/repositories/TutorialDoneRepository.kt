/*
 * Reports a finished tutorial to the server on the IO dispatcher and returns the reply as an
 * INetworkResponse of CopyGlassTutorialResponse. Session and user ids go into the inherited
 * headers map. The SDK version, the device model and the tutorial id are sent as form parts built
 * with createPartFromString. handleApi runs the ILensesPdNetworkApi call and wraps its outcome.
 */
package com.talrabex.corelib.server.repositories

import android.content.Context
import android.os.Build
import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.sdk.config.GlassesOnSDKConfig
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences
import com.talrabex.corelib.server.NetworkService
import com.talrabex.corelib.server.api.ILensesPdNetworkApi
import com.talrabex.corelib.server.repositories.base.BaseRepository
import com.talrabex.corelib.server.responses.CopyGlassTutorialResponse
import com.talrabex.corelib.server.responses.INetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

class TutorialDoneRepository(context: Context) : BaseRepository<CopyGlassTutorialResponse>(context) {
    private val TAG = TutorialDoneRepository::class.simpleName

    suspend fun doRequest(tutorialId: String): INetworkResponse<CopyGlassTutorialResponse> = withContext(Dispatchers.IO){
        Logger.i(TAG, "$TAG: doRequest")

        // Both ids are set again on every call, replacing any values a previous request left in
        // the shared headers map.
        headers["GlassesOn-Session-Id"] = GlassesOnSDKConfig.getInstance(context).sessionId
        headers["GlassesOn-User-Id"] = GlassesOnSDKConfig.getInstance(context).userId

        // The map keys are the form field names the request sends, and each value is turned into a
        // RequestBody before it is added.
        val photoBodyMap = hashMapOf<String, RequestBody>()
        photoBodyMap["version"] = createPartFromString(GlassesOnSDKPreferences.version)
        // Build.MODEL is the Android platform's end-user model name of the device running the SDK.
        photoBodyMap["phone_model"] = createPartFromString(Build.MODEL)
        // tutorialId is sent exactly as given and is not checked for empty or blank input.
        photoBodyMap["tutorial"] = createPartFromString(tutorialId)

        handleApi {
            NetworkService.getApiService(ILensesPdNetworkApi::class.java).tutorialIsDoneRequest(headers, photoBodyMap)
        }
    }
}
