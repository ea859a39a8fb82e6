/*
 * Keeps SDK settings and session data in a persistent key-value store reached through
 * sharedPreferencesWrapper, and exposes each one as a property or a getter/setter pair on one
 * singleton. Most members read and write straight through, using a fixed key and a default. The
 * profile name, environment URL, steady-buffer values and tags also keep an in-memory copy: it is
 * filled on first read and updated by their setters, so a write that goes around those setters is
 * not seen once the copy exists. Server-debug mode and repeat-scan are held only in memory and are
 * never written to the store.
 */
package com.talrabex.corelib.sdk.preferences

import android.content.Context
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.assets.GlassesOnAsset
import com.talrabex.corelib.fastEnvironment.models.FastEnvironmantDetails
import com.talrabex.corelib.sdk.api.entities.GlassesOnMenu
import com.talrabex.corelib.sdk.api.entities.GlassesOnResultBanner
import com.talrabex.corelib.sdk.api.entities.IsFlowSupportedObject
import com.talrabex.corelib.utils.JsonUtils

/**
 * As a Kotlin object this is one process-wide instance. Its SharedPreferences members come from
 * BasePreferences by delegation, which is how the unqualified sharedPreferencesWrapper is reached.
 */
object GlassesOnSDKPreferences : SharedPreferences by BasePreferences {

    private val TAG = GlassesOnSDKPreferences::class.java.simpleName

    var deviceSupportedPerFlowList: List<IsFlowSupportedObject>?
        get() {
            // The anonymous TypeToken subclass keeps the full generic type
            // List<IsFlowSupportedObject> at runtime, so the reader can rebuild the element type
            // despite erasure. The cast below is unchecked and simply trusts the stored value.
            val type = object : TypeToken<List<IsFlowSupportedObject>>() {}.type
            return sharedPreferencesWrapper.getTypedPreference("key.device.supported", type) as List<IsFlowSupportedObject>?
        }
        set(isFlowSupportedObjectList) {
            sharedPreferencesWrapper.setTypedPreference("key.device.supported", isFlowSupportedObjectList)
        }

    /**
     * Memory-only fields: they start at these values whenever the process starts and are lost when
     * it ends. The nullable ones use null to mean "not loaded from storage yet".
     */
    private var isServerDebugMode = false
    private var minBufferSizeForStdev: Int? = null
    private var steadyBufferBySecond: Long? = null
    private var profileName: String = ""
    private var mTags: MutableSet<String>? = null
    private var repeatScan: Boolean = false

    var userId: String?
        get() {
            // Returns null rather than an empty string when no user id is stored, unlike
            // campaignId and clientId, which default to "".
            return sharedPreferencesWrapper.getStringPreferenceOrNull(
                "key.user-id")
        }
        set(userid) {
            sharedPreferencesWrapper.setStringPreference(
                "key.user-id", userid
            )
        }

    var campaignId: String
        get() {
            return sharedPreferencesWrapper.getStringPreference(
                "KEY.CAMPAIGN", ""
            )
        }
        set(campaignId) {
            sharedPreferencesWrapper.setStringPreference(
                "KEY.CAMPAIGN", campaignId
            )
        }

    var packageId: String?
        get() {
            return sharedPreferencesWrapper.getStringPreferenceOrNull(
                "KEY.PACKAGE_ID"
            )
        }
        set(packageId) {
            sharedPreferencesWrapper.setStringPreference(
                "KEY.PACKAGE_ID", packageId
            )
        }

    var clientId: String
        get() {
            return sharedPreferencesWrapper.getStringPreference(
                "KEY.CLIENT_ID", ""
            )
        }
        set(clientId) {
            sharedPreferencesWrapper.setStringPreference(
                "KEY.CLIENT_ID", clientId
            )
        }

    val isLab: Boolean
        get() = this.campaignId.run {
            contains("lab") || contains("fov") || contains("calibration") || contains("camera-calibration")
        }

    var flow: String
        get() {
            return sharedPreferencesWrapper.getStringPreference(
                "KEY.FLOW", ""
            )
        }
        set(flow) {
            sharedPreferencesWrapper.setStringPreference(
                "KEY.FLOW", flow
            )
        }

