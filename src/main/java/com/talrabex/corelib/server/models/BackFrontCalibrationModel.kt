/*
 * Holds one camera's calibration as read by Gson: full image resolution and both fields of view,
 * each zero when absent.
 */
package com.talrabex.corelib.server.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BackFrontCalibrationModel : Serializable {
    @SerializedName("resolution_of_full_img_h")
    var cameraResolutionHeight = 0

    @SerializedName("resolution_of_full_img_v")
    var cameraResolutionWidth = 0

    @SerializedName("hfov")
    var horizontalFov = 0f

    @SerializedName("vfov")
    var verticalFov = 0f
}
