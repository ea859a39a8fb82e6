/*
 * Holds the start-up reply as raw Gson JsonObject sections, each null when its key is missing, so
 * callers parse them later; only theme gets a typed model.
 */
package com.talrabex.corelib.server.responses

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MobileInitResponse : Serializable {

    @SerializedName("assets")
    var assets: JsonObject? = null

    @SerializedName("flows")
    var flows: JsonObject? = null

    /**
     * The key is matched exactly as written here, whatever the property is called.
     */
    @SerializedName("campagin-properties")
    var campaignProperties: JsonObject? = null

    @SerializedName("menu-actions")
    var menuActions: JsonObject? = null

    @SerializedName("first-flow-actions")
    var firstFlowActions: JsonObject? = null

    @SerializedName("questionnaire")
    var questionnaire: JsonObject? = null

    @SerializedName("native-flows")
    var nativeFlows: JsonObject? = null

    @SerializedName("dictionary_translations")
    var dictionaryTranslations: JsonObject? = null

    @SerializedName("mobile-settings")
    var mobileSettings: JsonObject? = null

  /**
   * Gson sets this val by reflection during parsing, so it is filled even though it is read-only.
   */
  @SerializedName("theme")
  val theme: ThemeDataResponse? = null

  @SerializedName("is-device-supported-per-flow")
  var deviceSupportedFlows: JsonObject? = null
}