    var environment: String
        get() {
            // Defaults to "PRODUCTION" until something is written, so an unset install reads as
            // production.
            return sharedPreferencesWrapper.getStringPreference(
                "key.environment", "PRODUCTION"
            )
        }
        set(environment) {
            sharedPreferencesWrapper.setStringPreference(
                "key.environment", environment
            )
        }

    var hostSite: String
        get() {
            return sharedPreferencesWrapper.getStringPreference(
                "KEY.HOST_SITE", "US"
            )
        }
        set(hostSite) {
            sharedPreferencesWrapper.setStringPreference(
                "KEY.HOST_SITE", hostSite
            )
        }

    var appsFlyerData: Map<String, Any>?
        get() {
            // Same TypeToken approach as deviceSupportedPerFlowList. The map values come back as
            // whatever the deserializer picks for untyped JSON.
            val type = object : TypeToken<Map<String, Any>>() {}.type
            return sharedPreferencesWrapper.getTypedPreference("KEY.APPSFLYER_DATA", type) as Map<String, Any>?
        }
        set(value) {
            sharedPreferencesWrapper.setTypedPreference("KEY.APPSFLYER_DATA", value)
        }

    var version: String
        get() {
            return sharedPreferencesWrapper.getStringPreference(
                "version", ""
            )
        }
        set(version) {
            sharedPreferencesWrapper.setStringPreference(
                "version", version
            )
        }

    var showResultBanner: GlassesOnResultBanner?
        get() {
            // Stored as a serialized object under this key. The result is null when nothing
            // readable is stored.
            return sharedPreferencesWrapper
                    .getObjectPreference("key.show.result.banner", GlassesOnResultBanner::class.java)
        }
        set(glassesOnResultBanner) {
            sharedPreferencesWrapper.setObjectPreference("key.show.result.banner", glassesOnResultBanner)
        }

    var glassesOnMenu: GlassesOnMenu?
        get() {
            return sharedPreferencesWrapper
                    .getObjectPreference("key.show.menu", GlassesOnMenu::class.java)
        }
        set(glassesOnMenu) {
            sharedPreferencesWrapper.setObjectPreference("key.show.menu", glassesOnMenu)
        }

    var showResultPage: Boolean
        get() {
            // Defaults to true, so the result page is shown unless it has been turned off
            // explicitly.
            return sharedPreferencesWrapper.getBooleanPreference(
                "key.result.page", true
            )
        }
        set(displayResultPage) {
            sharedPreferencesWrapper.setBooleanPreference(
                "key.result.page", displayResultPage
            )
        }

    var screenSelectEnabled: Boolean
        get() {
            return sharedPreferencesWrapper.getBooleanPreference(
                "key.screen.select.enabled", false
            )
        }

        set(enabled) {
            sharedPreferencesWrapper.setBooleanPreference(
                    "key.screen.select.enabled", enabled
            )
        }


    /**
     * Lazy load: the first call reads the stored value, or 1000 if none exists, and caches it.
     * Later calls return the cache without touching storage.
     */
    fun getSteadyBufferBySecond(): Long? {
        if (steadyBufferBySecond == null) {
            steadyBufferBySecond =
                sharedPreferencesWrapper.getLongPreference(
                    "key_go_eyes_steady_buffer_by_second",
                    1000L)
        }
        return steadyBufferBySecond
    }

    fun setSteadyBufferBySecond(second: Long?) {
        // The cache is assigned before the write. A null argument therefore clears the cache, then
        // !! throws, so nothing is stored and the next getter call reloads from storage.
        steadyBufferBySecond = second
        sharedPreferencesWrapper.setLongPreference("key_go_eyes_steady_buffer_by_second", second!!)
    }

    /**
     * Same lazy pattern as getSteadyBufferBySecond, with a default of 10.
     */
    fun getMinBufferSizeForStdev(): Int? {
        if (minBufferSizeForStdev == null) {
            minBufferSizeForStdev =
                sharedPreferencesWrapper.getIntPreference(
                    "key_steady_min_buffer_size_for_stdev",
                    10)
        }
        return minBufferSizeForStdev
    }

    fun setMinBufferSizeForStdev(minBufferSizeForStdev: Int?) {
        this.minBufferSizeForStdev = minBufferSizeForStdev
        sharedPreferencesWrapper.setIntPreference("key_steady_min_buffer_size_for_stdev", minBufferSizeForStdev!!)
    }

