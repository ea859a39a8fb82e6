/*
 * Sends the mobile init request through MobileInitRepository and spreads the sections of the
 * MobileInitResponse into SDK services, preference objects and the color theme. Kotlin callers
 * await suspendInvoke, while Java-style callers use invoke, which runs the same call through
 * coroutineJavaMigration and reports the Boolean to a listener. handleResult runs the section
 * parsers in a fixed order. Most of them catch and log their own exceptions, so one malformed
 * section does not stop the sections after it. The context and ignoreFirstFlowActions fields carry
 * each call's arguments from suspendInvoke into the parsers, so they always reflect the most
 * recent call on the instance.
 */
package com.talrabex.corelib.server.usecases

import android.content.Context

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.talrabex.commons.logs.Logger
import com.talrabex.commons.logs.exceptions.GeneralSdkException
import com.talrabex.commons.managers.CoroutineJavaMigrationHandler
import com.talrabex.commons.managers.GsonManager
import com.talrabex.commons.ui.colorCustomization.ColorCustomizationHandler
import com.talrabex.commons.ui.colorCustomization.models.ColorCustomizationDefaults
import com.talrabex.commons.ui.colorCustomization.models.ColorCustomizationThemeData
import com.talrabex.corelib.R
import com.talrabex.corelib.actions.NextActionService
import com.talrabex.corelib.actions.managers.ChangeCampaignService
import com.talrabex.corelib.admin.AdminContentResolverWrapper
import com.talrabex.corelib.assets.FileAssetsManager
import com.talrabex.corelib.assets.TextAssetsManager
import com.talrabex.corelib.commands.CommandsDefinitions
import com.talrabex.corelib.sdk.api.entities.IsFlowSupportedObject
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow
import com.talrabex.corelib.sdk.api.enums.GoEyesFlows
import com.talrabex.corelib.sdk.api.preferences.GlassesOnHostPreferences
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences
import com.talrabex.corelib.sdk.preferences.LensesPdPreferences
import com.talrabex.corelib.server.mobileinit.remote_questionnaire.model.QuestionnaireRemoteModel
import com.talrabex.corelib.server.mobileinit.remote_questionnaire.repo.QuestionnaireRepo
import com.talrabex.corelib.server.repositories.MobileInitRepository
import com.talrabex.corelib.server.responses.MobileInitResponse
import com.talrabex.corelib.server.responses.ThemeDataResponse
import com.talrabex.corelib.server.usecases.base.BaseRequestUseCase
import com.talrabex.corelib.utils.JsonUtils

import org.codehaus.jackson.map.ObjectMapper
import org.json.JSONException
import org.json.JSONObject

