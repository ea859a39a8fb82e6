/*
 * Wraps a Mixpanel API base class as a singleton that records the user, locale and app name once
 * in init, then builds the property set sent with each tracked event. init hands the superclass
 * the environment resolved from the build's environment URL, the host site, and two lookup tables
 * that map environment to host site to project key. trackEvent relies on the fields init fills, so
 * init must run first.
 */
package com.melriro.managers.analytics.providers

import android.content.Context
import com.glasseson.visionDirect.R
import com.talrabex.commons.analytics.MixpanelApiWrapper
import com.talrabex.commons.environment.EnvironmentHandler
import com.talrabex.commons.logs.Logger
import com.talrabex.commons.utils.TextUtils
import com.talrabex.corelib.actions.managers.ChangeCampaignService
import com.melriro.managers.BuildConfigWrapper
import com.melriro.managers.LocaleHelper
import com.melriro.managers.analytics.EventSource
import org.json.JSONException
import org.json.JSONObject

object MixpanelHost : MixpanelApiWrapper() {

    private val TAG = MixpanelHost::class.simpleName

    private var userID: String? = null

    /**
     * Maps environment to host site to key; only the build's own host site has an entry, under
     * both beta and production.
     */
    private val account = mapOf(
        EnvironmentHandler.getBetaEnvironment() to mapOf(BuildConfigWrapper.hostSite to BuildConfigWrapper.mixpanelDevelopmentKey),
        EnvironmentHandler.getProductionEnvironment() to mapOf(BuildConfigWrapper.hostSite to BuildConfigWrapper.mixpanelProductionKey)
    )

    /**
     * Same shape as account, but keyed by the US host site and holding the extra keys.
     */
    private val gusaAccount = mapOf(
        EnvironmentHandler.getBetaEnvironment() to mapOf(EnvironmentHandler.getUsHostSite() to BuildConfigWrapper.mixpanelDevelopmentExtraKey),
        EnvironmentHandler.getProductionEnvironment() to mapOf(EnvironmentHandler.getUsHostSite() to BuildConfigWrapper.mixpanelProductionExtraKey)
    )

    private var app: String? = null

    private var locale: String = ""

    fun init(context: Context, userId: String) {

        Logger.i(TAG, "init")
        userID = userId
        locale = LocaleHelper.getLocale()
        app = context.getString(R.string.GLASSESON_CONFIG_APP_NAME)
        init(
            context, userId, EnvironmentHandler.getEnvironment(
                BuildConfigWrapper.environmentUrl
            ), BuildConfigWrapper.hostSite, account, gusaAccount
        )
    }

    @Throws(JSONException::class)
    fun trackEvent(
        event: String,
        eventSource: EventSource,
        sessionId: String?,
        currentFlow: String?,
        extraData: Map<String, Any>?
    ) {
        Logger.d(TAG, "trackEvent:")
        val props = JSONObject()
        // Before init, userID is null, and JSONObject.put with a null value removes the key rather
        // than storing null.
        props.put("userId", userID)
        if (!sessionId.isNullOrEmpty()) {
            props.put("sessionId", sessionId)
        }
        if (!currentFlow.isNullOrEmpty()) {
            props.put("flow_name", currentFlow)
        }
        props.put("appName", "com.glasseson.visionDirect")
        props.put("deviceLanguage", LocaleHelper.getDeviceSystemLocale())
        props.put("locale", locale)
        props.put("campaign", ChangeCampaignService.getInstance().campaign)
        props.put("version", "5.40.1400")
        app?.let { props.put("app", it) }
        eventSource.run { props.put("eventFrom", source) }
        // Extra entries are put last, so a key such as locale or campaign here replaces the value
        // set above.
        if (extraData != null) {
            for ((key, value) in extraData) {
                props.put(key, value)
            }
        }
        // The event name is lowercased before the helper runs, so "Scan Started" reaches it as
        // "scan started".
        track(TextUtils.removeSpecialCharacters(event.lowercase()), props)
    }


}
