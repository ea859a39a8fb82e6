package com.talrabex.corelib.sdk.analytics

import android.content.Context
import com.talrabex.commons.analytics.MixpanelApiWrapper
import com.talrabex.commons.environment.EnvironmentHandler
import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.actions.managers.ChangeCampaignService
import com.talrabex.corelib.sdk.analytics.models.MixpanelCategory
import com.talrabex.corelib.sdk.analytics.models.MixpanelEvent
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences
import org.json.JSONObject

/**
 * The SDK's analytics: each event is sent with the current session, flow and step, and with the
 * extra data set just before it. The host app's MixpanelHost is the host-side sibling.
 */
object MixpanelSDK : MixpanelApiWrapper() {

    private val TAG = MixpanelSDK::class.simpleName

    /**
     * The SDK's own Mixpanel project tokens are build parameters; these are placeholders, as the
     * host app's keys are.
     */
    private const val DEVELOPMENT_TOKEN = "MIXPANEL_SDK_DEVELOPMENT_TOKEN"
    private const val PRODUCTION_TOKEN = "MIXPANEL_SDK_PRODUCTION_TOKEN"

    private var userId: String = ""

    var sessionId: String? = null
    var currentFlow: String? = null
    var currentStep: String? = null

    /** Attached to the next tracked event only. */
    private var pendingExtraData: HashMap<String, String>? = null

    fun init(context: Context, userId: String) {
        Logger.i(TAG, "init")
        this.userId = userId
        val account = mapOf(
            EnvironmentHandler.getBetaEnvironment() to mapOf(EnvironmentHandler.getUsHostSite() to DEVELOPMENT_TOKEN),
            EnvironmentHandler.getProductionEnvironment() to mapOf(EnvironmentHandler.getUsHostSite() to PRODUCTION_TOKEN)
        )
        init(context, userId, GlassesOnSDKPreferences.environment, GlassesOnSDKPreferences.hostSite, account)
    }

    /**
     * Drops the registered Mixpanel instances and the session state; init registers them again.
     */
    fun reset() {
        Logger.i(TAG, "reset")
        synchronized(mixpanelApiList) {
            mixpanelApiList.clear()
        }
        sessionId = null
        currentFlow = null
        currentStep = null
        pendingExtraData = null
    }

    fun setExtraData(extra: HashMap<String, String>) {
        pendingExtraData = extra
    }

    /**
     * A null event is ignored. Events built in code keep the enum names ("PV") and events read
     * from JSON the type strings ("pv"); both are sent as the type string.
     */
    fun trackEvent(event: MixpanelEvent?) {
        if (event == null) return
        send(
            event.title, event.innerTitle,
            MixpanelEventType.typeFromString(event.eventType)?.type ?: event.eventType,
            MixpanelCategory.typeFromString(event.category)?.type ?: event.category
        )
    }

    fun trackEvent(title: String?, innerTitle: String?, eventType: MixpanelEventType, category: MixpanelCategory) {
        send(title, innerTitle, eventType.type, category.type)
    }

    private fun send(title: String?, innerTitle: String?, eventType: String?, category: String?) {
        val props = JSONObject()
        props.put("userId", userId)
        props.put("innerTitle", innerTitle)
        props.put("eventType", eventType)
        props.put("category", category)
        if (!sessionId.isNullOrEmpty()) props.put("sessionId", sessionId)
        if (!currentFlow.isNullOrEmpty()) props.put("flow_name", currentFlow)
        if (!currentStep.isNullOrEmpty()) props.put("step", currentStep)
        props.put("campaign", ChangeCampaignService.getInstance().campaign)
        pendingExtraData?.forEach { (key, value) -> props.put(key, value) }
        pendingExtraData = null
        Logger.d(TAG, "trackEvent: $title")
        track(title ?: "", props)
    }
}
