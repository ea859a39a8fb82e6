package com.talrabex.corelib.server.api

import com.talrabex.corelib.actions.BaseAction
import com.talrabex.corelib.server.responses.BranchIOResponse
import com.talrabex.corelib.server.responses.CopyGlassTutorialResponse
import java.util.HashMap
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Extends IBaseNetworkApi, so one service created from this interface also exposes all base
 * endpoints.
 */
interface ILensesPdNetworkApi : IBaseNetworkApi {

    /**
     * Mark tutorial as done.
     * @param headersMap        - headers map contains:
     * HEADER_CLIENT_ID, HEADER_FLOW_ID, HEADER_SESSION_ID,
     * HEADER_TEST_ID, HEADER_SAVE_ID, kConstHeaderNativeAppId, kConstHeaderXApiKey
     */
    @POST(TUTORIAL_DONE_REQUESR_URL)
    @Multipart
    suspend fun tutorialIsDoneRequest(
        @HeaderMap headersMap: HashMap<String, String?>,
        @PartMap partMap: HashMap<String, RequestBody>
    ): Response<CopyGlassTutorialResponse>

    /**
     * post barcode scanned request
     * @param barcodeUrl         - url for replace or additional suffix.
     * @param headersMap         - headers map contains:
     *                           HEADER_CLIENT_ID, HEADER_FLOW_ID, HEADER_SESSION_ID,
     *                           HEADER_TEST_ID, HEADER_SAVE_ID, kConstHeaderNativeAppId, kConstHeaderXApiKey,
     * @param partMap            - request settings map that contains  base settings  for be actual if connection was disappeared,
     * @param partImage          - request body with image that would be send from barcode camera.
     */
    @Multipart
    @POST("{url}")
    suspend fun barcodeScannedRequest(
        @Path("url") barcodeUrl: String?,
        @HeaderMap headersMap: HashMap<String, String?>,
        @PartMap partMap: HashMap<String, RequestBody?>,
        @Part partImage: MultipartBody.Part?
    ): Response<Array<BaseAction>>

    /**
     * Upload tilt video response callback from server.
     * @param tiltUrl            - url for replace or additional suffix.
     * @param headersMap         - headers map contains:
     * CLIENT_ID, FLOW_ID, SESSION_ID, TEST_ID,
     * SAVE_ID, NATIVE_APP_ID, X_API_KEY
     */
    @Multipart
    @POST("{url}")
    suspend fun tiltVideoRequest(
        @Path("url") tiltUrl: String?,
        @HeaderMap headersMap: HashMap<String, String?>,
        @PartMap partMap: HashMap<String, RequestBody?>,
        @Part partVideo: MultipartBody.Part?
    ): Response<Array<BaseAction>>

    /**
     * Check tilt scan status..
     * @param tiltUrl            - url for replace or additional suffix.
     * @param headersMap         -  headers map contains:
     *                            CLIENT_ID, FLOW_ID, SESSION_ID,
     *                            TEST_ID, TILT_SESSION_ID
     */
    @GET("{url}")
    suspend fun checkTiltStatusRequest(
        @Path("url") tiltUrl: String?,
        @HeaderMap headersMap: HashMap<String, String?>?,
        @Query("version") version: String?,
        @Query("phone_model") phoneModel: String?,
        @Query("software_version") softwareVersion: String?
    ): Response<Array<BaseAction>>

    @Multipart
    @POST("{url}")
    suspend fun pairingRequest(
        @Path("url") pairingUrl: String,
        @HeaderMap headersMap: HashMap<String, String?>,
        @PartMap partMap: HashMap<String, RequestBody?>
    ): Response<Array<BaseAction>>

    @GET("https://api2.branch.io/v1/url")
    suspend fun branchIORequest(
        @Query("url") barcodeUrl: String?,
        @Query("branch_key") branchKey: String?
    ): Response<BranchIOResponse>

    companion object {
        // Relative to the base URL passed to NetworkService.initFramework.
        const val TUTORIAL_DONE_REQUESR_URL = "copy-glass/tutorial-is-done"
    }
}
