package com.talrabex.corelib.server.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The stage the web client is on, as the server reports it; null when the JSON has no "stage".
 */
class StageResponse : Serializable {
    @SerializedName("stage")
    var stage: String? = null
}