    fun getProfileName(): String {
        // The in-memory name wins only when it is non-empty. Setting "" stores "", and later reads
        // fall back to that same stored "".
        return  if (!TextUtils.isEmpty(profileName)) {
            profileName
        } else {
            sharedPreferencesWrapper.getStringPreference("KEY.PROFILE_NAME", "")
        }
    }

    fun setProfileName(newProfile: String) {
        profileName = newProfile
        sharedPreferencesWrapper.setStringPreference("KEY.PROFILE_NAME", newProfile)
    }

    fun getRepeatScan() : Boolean {
        // Not persisted: it resets to false each time the process starts.
        return repeatScan
    }

    fun setRepeatScan(repeatScan: Boolean) {
        this.repeatScan = repeatScan
    }

    private var environmentUrl: String? = null

    fun getEnvironmentUrl(): String {
        // The cached URL is used when it is non-empty. Otherwise the value is read from storage on
        // every call, with the production URL as the default, and that read is not cached.
        return if (environmentUrl != null && environmentUrl != "") {
            environmentUrl!!
        } else {
            sharedPreferencesWrapper.getStringPreference(
                "key.base.url",
                "https://api.vendor.example/prod/")
        }
    }

    fun setEnvironmentUrl(environmentUrl: String){
        // Empty input is logged and dropped, so both the cache and the stored URL keep their
        // previous values.
        if (TextUtils.isEmpty(environmentUrl)) {
            Logger.e(TAG, "setEnvironmentUrl received empty environmentUrl")
            return
        }
        this.environmentUrl = environmentUrl
        sharedPreferencesWrapper.setStringPreference("key.base.url", environmentUrl)
    }

    var deviceHFov: Float
        get() {
            // Returns -1 until a value has been stored under this key.
            return sharedPreferencesWrapper.getFloatPreference("KEY_FRONT_H_FOV", -1f)
        }
        set(fov) {
            sharedPreferencesWrapper.setFloatPreference("KEY_FRONT_H_FOV", fov)
        }

    var deviceVFov: Float
        get() {
            return sharedPreferencesWrapper.getFloatPreference("KEY_FRONT_V_FOV", -1f)
        }
        set(fov) {
            sharedPreferencesWrapper.setFloatPreference("KEY_FRONT_V_FOV", fov)
        }

    var termsAndConditionLink: String?
        get() {
            // Declared nullable, but the read uses an empty-string default, so an unset link comes
            // back as "".
            return sharedPreferencesWrapper.getStringPreference(
                "TERMS_AND_CONDITION_LINK_KEY", ""
            )
        }
        set(link) {
            sharedPreferencesWrapper.setStringPreference(
                "TERMS_AND_CONDITION_LINK_KEY", link
            )
        }

    var privacyLink: String?
        get() {
            return sharedPreferencesWrapper.getStringPreference(
                "PRIVACY_LINK_KEY", ""
            )
        }
        set(link) {
            sharedPreferencesWrapper.setStringPreference(
                "PRIVACY_LINK_KEY", link
            )
        }

    var telehealthConsentLink: String?
        get() {
            return sharedPreferencesWrapper.getStringPreference(
                "TELEHEALTH_CONSENT_LINK_KEY", ""
            )
        }
        set(link) {
            sharedPreferencesWrapper.setStringPreference(
                "TELEHEALTH_CONSENT_LINK_KEY", link
            )
        }

    var isDisplayOnboardingPageFromApi: Boolean
        get() {
            return sharedPreferencesWrapper.getBooleanPreference("key.display.onboarding.page.api", true)
        }
        set(toShow) {
            sharedPreferencesWrapper.setBooleanPreference(
                "key.display.onboarding.page.api",
                toShow
            )
        }

    var shouldShowCameraUnsupportedAlertPage: Boolean
        get() {
            return sharedPreferencesWrapper.getBooleanPreference(
                "should_show_camera_unsupported_alert_page", false
            )
        }

        set(value) {
            sharedPreferencesWrapper.setBooleanPreference(
                "should_show_camera_unsupported_alert_page",
                value
            )
        }

    /**
     * Only a setter exists here. The stored key is the literal method name.
     */
    fun setFailFlowRedirectUrl(url: String?) {
        sharedPreferencesWrapper.setStringPreference("setFailFlowRedirectUrl", url)
    }

