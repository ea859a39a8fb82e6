/*
 * Asks the server for calibration data for this device's phone model and returns it as an
 * INetworkResponse of DeviceCalibrationResponse. doRequest runs on the IO dispatcher. It sets a
 * flow-id header, builds a JSON body whose only field is phone_model, and hands the API call to
 * the inherited handleApi.
 */
package com.talrabex.corelib.server.repositories

import android.content.Context
import android.os.Build
import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.sdk.id.UserIdentificationService
import com.talrabex.corelib.server.NetworkService
import com.talrabex.corelib.server.api.IBaseNetworkApi
import com.talrabex.corelib.server.repositories.base.BaseRepository
import com.talrabex.corelib.server.responses.DeviceCalibrationResponse
import com.talrabex.corelib.server.responses.INetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDeviceCalibrationInfoRepository(context: Context) : BaseRepository<DeviceCalibrationResponse>(context) {

    private val TAG = "javaClass"

    suspend fun doRequest(): INetworkResponse<DeviceCalibrationResponse> {
        return withContext(Dispatchers.IO) {

            Logger.i(TAG, TAG + ": doRequest")

            // This writes into the inherited headers map, so the flow id stays set for any later
            // request made through the same instance.
            headers["GlassesOn-Flow-Id"] = UserIdentificationService.get(context).flowId

            val requestBodyMap = HashMap<String, String>()
            requestBodyMap["phone_model"] = Build.MODEL

            val requestBody = createJsonRequestBody(requestBodyMap)

            handleApi {
                NetworkService.getApiService(IBaseNetworkApi::class.java).getDeviceCalibrationInfo(headers, requestBody)
            }
        }
    }
}
