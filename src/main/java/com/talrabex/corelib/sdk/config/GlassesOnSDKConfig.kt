/*
 * Saves the configuration given at SDK start-up into preferences and answers later lookups of
 * environment URL, campaign, client, profile, user and session ids. saveConfig writes the stored
 * values that the getters fall back to, so they read defaults or older values until it runs. Each
 * getter checks overrides in a fixed order and returns the first non-empty one: the admin content
 * resolver (host and user only), then external config, then a build parameter where present, then
 * the stored preference or an id service. getInstance shares one instance across the process.
 */
package com.talrabex.corelib.sdk.config

import android.content.Context
import android.text.TextUtils
import com.talrabex.commons.environment.EnvironmentHandler
import com.talrabex.commons.logs.Logger
import com.talrabex.commons.ui.fonts.FontsManager
import com.talrabex.corelib.admin.AdminContentResolverWrapper
import com.talrabex.corelib.sdk.api.entities.GlassesOnInitializeConfig
import com.talrabex.corelib.sdk.api.entities.IsFlowSupportedObject
import com.talrabex.corelib.sdk.id.SessionManager
import com.talrabex.corelib.sdk.id.UserIdentificationService
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences
import com.talrabex.corelib.sdk.preferences.LensesPdPreferences
import com.talrabex.corelib.ui.managers.GlassesOnMenuManager

class GlassesOnSDKConfig constructor(context: Context) {

    private var TAG: String? = GlassesOnSDKConfig::class.simpleName
    /**
     * Only the application context is kept, so the shared instance never holds an Activity.
     */
    private var context: Context = context.applicationContext
    private val adminContentResolverWrapper: AdminContentResolverWrapper = AdminContentResolverWrapper(this.context)

    fun saveConfig(clientId: String, profileName: String, glassesOnInitializeConfig: GlassesOnInitializeConfig?) {
        // A null config is replaced by the builder's defaults, so the reads below always have a
        // config object to read from.
        val config = glassesOnInitializeConfig ?: GlassesOnInitializeConfig.Builder().build()
        GlassesOnSDKPreferences.clientId = clientId
        // Only this partner may copy the session id
        GlassesOnSDKPreferences.setKeyShowCopySessionId(clientId == "YOUR_CLIENT_ID")
        GlassesOnSDKPreferences.setProfileName(profileName)
        // setEnvironment also derives hostSite and environment from this same URL, keeping the
        // three stored values consistent.
        setEnvironment(config.environmentUrl)
        GlassesOnSDKPreferences.showResultPage = config.isDisplayResultPage
        GlassesOnSDKPreferences.showResultBanner = config.glassesOnResultBanner
        GlassesOnSDKPreferences.glassesOnMenu = config.glassesOnMenu
        // The menu is stored even when null, but the click listener is registered only for a
        // non-null menu; with a null menu this call leaves the manager's listener untouched.
        val glassesOnMenu = config.glassesOnMenu
        if (glassesOnMenu != null) {
            GlassesOnMenuManager.getInstance().setGlassesOnMenuItemClickListener(glassesOnMenu.glassesOnMenuItemClickListener)
        }
        // This records the package name of the host app that embeds the SDK.
        GlassesOnSDKPreferences.packageId = context.packageName
        GlassesOnSDKPreferences.version = "5.40.2"

        LensesPdPreferences.isShowReminderButton = config.isShowReminderButton
        LensesPdPreferences.openSupportAfterClickOnReminderBtn = config.isOpenSupportAfterClickOnReminder
        FontsManager.getInstance().setFont(config.sdkFont)

        GlassesOnSDKPreferences.isDisplayOnboardingPageFromApi = config.isShowOnboarding
    }

    // Admin override first, then external config, then build parameter, then stored preference
    val environmentUrl: String
        get() {
            val adminHostUrl = adminContentResolverWrapper.getAdminHostUrl()
            // TextUtils.isEmpty treats both null and "" as absent, so a blank override falls
            // through to the next source.
            if (!TextUtils.isEmpty(adminHostUrl)) {
                Logger.d(TAG, "==================== using AdminContentResolver Host $adminHostUrl")
                return adminHostUrl
            }

            val etHostUrl: String? = ExternalConfigManager.get().getConfigValue("config_host")
            if (!TextUtils.isEmpty(etHostUrl)) {
                Logger.w(TAG, "==================== using ExternalConfig host url $etHostUrl")
                // isEmpty returned false, so etHostUrl is non-null at this point.
                return etHostUrl!!
            }
            val buildParameterHostUrl = ""

            if (!TextUtils.isEmpty(buildParameterHostUrl)) {
                Logger.w(TAG, "==================== using build parameter host url $buildParameterHostUrl")
                return buildParameterHostUrl
            }
            // This is the value written by setEnvironment during saveConfig, or by
            // setEnvironmentUrl.
            return GlassesOnSDKPreferences.getEnvironmentUrl()
        }


