/*
 * Holds the numeric "status" of a JSON reply, which stays 0 if the key is absent.
 */
package com.talrabex.corelib.server.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CopyGlassTutorialResponse : Serializable {
    @SerializedName("status")
    var status: kotlin.Float = 0.0F
}
