package com.talrabex.corelib.server.api

import com.talrabex.corelib.actions.BaseAction
import java.util.HashMap
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path

/**
 * Internal, so only this module can create it through NetworkService.getApiService.
 */
internal interface IDeviceCalibrationMatrixNetworkApi {
    /**
     * Upload calibration images once to get matrix-95 info from server.
     * @param uploadUrl          - url for replace or additional suffix.
     * @param headersMap         -  headers map contains:
     * kConstHeaderTestId, kConstHeaderSessionId, kConstHeaderClientId, kConstHeaderFlowId,
     * kConstHeaderSaveId, kConstHeaderXApiKey
     * @param partMap            - request attributes map that contains base settings
     * @param partImage          - request body with calibration image that would be send
     */
    @Multipart
    @POST("{url}")
    suspend fun uploadMatrixImagesRequest(
        @Path("url") uploadUrl: String?,
        @HeaderMap headersMap: HashMap<String, String?>?,
        @PartMap partMap: HashMap<String, RequestBody?>,
        @Part partImage: MultipartBody.Part?
    ): Response<Array<BaseAction>?>
}
