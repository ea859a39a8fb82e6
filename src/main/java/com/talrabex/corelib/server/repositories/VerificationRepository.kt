/*
 * Builds and sends a verification request as a multipart upload and returns the server's answer as
 * an array of actions. doRequest runs on the IO dispatcher and fills the inherited headers and
 * partMap with flow, session, user and save identifiers, the current instruction-action state, and
 * device and camera details. It then passes the request through handleApi. The cropped image part
 * decides which overload of verificationRequest is called.
 */
package com.talrabex.corelib.server.repositories

import android.content.Context
import com.talrabex.commons.logs.Logger
import com.talrabex.commons.managers.GsonManager
import com.talrabex.commons.utils.DeviceUtils
import com.talrabex.corelib.actions.BaseAction
import com.talrabex.corelib.actions.managers.TargetsValidService
import com.talrabex.corelib.camera.GlassesOnCameraManager
import com.talrabex.corelib.camera.frames.data.RequestData
import com.talrabex.corelib.displayMetrics.GlassesOnDisplayMetricsManager
import com.talrabex.corelib.sdk.config.GlassesOnSDKConfig
import com.talrabex.corelib.sdk.id.UserIdentificationService
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences
import com.talrabex.corelib.server.NetworkService
import com.talrabex.corelib.server.api.IBaseNetworkApi
import com.talrabex.corelib.server.responses.INetworkResponse
import com.talrabex.corelib.sound.LastInstructionActionsHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Open, so subclasses can override doRequest. The base class supplies headers, partMap, the image
 * parts and handleApi.
 */
open class VerificationRepository(context: Context, requestData: RequestData) : ImageMultiPartRepository<Array<BaseAction>>(context, requestData) {
    private val TAG = VerificationRepository::class.simpleName

    open suspend fun doRequest(
        url: String,
        saveid: String?
    ): INetworkResponse<Array<BaseAction>> {
        return withContext(Dispatchers.IO) {
            Logger.i(
                TAG,
                "$TAG: doRequest FLOWID = ${UserIdentificationService.get(context).flowId} SESSIONID  = ${GlassesOnSDKConfig.getInstance(context).sessionId}"
            )
            // A null or empty saveid is replaced by a new random UUID, so every request carries a
            // save id. For example, "" becomes a fresh UUID, while "abc" is kept as "abc".
            val saveId = saveid.isNullOrEmpty().let {
                if (it) UUID.randomUUID().toString() else saveid
            }
            // The non-null assertion cannot fail here, because both branches above yield a
            // non-null string.
            headers["GlassesOn-Save-Id"] = saveId!!
            headers["GlassesOn-Flow-Id"] = UserIdentificationService.get(context).flowId
            headers["GlassesOn-Test-Id"] = UserIdentificationService.get(context).testId
            headers["GlassesOn-Session-Id"] = GlassesOnSDKConfig.getInstance(context).sessionId
            headers["GlassesOn-User-Id"] = GlassesOnSDKConfig.getInstance(context).userId
            headers["GlassesOn-Timeout"] = "60"
            headers["GlassesOn-Repeat-Scan"] = GlassesOnSDKPreferences.getRepeatScan().toString()

            // The action fields are read from the shared LastInstructionActionsHolder at call
            // time, so they describe whatever state it holds when the request is built.
            val currentActionId = LastInstructionActionsHolder.getInstance().lastInstructionActionId

            partMap["current_action_id"] = createPartFromString(currentActionId)
            partMap["count_action_id"] =
                createPartFromString(LastInstructionActionsHolder.getInstance().lastInstructionActionCount.toString())
            partMap["executed_actions"] =
                createPartFromString(LastInstructionActionsHolder.getInstance().executedInstructionActionsString)
            partMap["targets_valid"] =
                createPartFromString(TargetsValidService.getInstance().isTargetsIsValid.toString())
            // The device_brand, cameras and screen parts are added only when their source returns
            // non-null. When a source returns null, that key is simply not written.
            DeviceUtils.getDeviceBrand()?.let {
                partMap["device_brand"] = createPartFromString(it)
            }
            GlassesOnCameraManager.getAllCamerasOnDevice()?.let {
                // The camera list and the display metrics are serialized to JSON with the shared
                // Gson instance before being sent as text parts.
                val camerasJson = GsonManager.getInstance().gson.toJson(it)
                partMap["cameras"] = createPartFromString(camerasJson)
            }
            GlassesOnDisplayMetricsManager.getInstance(context).glassesOnDisplayMetrics?.let {
                val screenJson = GsonManager.getInstance().gson.toJson(it)
                partMap["screen"] = createPartFromString(screenJson)
            }
            partMap["mediapipe_version"] = createPartFromString("1.5.0")
            // Both branches build the same service from NetworkService. The value of handleApi
            // becomes the result of withContext and therefore of doRequest.
            return@withContext handleApi {
                // The cropped image is sent only when it has content; otherwise only the full image goes.
                if (partImage.body.contentLength() > 0) {
                    val service: IBaseNetworkApi = NetworkService.getApiService(
                        IBaseNetworkApi::class.java
                    )
                    service.verificationRequest(
                        url, headers, partMap,
                        partImage, partFullImage
                    )
                } else {
                    val service: IBaseNetworkApi = NetworkService.getApiService(
                        IBaseNetworkApi::class.java
                    )
                    service.verificationRequest(
                        url,
                        headers,
                        partMap,
                        partFullImage
                    )
                }
            }
        }
    }
}