class MobileInitRequestUseCase :
    BaseRequestUseCase<MobileInitResponse, Boolean>() {

    /**
     * Set by suspendInvoke and read later by parseCampaignProperties, parseAssets and
     * handleResult. The theme step is skipped while it is null.
     */
    private var context: Context? = null
    /**
     * When true, handleResult leaves the first flow actions already held by NextActionService
     * untouched, and only the other sections are applied.
     */
    private var ignoreFirstFlowActions: Boolean = false

    suspend fun suspendInvoke(context: Context, ignoreFirstFlowActions: Boolean): Boolean {
        Logger.i(TAG, "$TAG: invoke")
        this.context = context
        this.ignoreFirstFlowActions = ignoreFirstFlowActions
        // The base-class request fields are filled before the repository call, so they describe
        // this request and not a previous one.
        requestUrl = "@/mobile/init"
        requestTimeStamp = System.currentTimeMillis()

        val repo = MobileInitRepository(context)
        val response = repo.doRequest()
        // handleNetworkResponse yields a nullable Boolean, and the !! turns a null into a
        // NullPointerException rather than a false result.
        return handleNetworkResponse(response)!!
    }

    operator fun invoke(
        context: Context,
        ignoreFirstFlowActions: Boolean,
        resultListener: CoroutineJavaMigrationHandler.ResultListener<Boolean>
    ) {
        // Wraps the suspend call so callers without coroutines receive the same Boolean through
        // resultListener.
        coroutineJavaMigration(resultListener) {
            suspendInvoke(context, ignoreFirstFlowActions)
        }
    }

    /**
     * A null response goes to handleError and yields false. Any non-null response yields true,
     * even if individual parsers logged failures. Campaign properties run before assets, so
     * changeCampaign is called before the asset managers are initialised.
     */
    override suspend fun handleResult(result: MobileInitResponse?): Boolean {
        Logger.i(TAG, "$TAG: handleResult:")
        if (result != null) {
            if (!ignoreFirstFlowActions) {
                parseFirstFlowActions(result.firstFlowActions)
            }

            parseMenuActions(result.menuActions)
            parseCampaignProperties(result.campaignProperties)
            parseFlows(result.flows)
            parseAssets(result.assets)
            parseDeviceSupportedFlows(result.deviceSupportedFlows)
            parseNativeFlows(result.nativeFlows)
            parseDictionaryTranslations(result.dictionaryTranslations)
            parseQuestionnaire(result.questionnaire)
            parseMobileSettings(result.mobileSettings)

            context?.let {
                initThemeData(it, result.theme)
            }
            return true
        } else {
            return handleError(Throwable("Null json"))
        }
    }

    /**
     * The throwable is discarded, so callers only ever see false, with no detail about the cause.
     */
    override suspend fun handleError(throwable: Throwable): Boolean {
        return false
    }

    /**
     * Follows mobile_settings.phone_model_settings.front_settings and stores hfov and vfov as
     * floats. For example, {"phone_model_settings":{"front_settings":{"hfov":"63.5"}}} sets
     * deviceHFov to 63.5 and leaves deviceVFov unchanged.
     */
    private fun parseMobileSettings(mobileSettings: JsonObject?) {
        // An explicit JSON null is treated the same as a missing section, because asJsonObject
        // would throw on it.
        try {
        if (mobileSettings != null && mobileSettings.has("phone_model_settings") && !mobileSettings["phone_model_settings"].isJsonNull){
            val phoneSettigs = mobileSettings["phone_model_settings"].asJsonObject
            if (phoneSettigs != null){
                if (phoneSettigs.has("front_settings")){
                    // front_settings gets no isJsonNull check. An explicit null there makes
                    // asJsonObject throw, the exception is logged below, and neither field of view
                    // changes.
                    val frontSettings = phoneSettigs["front_settings"].asJsonObject
                    if (frontSettings != null){
                        if (frontSettings.has("hfov")){
                            // asFloat accepts numbers and numeric strings; any other value throws
                            // and is logged below.
                            val hFov = frontSettings["hfov"].asFloat
                            GlassesOnSDKPreferences.deviceHFov = hFov

                        }
                        // Both fields share one try block. If hfov fails to convert, vfov is never
                        // read.
                        if (frontSettings.has("vfov")){
                            val vFov = frontSettings["vfov"].asFloat
                            GlassesOnSDKPreferences.deviceVFov = vFov
                        }
                    }
                }
            }

        }
        } catch (e: Exception) {
            Logger.e(TAG, "parseMobileSettings: handle exception", e)
        }
    }

    /**
     * Each entry under "go-eyes" must be an object holding a word_key_translation string and a
     * words_list string array. Each list is stored under its translation in the map returned by
     * getCommandsSimilarWords. For example,
     * {"go-eyes":{"k1":{"word_key_translation":"next","words_list":["next","forward"]}}} sets
     * similarWords["next"] to ["next","forward"].
     */
    private fun parseDictionaryTranslations(dictionaryTranslations: JsonObject?) {
        try {
            if (dictionaryTranslations != null && dictionaryTranslations.has("go-eyes")) {
                val keys = dictionaryTranslations.getAsJsonObject("go-eyes").keySet()
                keys?.forEach {
                    val keyObject = dictionaryTranslations.getAsJsonObject("go-eyes").getAsJsonObject(it)
                    val keyTranslation = keyObject.get("word_key_translation").asString
                    val wordsList = GsonManager.getInstance().gson.fromJson<Array<String>>(keyObject.get("words_list"), object : TypeToken<Array<String>>() {}.type)
                    val similarWords = CommandsDefinitions.getCommandsSimilarWords()
                    // An existing list under the same translation is replaced, so when two entries
                    // share a translation, the later one in key order wins.
                    similarWords[keyTranslation] = wordsList
                }
            }
        } catch (ex: Exception) {
            Logger.e(TAG, "MobileInitDictionaryTranslationsHandler handle JSONException: $ex")
        }
    }

    /**
     * Only the "actions" array is read. A missing object or missing key leaves the service's first
     * flow actions as they were.
     */
    private fun parseFirstFlowActions(firstFlowActionsObject: JsonObject?) {
        try {
            if (firstFlowActionsObject != null && firstFlowActionsObject.has("actions")) {
                val actionsJsonArray = firstFlowActionsObject.getAsJsonArray("actions")

                val actions = JsonUtils.parseToBaseActionArray(actionsJsonArray)
                NextActionService.getInstance().setMobileInitFirstFlowActions(actions)
            }
        } catch (e: Exception) {
            Logger.e(TAG, "parseFirstFlowActions: handle JSONException", e)
        }
    }

    /**
     * Each key names a GoEyesFlows value, and its array becomes that flow's menu actions. Unknown
     * keys are logged and skipped. An exception ends the loop, keeping the flows already added.
     */
    private fun parseMenuActions(menuActionsObject: JsonObject?) {

        if (menuActionsObject != null) {
            try {
                val keySet = menuActionsObject.keySet()

                for (s in keySet) {
                    val parsedFlow = GoEyesFlows.flowFromString(s)

                    if (parsedFlow != null) {
                        val actionsJsonArray = menuActionsObject.getAsJsonArray(s)
                        val actions = JsonUtils.parseToBaseActionArray(actionsJsonArray)
                        NextActionService.getInstance().addMobileInitMenuActions(parsedFlow, actions)
                    } else {
                        Logger.e(TAG, "parseMenuActions: received undefined flow $s")
                    }
                }

            } catch (e: Exception) {
                Logger.e(TAG, "parseMenuActions: handle JSONException", e)
            }
        }
    }

    /**
     * The Gson object is re-serialised into an org.json JSONObject so that each optional key can
     * be checked with has, get and type tests. All keys share one try, so a value that throws also
     * skips every key after it.
     */
    private fun parseCampaignProperties(campaignPropertiesObject: JsonObject?) {
        if (campaignPropertiesObject != null) {
            try {
                val obj = JSONObject(
                    GsonManager.getInstance().gson.toJson(campaignPropertiesObject)
                )
                // The campaign switch comes first and receives the context field, which may still
                // be null.
                if (obj.has("id")) {
                    ChangeCampaignService.getInstance().changeCampaign(
                        context,
                        obj.getString("id")
                    )
                }

                // An explicit JSON null skips the assignment, so the previously stored code is
                // kept.
                if (obj.has("dr_portal_partner_code") && obj.get("dr_portal_partner_code") != JSONObject.NULL) {
                    GlassesOnSDKPreferences.drPortalPartnerCode = obj.getString("dr_portal_partner_code")
                }

                if (obj.has("results_page_url") && obj.get("results_page_url") != JSONObject.NULL) {
                    GlassesOnSDKPreferences.resultsPageUrl = obj.getString("results_page_url")
                }

                // The is Boolean test accepts only a real JSON boolean, so a value such as the
                // string "true" is ignored instead of converted.
                if (obj.has("shouldSendQrVerifyImages") && obj.get(
                        "shouldSendQrVerifyImages"
                    ) is Boolean
                ) {
                    LensesPdPreferences.setShouldSendQrVerifyImages(
                        obj.getBoolean(
                            "shouldSendQrVerifyImages"
                        )
                    )
                }

                if (obj.has("show_camera_low_res_alert_page") && obj.get(
                        "show_camera_low_res_alert_page"
                    ) is Boolean
                ) {
                    GlassesOnSDKPreferences.shouldShowCameraUnsupportedAlertPage =
                        obj.getBoolean(
                            "show_camera_low_res_alert_page"
                        )
                }

                if (obj.has("terms_and_condition_link") && obj.get("terms_and_condition_link") is String) {
                    GlassesOnSDKPreferences.termsAndConditionLink = obj.getString("terms_and_condition_link")
                }

                if (obj.has("privacy_link") && obj.get("privacy_link") is String) {
                    GlassesOnSDKPreferences.privacyLink = obj.getString("privacy_link")
                }

                if (obj.has("telehealth_consent_link") && obj.get("telehealth_consent_link") is String) {
                    GlassesOnSDKPreferences.telehealthConsentLink = obj.getString("telehealth_consent_link")
                }

                if (obj.has("mobileSoundVolume")) {
                    val value = obj.get("mobileSoundVolume")

                    // Int values are used as they are. Strings are parsed, and a non-numeric one
                    // throws NumberFormatException, aborting the remaining keys. Doubles are
                    // truncated, so 7.9 becomes 7. Any other type, such as Long or JSON null, maps
                    // to 0.
                    val intValue = when (value) {
                        is Int -> value
                        is String -> value.toInt()
                        is Double -> value.toInt()
                        else -> 0
                    }

                    // Zero means "not set", so a volume of 0 or "0" leaves the stored level
                    // unchanged.
                    if (intValue != 0) {
                        GlassesOnSDKPreferences.volumeLevel = intValue
                    }
                }

                if (obj.has("isServerDebugMode") && obj.get("isServerDebugMode") is Boolean) {
                    GlassesOnSDKPreferences.setIsServerDebugMode(obj.getBoolean("isServerDebugMode"))
                }

                // Neither is_hub nor brand_name is type-checked first. A value that getBoolean
                // cannot convert throws here and skips all later keys.
                if (obj.has("is_hub")) {
                    LensesPdPreferences.isHub = obj.getBoolean("is_hub")
                }

                if (obj.has("brand_name")) {
                    GlassesOnHostPreferences.partnerName = obj.getString("brand_name")
                }

                //handle should_display_end_of_flow_redirect_button
                if (obj.has("should_display_end_of_flow_redirect_button") && obj.get(
                        "should_display_end_of_flow_redirect_button"
                    ) != JSONObject.NULL && (obj.get("should_display_end_of_flow_redirect_button") is Boolean)
                ) {
                    GlassesOnSDKPreferences.setShouldDisplayEndFlowRedirectButton(
                        obj.getBoolean(
                            "should_display_end_of_flow_redirect_button"
                        )
                    )
                }

                if (obj.has("fail_flow_redirect_url") && obj.get("fail_flow_redirect_url") != JSONObject.NULL && (obj.get(
                        "fail_flow_redirect_url"
                    ) is String)
                ) {
                    GlassesOnSDKPreferences.setFailFlowRedirectUrl(obj.getString("fail_flow_redirect_url"))
                }

                // This is the only key whose absence resets its preference, here to false. All
                // other missing keys keep their previous values.
                if (obj.has("screen_select_enabled")) {
                    GlassesOnSDKPreferences.screenSelectEnabled =
                        obj.getBoolean(
                            "screen_select_enabled"
                        )
                } else {
                    GlassesOnSDKPreferences.screenSelectEnabled = false
                }

                if (obj.has("qrTargetUrl")) {
                    GlassesOnHostPreferences.qrTargetUrl = obj.getString("qrTargetUrl")
                }

            } catch (ex: Exception) {
                Logger.e(TAG, "parseCampaignProperties: handle JSONException", ex)
            }
        }
    }

    /**
     * Works like parseMenuActions, except that keys are resolved with GlassesOnSdkFlow and the
     * actions are registered as available flow actions.
     */
    private fun parseFlows(flowsObject: JsonObject?) {

        if (flowsObject != null) {
            try {
                val keySet = flowsObject.keySet()

                for (s in keySet) {
                    val parsedFlow = GlassesOnSdkFlow.flowFromString(s)

                    if (parsedFlow != null) {
                        val actionsJsonArray = flowsObject.getAsJsonArray(s)
                        val actions = JsonUtils.parseToBaseActionArray(actionsJsonArray)
                        NextActionService.getInstance().addMobileInitAvailableFlowActions(parsedFlow, actions)
                    } else {
                        Logger.e(TAG, "parseFlows: received undefined flow $s")
                    }
                }
            } catch (e: Exception) {
                Logger.e(TAG, "parseFlows: handle JSONException", e)
            }
        }
    }

    /**
     * The raw campaign_assets JSON is saved to preferences before it is parsed. If getAssetsArray
     * or a manager throws, the string stays saved while the managers remain uninitialised. The
     * text manager is initialised before the file manager.
     */
    private fun parseAssets(assetsObject: JsonObject?) {
        try {
            if (assetsObject != null) {
                if (assetsObject.has("campaign_assets")) {
                    val assets = assetsObject["campaign_assets"].toString()
                    GlassesOnSDKPreferences.setMobileInitAssetsJson(assets)
                    val assetsArray = JsonUtils.getAssetsArray(assets)
                    TextAssetsManager.get(context).initFromAssetsArray(assetsArray)
                    FileAssetsManager.get(context).initFromAssetsArray(assetsArray)
                }
            }
        } catch (e: Exception) {
            Logger.e(
                TAG,
                "parseAssets: JSONException",
                GeneralSdkException("parseAssets: JSONException", e)
            )
        }

    }

    /**
     * Only the "flows" array is read. It is re-serialised and read with the Jackson ObjectMapper,
     * and the result replaces the whole stored list rather than merging with it.
     */
    private fun parseDeviceSupportedFlows(deviceSupportedFlowsObject: JsonObject?) {
        try {
            if (deviceSupportedFlowsObject != null) {
                if (deviceSupportedFlowsObject.has("flows")) {
                    val flowsArray = deviceSupportedFlowsObject.getAsJsonArray("flows")
                    val mapper = ObjectMapper()
                    val listValue = mapper.readValue(
                        flowsArray.toString(),
                        List::class.java
                    ) as List<IsFlowSupportedObject>

                    GlassesOnSDKPreferences.deviceSupportedPerFlowList = listValue.toMutableList()
                }
            }
        } catch (e: Exception) {
            Logger.e(TAG, "parseIsDeviceSupported: handle JSONException", e)
        }
    }

    /**
     * Each key is passed with its value converted to an org.json JSONObject. A value that is not a
     * JSON object makes the constructor throw, which stops the flows after it.
     */
    private fun parseNativeFlows(nativeFlowsObject: JsonObject?) {
        if (nativeFlowsObject != null) {
            try {
                val flowsSet = nativeFlowsObject.keySet()
                for (flow in flowsSet) {
                    val obj = JSONObject(
                        GsonManager.getInstance().gson.toJson(nativeFlowsObject[flow])
                    )
                    NextActionService.getInstance().addMobileInitNativeFlows(flow, obj)
                }
            } catch (e: Exception) {
                Logger.e(TAG, "parseNativeFlows: handle JSONException", e)
            }
        }
    }

    /**
     * The whole section is deserialised with Gson into one QuestionnaireRemoteModel and replaces
     * whatever model the repository holds. A parse failure is logged and leaves the repository
     * unchanged.
     */
    private fun parseQuestionnaire(questionnaire: JsonObject?) {
        if (questionnaire != null) {
            try {
                val remoteModel = GsonManager.getInstance().gson.fromJson(
                    questionnaire.toString(), QuestionnaireRemoteModel::class.java
                )
                QuestionnaireRepo.getInstance().setQuestionnaireRemoteModel(remoteModel)

            } catch (ex: Exception) {
                Logger.e(TAG, "parseQuestionnaire: handle JSONException", ex)
            }
        }

    }

    /**
     * Colors from AdminContentResolverWrapper take precedence over the server theme. themeData is
     * null when neither source supplies colors, or when building it from the server values throws.
     * The defaults are always passed alongside themeData.
     */
    private fun initThemeData(context: Context, serverThemeData: ThemeDataResponse?){
        val adminColors = AdminContentResolverWrapper(context).getAdminColors()

        val themeData: ColorCustomizationThemeData? = if (adminColors != null) {
            // Admin colors arrive as Ints and are turned into "#RRGGBB" strings, while the server
            // theme values are passed unchanged.
            ColorCustomizationThemeData(
                parseIntColor(adminColors.brandColor),
                parseIntColor(adminColors.colorLight),
                parseIntColor(adminColors.colorDark),
                parseIntColor(adminColors.colorDarkest)
            )
        } else if(serverThemeData != null){
            try {
                ColorCustomizationThemeData(
                    serverThemeData.brandColor,
                    serverThemeData.lightColor,
                    serverThemeData.darkColor,
                    serverThemeData.darkestColor
                )
            } catch (e: Exception) {
                Logger.e(TAG, "initBrandColor: handle JSONException", e)
                null
            }
        }else{
            null
        }

        val defaults = ColorCustomizationDefaults(
            R.color.GLASSESON_CONFIG_COLOR_PRIMARY,
            R.color.GO_EYES_SKY,
            R.color.GO_EYES_MID_NIGHT,
            R.color.GO_EYES_DUSK,
            R.color.GO_EYES_CLOUD
        )

        // Passing the application context keeps the handler from holding the caller's context.
        ColorCustomizationHandler.init(context.applicationContext, defaults, themeData)
    }

    private fun parseIntColor(intColor: Int): String {
        // The mask drops the alpha byte, and %06X pads to six uppercase hex digits. For example,
        // 0xFF336699 becomes "#336699", and 0xFF becomes "#0000FF".
        return String.format("#%06X", intColor and 0xFFFFFF)
    }

}
