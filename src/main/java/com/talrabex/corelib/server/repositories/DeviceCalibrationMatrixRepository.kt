/*
 * Sends one calibration frame as a multipart upload on the IO dispatcher and returns the server's
 * parsed actions wrapped in a network response. Besides the image part held by the parent
 * repository, the request carries identification headers and two optional text parts.
 */
package com.talrabex.corelib.server.repositories

import android.content.Context
import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.actions.BaseAction
import com.talrabex.corelib.camera.frames.data.RequestData
import com.talrabex.corelib.sdk.config.GlassesOnSDKConfig
import com.talrabex.corelib.sdk.id.UserIdentificationService
import com.talrabex.corelib.server.NetworkService
import com.talrabex.corelib.server.api.IDeviceCalibrationMatrixNetworkApi
import com.talrabex.corelib.server.responses.INetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Uploads the frame of one calibration position, as multipart, to the upload URL the device
 * calibration page named; the server answers with the next actions.
 */
class DeviceCalibrationMatrixRepository(context: Context, requestData: RequestData) :
    ImageMultiPartRepository<Array<BaseAction>>(context, requestData) {
    private val TAG = DeviceCalibrationMatrixRepository::class.simpleName

    suspend fun doRequest(
        uploadUrl: String?,
        calibrationId: String?,
        positionKey: String?
    ): INetworkResponse<Array<BaseAction>?> = withContext(Dispatchers.IO) {
        Logger.i(TAG, "$TAG: doRequest position [$positionKey]")
        // The test, session and flow ids are read from their services on every call, so each
        // upload carries the values current at that moment.
        headers["GlassesOn-Test-Id"] = UserIdentificationService.get(context).testId
        headers["GlassesOn-Session-Id"] = GlassesOnSDKConfig.getInstance(context).sessionId
        headers["GlassesOn-Flow-Id"] = UserIdentificationService.get(context).flowId
        // A new random id on every call, so two uploads of the same position still carry different
        // save ids.
        headers["GlassesOn-Save-Id"] = UUID.randomUUID().toString()
        // A null calibration id or position key leaves that part out of the request rather than
        // sending an empty value.
        calibrationId?.let { partMap["calibrationId"] = createPartFromString(it) }
        positionKey?.let { partMap["positionKey"] = createPartFromString(it) }

        // The network call runs inside withContext on the IO dispatcher, so callers may start
        // doRequest from the main thread. uploadUrl is passed through unchanged, even when it is
        // null.
        handleApi {
            NetworkService.getApiService(IDeviceCalibrationMatrixNetworkApi::class.java)
                .uploadMatrixImagesRequest(uploadUrl, headers, partMap, partImage)
        }
    }
}
