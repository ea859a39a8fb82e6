/*
 * Groups the front and back camera calibrations; either stays null when its key is missing or
 * null.
 */
package com.talrabex.corelib.server.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DeviceCalibrationInfoModel : Serializable {
    @SerializedName("front_calibration")
    var frontCalibration: BackFrontCalibrationModel? = null

    @SerializedName("back_calibration")
    var backCalibration: BackFrontCalibrationModel? = null
}
