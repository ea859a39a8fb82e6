/*
 * Holds the single Retrofit instance used to build API service implementations, plus the relative
 * paths and header names those APIs share. initFramework must run before getApiService, because
 * reading the lateinit retrofit earlier throws UninitializedPropertyAccessException; isInitialized
 * lets callers check first.
 */
package com.talrabex.corelib.server

import retrofit2.Retrofit

object NetworkService {

    /**
     * Constants
     */
    const val MOBILE_INIT_REQUEST_URL = "@/mobile/init"
    /**
     * Paths without a leading slash resolve relative to the base URL passed to initFramework.
     */
    const val STAGE_REQUEST_URL = "copy-glass/stage/get"
    const val DEVICE_INFO_REQUEST_URL = "get_device_info"

    const val HEADER_CLIENT_ID = "GlassesOn-Client-Id"
    const val HEADER_FLOW_ID = "GlassesOn-Flow-Id"
    const val HEADER_SESSION_ID = "GlassesOn-Session-Id"
    const val HEADER_TEST_ID = "GlassesOn-Test-Id"
    const val HEADER_SAVE_ID = "GlassesOn-Save-Id"
    const val HEADER_TILT_SESSION_ID = "GlassesOn-Tilt-Session-Id"
    const val HEADER_USER_ID = "GlassesOn-User-Id"
    const val HEADER_PROFILE_NAME = "GlassesOn-Profile-Name"
    const val HEADER_TIMEOUT = "GlassesOn-Timeout"
    const val HEADER_REPEAT_SCAN = "GlassesOn-Repeat-Scan"

    const val HEADER_NATIVE_APP_ID = "GlassesOn-Native-App-Id"
    const val HEADER_X_API_KEY = "x-api-key"

    const val TIMEOUT_EXTENDED = 60000


    // Network clients
    private lateinit var retrofit: Retrofit

    /**
     * Services instalation and configuration methods
     */

    fun initFramework(baseUrl: String) {
        // A repeat call replaces the instance, but services created earlier keep the old one.
        retrofit = RetrofitClient.getClient(baseUrl)

    }

    /**
     * Global access methods
     */

    fun <T> getApiService(networkApiClass: Class<T>) = retrofit.create(networkApiClass)

    /**
     * Only reports whether initFramework ran; it says nothing about which base URL is in use.
     */
    fun isInitialized() = ::retrofit.isInitialized

}