    private fun setEnvironment(environmentUrl: String?) {
        // A null URL falls back to a fixed default, so the stored URL, hostSite and environment
        // are always set together.
        val environmentUrl: String = environmentUrl ?: "https://api.vendor.example/prod/"
        GlassesOnSDKPreferences.setEnvironmentUrl(environmentUrl)
        GlassesOnSDKPreferences.hostSite = EnvironmentHandler.getHostSiteFromEnvironmentUrl(environmentUrl)
        GlassesOnSDKPreferences.environment = EnvironmentHandler.getEnvironment(environmentUrl)
    }


    /**
     * The campaign has no admin or build-parameter step. For example, if config_campaign is "abc"
     * it returns "abc"; if it is empty or unset, it returns the stored campaignId.
     */
    fun getCampaign(): String {
        val etCampaignId: String? = ExternalConfigManager.get().getConfigValue("config_campaign")
        if (!TextUtils.isEmpty(etCampaignId)) {
            Logger.w(TAG, "==================== using ExternalConfig campaign $etCampaignId")
            return etCampaignId!!
        }
        return GlassesOnSDKPreferences.campaignId
    }


    /**
     * The client id comes from external config, then the build parameter, then the id stored by
     * saveConfig.
     */
    fun getClientId(): String {
        val etClientId: String? = ExternalConfigManager.get().getConfigValue("config_partner_id")
        if (!TextUtils.isEmpty(etClientId)) {
            Logger.w(TAG, "==================== using ExternalConfig clientId $etClientId")
            return etClientId!!
        }

        val buildParameterClientId = ""

        if (!TextUtils.isEmpty(buildParameterClientId)) {
            Logger.w(TAG, "==================== using build parameter client id $buildParameterClientId")
            return buildParameterClientId
        }
        return GlassesOnSDKPreferences.clientId
    }


    /**
     * The profile name follows the same order as getClientId, ending with the name stored by
     * saveConfig.
     */
    val profileName: String
        get() {
            val etProfileName: String? = ExternalConfigManager.get().getConfigValue("config_profile_name")
            if (!TextUtils.isEmpty(etProfileName)) {
                Logger.w(TAG, "==================== using profile name $etProfileName")
                return etProfileName!!
            }

            val buildParameterProfileName = ""

            if (!TextUtils.isEmpty(buildParameterProfileName)) {
                Logger.w(TAG, "==================== using build parameter profile name $buildParameterProfileName")
                return buildParameterProfileName
            }
            return GlassesOnSDKPreferences.getProfileName()
        }


    /**
     * An admin-supplied user id wins over external config; otherwise the id comes from
     * UserIdentificationService.
     */
    val userId: String get() {
        val adminUserID = adminContentResolverWrapper.getAdminUserID()
        if (!TextUtils.isEmpty(adminUserID)) {
            Logger.d(TAG, "==================== using AdminContentResolver userId $adminUserID")
            return adminUserID
        }

        val etUserId: String? = ExternalConfigManager.get().getConfigValue("config_user_id")
        if (!TextUtils.isEmpty(etUserId)) {
            Logger.w(TAG, "==================== using ExternalConfig userId $etUserId")
            return etUserId!!
        }
        return UserIdentificationService.get(context).getCurrentUserId()
    }


    /**
     * An external session id replaces the one SessionManager tracks for this context.
     */
    val sessionId: String get() {
        val etSessionId: String? = ExternalConfigManager.get().getConfigValue("config_session_id")
        if (!TextUtils.isEmpty(etSessionId)) {
            Logger.w(TAG, "==================== using ExternalConfig sessionId $etSessionId")
            return etSessionId!!
        }
        return SessionManager.get(context).getSessionId()
    }


    val availableFlows: List<IsFlowSupportedObject>
        get() = GlassesOnSDKPreferences.deviceSupportedPerFlowList ?: ArrayList()

    fun initVolumeLevel() {
        // This resets the stored volume to a fixed 75 rather than reading any config value.
        GlassesOnSDKPreferences.volumeLevel = 75
    }

    /**
     * Unlike setEnvironment, this stores only the URL and leaves hostSite and environment as they
     * were.
     */
    fun setEnvironmentUrl(environmentUrl: String) {
        GlassesOnSDKPreferences.setEnvironmentUrl(environmentUrl)
    }

    companion object {

        @Volatile
        private var INSTANCE: GlassesOnSDKConfig? = null

        fun getInstance(context: Context): GlassesOnSDKConfig {
            // This is double-checked locking: the second null check inside synchronized stops two
            // threads from each building an instance. The context passed in is used only on the
            // first call; later calls ignore it.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: run {
                    val instance = GlassesOnSDKConfig(context)
                    INSTANCE = instance
                    instance
                }
            }
        }
    }

}