    fun setShouldDisplayEndFlowRedirectButton(shouldDisplayEndFlowRedirectButton: Boolean) {
        sharedPreferencesWrapper.setBooleanPreference("shouldDisplayEndFlowRedirectButton", shouldDisplayEndFlowRedirectButton)
    }

    var volumeLevel: Int
        get() {
            // Defaults to 70 when nothing is stored.
            return sharedPreferencesWrapper.getIntPreference(
                "KEY.VOLUME", 70
            )
        }
        set(volume) {
            sharedPreferencesWrapper.setIntPreference(
                "KEY.VOLUME", volume
            )
        }

    val mobileInitAssetsArray: Array<GlassesOnAsset>?
        get() {
            // The raw JSON string is stored and then parsed again by JsonUtils.getAssetsArray on
            // every read. A null string is passed through to the parser when nothing is stored.
            val assetsArrayJson = sharedPreferencesWrapper.getStringPreferenceOrNull(
                "key.mobile_init_assets"
            )
            return JsonUtils.getAssetsArray(assetsArrayJson)
        }

    fun setMobileInitAssetsJson(assetsJson: String?) {
        // Stores the JSON exactly as given, without parsing it. A malformed string only shows up
        // later, when mobileInitAssetsArray is read.
        sharedPreferencesWrapper.setStringPreference("key.mobile_init_assets", assetsJson)
    }

    val isShowCopySessionId: Boolean
        get() = sharedPreferencesWrapper.getBooleanPreference(
                "key.show.copy_sessionid", false
        )

    fun setKeyShowCopySessionId(show: Boolean) {
        sharedPreferencesWrapper.setBooleanPreference(
                "key.show.copy_sessionid", show
        )
    }

    var initProfileName: String
        get() {
            return sharedPreferencesWrapper.getStringPreference(
                "KEY_DISPLAY_INIT_PROFILE_NAME", ""
            )
        }
        set(profileName) {
            sharedPreferencesWrapper.setStringPreference(
                "KEY_DISPLAY_INIT_PROFILE_NAME",
                profileName
            )
        }

    var initHostUrl: String?
        get() {
            return sharedPreferencesWrapper.getStringPreference(
                "KEY_DISPLAY_INIT_HOST_URL", ""
            )
        }
        set(url) {
            sharedPreferencesWrapper.setStringPreference(
                "KEY_DISPLAY_INIT_HOST_URL",
                url
            )
        }

    var drPortalPartnerCode: String?
        get() {
            // Defaults to "GoEyes" when no partner code is stored.
            return sharedPreferencesWrapper.getStringPreference(
                    "KEY_DR_PORTAL_CODE", "GoEyes"
            )
        }
        set(code) {
            sharedPreferencesWrapper.setStringPreference(
                    "KEY_DR_PORTAL_CODE",
                    code
            )
        }

    var resultsPageUrl: String?
        get() {
            return sharedPreferencesWrapper.getStringPreference(
                    "KEY_RESULT_PAGE_URL", "https://web.vendor.example/app/results"
            )
        }
        set(url) {
            sharedPreferencesWrapper.setStringPreference(
                    "KEY_RESULT_PAGE_URL",
                    url
            )
        }

    var isLocalJsons: Boolean
        get() {
            return sharedPreferencesWrapper.getBooleanPreference("KEY_LOCAL_JSONS", false)
        }
        set(localJsons) {
            sharedPreferencesWrapper.setBooleanPreference("KEY_LOCAL_JSONS", localJsons)
        }

    /**
     * Memory-only flag, shared by the two setters below, which both assign the same field.
     */
    fun isServerDebugMode(): Boolean {
        return isServerDebugMode
    }

    fun setServerDebugMode(isServerDebugMode: Boolean) {
        this.isServerDebugMode = isServerDebugMode
    }

    fun setIsServerDebugMode(isServerDebugMode: Boolean) {
        this.isServerDebugMode = isServerDebugMode
    }

    /**
     * Builds one boolean per config name by appending it to a fixed prefix. For example,
     * "skipIntro" is read from "KEY_STATE_MACHINE_CONFIG_KEY_skipIntro", with a default of false.
     */
    fun getStateMachineConfigKey( configKey: String) = sharedPreferencesWrapper.getBooleanPreference(
            "KEY_STATE_MACHINE_CONFIG_KEY_" + configKey, false)

    fun setStateMachineConfigKey( configKey: String, value: Boolean) {
        sharedPreferencesWrapper.setBooleanPreference("KEY_STATE_MACHINE_CONFIG_KEY_" + configKey, value)
    }

