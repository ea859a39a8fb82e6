/*
 * Uploads a tilt video together with the frame data of one series and returns the server's
 * actions. On the IO dispatcher, doRequest writes session, user, repeat-scan, tilt-session and
 * timeout headers into the inherited headers map. It selects the slice of camerasData that belongs
 * to the current series and adds each frame's JSON as a numbered input part. It then appends the
 * optional counter and metadata parts, attaches the video file, and sends everything through
 * handleApi. Callers must pass tiltCurrentIndex and imagesInSeries so that they match how
 * camerasData was filled, since together they choose which frames are sent.
 */
package com.talrabex.corelib.server.repositories

import android.content.Context
import android.os.Build
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.actions.BaseAction
import com.talrabex.corelib.camera.frames.data.RequestData
import com.talrabex.corelib.sdk.config.GlassesOnSDKConfig
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences
import com.talrabex.corelib.server.NetworkService
import com.talrabex.corelib.server.api.ILensesPdNetworkApi
import com.talrabex.corelib.server.repositories.base.BaseRepository
import com.talrabex.corelib.server.responses.INetworkResponse
import com.talrabex.corelib.tilt.TiltSessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import java.io.File

class SendTiltVideoRepository(context: Context) : BaseRepository<Array<BaseAction>>(context) {
    private val TAG: String = SendTiltVideoRepository::class.java.simpleName

    /**
     * @param camerasData per-frame data, the current series of which is sent as JSON inputs
     * @param video Video file to be sent in the request
     */
    suspend fun doRequest(
        tiltUrl:                 String,
        camerasData:             java.util.ArrayList<RequestData>,
        video:                   File,
        imagesInSeries:          Int,
        tiltCurrentIndex:        Int,
        tiltCounter:             Int?,
        tiltMetadata:            JsonArray?,
        verifyMetadata:          JsonObject?,
    ): INetworkResponse<Array<BaseAction>> {
        return withContext(Dispatchers.IO) {
            Logger.i(TAG, "$TAG: doRequest")
            // add headers
            headers["GlassesOn-Session-Id"] = GlassesOnSDKConfig.getInstance(context).sessionId
            headers["GlassesOn-User-Id"] = GlassesOnSDKConfig.getInstance(context).userId
            headers["GlassesOn-Repeat-Scan"] = GlassesOnSDKPreferences.getRepeatScan().toString()
            headers["GlassesOn-Tilt-Session-Id"] = TiltSessionManager.get().currentSessionId
            Logger.i("SendTiltVideoRepository", "sessionid " + GlassesOnSDKConfig.getInstance(context).sessionId + " tilt sessionid: " + TiltSessionManager.get().currentSessionId)
            headers["GlassesOn-Timeout"] = "120"

            // add data
            val partMap = HashMap<String, RequestBody?>()
            partMap["software_version"] = createPartFromString(Build.VERSION.SDK_INT.toString() + "")
            partMap["mediapipe_version"] = createPartFromString("1.5.0")
            // The length part always states imagesInSeries, even when fewer frames are available
            // to send.
            partMap["length"] = createPartFromString(imagesInSeries.toString())

            // Series are consecutive blocks of imagesInSeries frames. For example, imagesInSeries
            // 5 and tiltCurrentIndex 2 give startIndex 10 and endIndex 15, so frames 10 to 14 are
            // sent.
            val startIndex = tiltCurrentIndex * imagesInSeries
            val endIndex = startIndex + imagesInSeries

            // Numbering in the request is 1-based, so the example above sends startIndex "11" and
            // parts input11 through input15.
            partMap["startIndex"] = createPartFromString((startIndex + 1).toString())
            for (i in startIndex until endIndex) {
                // Indices past the end of camerasData are skipped. With only 12 frames in the
                // example, just input11 and input12 are sent.
                if (i < camerasData.size) {
                    // The 0-based index is written into the caller's RequestData before
                    // serialization, so it appears in the JSON and stays on the object afterwards.
                    camerasData[i].extraData["image_number"] = i
                    partMap["input" + (i + 1)] = createPartFromString(camerasData[i].getImageDataAsJsonString())
                }
            }
            // Each null optional argument simply omits its part from the request.
            tiltCounter?.let {
                partMap["tilt_counter"] = createPartFromString(it.toString())
            }
            tiltMetadata?.let {
                partMap["tilt_metadata"] = createPartFromString(it.toString())
            }
            verifyMetadata?.let {
                partMap["verify_metadata"] = createPartFromString(it.toString())
            }

            // The video file becomes the multipart part named "video" and is sent alongside the
            // string parts.
            val responseBody = createMultipartBodyFromFile("video", video)

            handleApi {
                NetworkService.getApiService(ILensesPdNetworkApi::class.java).tiltVideoRequest(tiltUrl, headers, partMap, responseBody)
            }
        }
    }
}
