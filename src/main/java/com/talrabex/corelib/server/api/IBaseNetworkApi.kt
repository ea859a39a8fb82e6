package com.talrabex.corelib.server.api

import com.talrabex.corelib.actions.BaseAction
import com.talrabex.corelib.server.NetworkService
import com.talrabex.corelib.server.models.S3ObjectsResponse
import com.talrabex.corelib.server.responses.DeviceCalibrationResponse
import com.talrabex.corelib.server.responses.MobileInitResponse
import com.talrabex.corelib.server.responses.StageResponse
import java.util.HashMap
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Relative paths here resolve against the base URL given to NetworkService.initFramework; the
 * leading '@' in MOBILE_INIT_REQUEST_URL is part of that path.
 */
interface IBaseNetworkApi {
    /**
     * Mobile init request
     * @param headersMap - headers map contains:
     * HEADER_X_API_KEY, HEADER_FLOW_ID,
     */
    @GET(NetworkService.MOBILE_INIT_REQUEST_URL)
    suspend fun mobileInitRequest(
        @HeaderMap headersMap: HashMap<String, String?>,
        @Query("version") version: String?,
        @Query("phone_model") phoneModel: String?,
        @Query("menu_flows[]") flows: Array<String?>,
        @Query("tags[]") tags: Set<String?>?
    ): Response<MobileInitResponse>

    /**
     * stage request
     * @param headersMap - headers map contains:
     * HEADER_X_API_KEY
     */
    @POST(NetworkService.STAGE_REQUEST_URL)
    suspend fun stageRequest(
        @HeaderMap headersMap: HashMap<String, String?>,
        @Body body: String
    ): Response<StageResponse>

    /**
     * post verification request.
     * @param url                - url for replace or additional suffix.
     * @param headersMap         - headers map contains:
     *                         CLIENT_ID, FLOW_ID, SESSION_ID,
     *                         TEST_ID, SAVE_ID, kConstHeaderNativeAppId, kConstHeaderXApiKey,
     * @param partMap            - request attributes map that contains  model_name, model_type, and other info
     * @param imagePart          - image that would be send from device.
     * @param fullImagePart      - full image that would be send from device. Used in movedevice template.
     */
    @Multipart
    @POST("{url}")
    suspend fun verificationRequest(
        @Path("url") url: String?,
        @HeaderMap headersMap: HashMap<String, String?>,
        @PartMap partMap: HashMap<String, RequestBody?>,
        @Part imagePart: MultipartBody.Part?,
        @Part fullImagePart: MultipartBody.Part?
    ): Response<Array<BaseAction>>

    /**
     * post verification request with a single image part.
     * @param url           - url for replace or additional suffix.
     * @param headersMap    - headers map contains:
     *                   CLIENT_ID, FLOW_ID, SESSION_ID, TEST_ID, SAVE_ID, kConstHeaderNativeAppId, kConstHeaderXApiKey,
     * @param partMap       - request attributes map that contains  base settings, model_name, model_type, and other info
     *                   if connection was disappeared
     * @param fullImagePart - full image that would be send from device.
     */
    @Multipart
    @POST("{url}")
    suspend fun verificationRequest(
        @Path("url") url: String?,
        @HeaderMap headersMap: HashMap<String, String?>,
        @PartMap partMap: HashMap<String, RequestBody?>,
        @Part fullImagePart: MultipartBody.Part?
    ): Response<Array<BaseAction>>

    /**
     * Get an url for upload an attachment.
     * @param headers            -  headers map contains:
     *                           CLIENT_ID, FLOW_ID, SESSION_ID, TEST_ID
     */
    @POST("attachments")
    suspend fun getAttachmentsUploadUrls(
        @HeaderMap headers: Map<String, String?>?
    ): Response<S3ObjectsResponse>

    /**
     * Upload an attachment.
     * @param url                - url of the upload request
     * @param fields             - request attributes map that contains base settings, model_name, model_type, and other info
     *                           if connection was disappeared
     * @param filePart           - file
     */
    @Multipart
    @POST
    suspend fun uploadAttachmentsFile(
        @Url url: String?,
        @PartMap fields: MutableMap<String?, RequestBody?>?,
        @Part filePart: MultipartBody.Part?
    ): Response<String>

    @POST(NetworkService.DEVICE_INFO_REQUEST_URL)
    suspend fun getDeviceCalibrationInfo(
        @HeaderMap headersMap: HashMap<String, String?>,
        @Body body: RequestBody?
    ): Response<DeviceCalibrationResponse>
}
