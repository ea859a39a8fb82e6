/*
 * Sends a pairing request and returns the server's answer as an array of actions. On the IO
 * dispatcher, doRequest writes flow, session, user and repeat-scan values into the headers map
 * inherited from BaseRepository. It then builds a map of string parts describing the socket, SDK
 * version, device and host app. Finally it passes the API call to the inherited handleApi, whose
 * result is returned as the INetworkResponse.
 */
package com.talrabex.corelib.server.repositories

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.actions.BaseAction
import com.talrabex.corelib.qr.branchio.BranchIOLinkData
import com.talrabex.corelib.sdk.config.GlassesOnSDKConfig
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences
import com.talrabex.corelib.server.NetworkService
import com.talrabex.corelib.server.api.ILensesPdNetworkApi
import com.talrabex.corelib.server.repositories.base.BaseRepository
import com.talrabex.corelib.server.responses.INetworkResponse
import com.talrabex.corelib.utils.HostAppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

class PairingRepository(context: Context) : BaseRepository<Array<BaseAction>>(context) {
    private val TAG: String = PairingRepository::class.java.simpleName

    /**
     * @param pairingUrl url the pairing request is sent to
     * @param branchIOLinkData model that contains the SocketId
     */
    suspend fun doRequest(pairingUrl: String, branchIOLinkData: BranchIOLinkData?): INetworkResponse<Array<BaseAction>> {
        // withContext(Dispatchers.IO) moves the preference and config reads, the part building and
        // the network call off the caller's thread, so doRequest can be called from the main
        // thread.
        return withContext(Dispatchers.IO) {
            Logger.i(TAG, "$TAG: doRequest")
            // add headers
            headers["GlassesOn-Flow-Id"] = GlassesOnSDKPreferences.flow
            headers["GlassesOn-Session-Id"] = GlassesOnSDKConfig.getInstance(context).sessionId
            headers["GlassesOn-User-Id"] = GlassesOnSDKConfig.getInstance(context).userId
            headers["GlassesOn-Repeat-Scan"] = GlassesOnSDKPreferences.getRepeatScan().toString()
            
            val partMap = HashMap<String, RequestBody?>()
            // A null branchIOLinkData yields an empty socketId.
            val socketId: String = if (branchIOLinkData != null) branchIOLinkData.socketId else ""
            // When socketId is empty, the socket_id part is left out entirely rather than sent as
            // an empty value.
            if (!TextUtils.isEmpty(socketId)) partMap["socket_id"] = createPartFromString(socketId)
            partMap["version"] = createPartFromString(GlassesOnSDKPreferences.version)
            partMap["phone_model"] = createPartFromString(Build.MODEL)
            // The SDK level is sent as its decimal text, for example 33 becomes "33".
            partMap["software_version"] = createPartFromString(Build.VERSION.SDK_INT.toString() + "")
            partMap["hostAppName"] = createPartFromString(HostAppUtils.get().getAppName(context))

            // The pairing call is wrapped in a lambda for handleApi, and its result becomes the
            // value returned from withContext.
            handleApi {
                NetworkService.getApiService(ILensesPdNetworkApi::class.java).
                    pairingRequest(pairingUrl, headers, partMap)
            }
        }
    }
}
