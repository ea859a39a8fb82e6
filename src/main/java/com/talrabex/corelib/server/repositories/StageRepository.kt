/*
 * Asks the server for the current stage and returns the result as an INetworkResponse of
 * StageResponse, doing the work on the IO dispatcher. Each call first writes identifying values
 * from the SDK config, the tilt session manager, the user identification service and the
 * preferences into the headers map inherited from BaseRepository. It then hands the API call to
 * handleApi.
 */
package com.talrabex.corelib.server.repositories

import android.content.Context
import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.sdk.config.GlassesOnSDKConfig
import com.talrabex.corelib.sdk.id.UserIdentificationService
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences
import com.talrabex.corelib.server.NetworkService
import com.talrabex.corelib.server.api.IBaseNetworkApi
import com.talrabex.corelib.server.repositories.base.BaseRepository
import com.talrabex.corelib.server.responses.INetworkResponse
import com.talrabex.corelib.server.responses.StageResponse
import com.talrabex.corelib.tilt.TiltSessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StageRepository(context: Context) : BaseRepository<StageRepository>(context) {
    private val TAG = StageRepository::class.simpleName

    suspend fun doRequest(): INetworkResponse<StageResponse> = withContext(Dispatchers.IO) {
        Logger.i(TAG, "$TAG: doRequest")

        // Header values are read fresh on every call, so a changed session or user id is picked
        // up. Because headers is inherited state, each key set here overwrites whatever an earlier
        // call left under it.
        headers["GlassesOn-Session-Id"] = GlassesOnSDKConfig.getInstance(context).sessionId
        headers["GlassesOn-User-Id"] = GlassesOnSDKConfig.getInstance(context).userId
        headers["GlassesOn-Tilt-Session-Id"] = TiltSessionManager.get().currentSessionId
        headers["GlassesOn-Flow-Id"] = UserIdentificationService.get(context).flowId
        // The repeat-scan value goes through toString because the header map holds text values.
        headers["GlassesOn-Repeat-Scan"] = GlassesOnSDKPreferences.getRepeatScan().toString()

        // The API call is passed as a lambda so that the base class runs it and builds the
        // INetworkResponse, which withContext then returns as the method's result.
        handleApi {
            NetworkService
                .getApiService(IBaseNetworkApi::class.java)
                .stageRequest(headers, "")
        }
    }
}