    // Tags may have the form key;value. The key is the part before the first semicolon.
    // A given tag key should appear only once; this is handled by the private functions getTagKey and removeTagWithKey
    fun getTags(): MutableSet<String> {
        // Loads the stored set once, starting from an empty LinkedHashSet. The returned set is the
        // live cache, so a caller who changes it changes mTags, but nothing is persisted until
        // updateTagsPreference runs.
        if (mTags == null) {
            mTags = sharedPreferencesWrapper.getStringSetPreference("tags", LinkedHashSet())
        }
        return mTags ?: LinkedHashSet()
    }

    fun addTag(tag: String?) {
        // null tags are ignored
        if (tag != null) {
            // see comment above getTags
            val tagKey = getTagKey(tag)
            // removeTagWithKey calls getTags first, so mTags is loaded before the add below. For
            // example, with "size;M" present, addTag("size;L") removes "size;M" and then adds
            // "size;L".
            removeTagWithKey(tagKey)
            mTags?.add(tag)
        }
        // Runs even for a null tag, rewriting the current set unchanged.
        updateTagsPreference()
    }

    private fun getTagKey(tag: String): String {
        // tag is in format key;value. we want this function to return key
        return if (tag.contains(";")) {
            // Splits on every semicolon and drops trailing empty pieces. For example, "size;M"
            // gives ["size","M"], so the key is "size". "a;" gives ["a"], so the key is "a". ";x"
            // gives ["","x"], so the key is "".
            val list = tag.split(";".toRegex()).dropLastWhile { item ->
                        item.isEmpty()
                    }.toTypedArray()
            list[0]
        } else {
            // A tag without a semicolon is its own key.
            return tag
        }
    }

    private fun removeTagWithKey(key: String) {
        val tags = getTags()
        // early termination should any value match the key
        if (tags.contains(key)) {
            return
        }
        // compare key by key
        for (existingTag in tags) {
            // Only the first tag whose derived key matches is removed.
            if (getTagKey(existingTag) == key) {
                tags.remove(existingTag)
                mTags = tags
                // Stopping right after remove also means the loop never takes another step on the
                // set it has just changed.
                break
            }
        }
    }

    private fun updateTagsPreference() {
        // Writes whatever mTags currently holds. This includes changes that callers made directly
        // to the set returned by getTags.
        sharedPreferencesWrapper.setStringSetPreference("tags", mTags)
    }

    fun saveFastEnvironmentDetailsInPref(fastEnvironmentDetails: FastEnvironmantDetails?){
        // Stored as a serialized object. Reading it back yields null when nothing readable is
        // stored.
        sharedPreferencesWrapper.setObjectPreference("KEY_FAST_ENVIRONMENT_DETAILS",fastEnvironmentDetails)
    }

    fun getFastEnvironmentDetails(): FastEnvironmantDetails? {
        return sharedPreferencesWrapper.getObjectPreference("KEY_FAST_ENVIRONMENT_DETAILS", FastEnvironmantDetails::class.java)
    }

    var debugView: Boolean
        get() {
            return sharedPreferencesWrapper.getBooleanPreference("debugView", false)
        }
        set(enable) {
            sharedPreferencesWrapper.setBooleanPreference("debugView", enable)
        }

    fun getAssetUrl(assetName: String): String? {
        // Each asset gets its own key formed by adding the "asset_" prefix. For example, "logo" is
        // stored under "asset_logo". Returns null when that asset has no URL stored.
        return sharedPreferencesWrapper.getStringPreferenceOrNull(
            "asset_" + assetName
        )
    }

    fun setAssetUrl(assetName: String, assetUrl: String) {
        sharedPreferencesWrapper.setStringPreference("asset_" + assetName, assetUrl)
    }

    fun getPersistentValue(key: String): String? {
        // Reads from the same store as every fixed key in this object. For example, passing
        // "version" returns the version preference, so a caller-chosen key can collide with those
        // entries.
        return sharedPreferencesWrapper.getStringPreferenceOrNull(key)
    }

    fun setPersistentValue(key: String, value: String) {
        // Writes through the same store, so a caller-chosen key can overwrite any fixed preference
        // that shares its name.
        sharedPreferencesWrapper.setStringPreference(key, value)
    }

}
