/*
 * Maps a calibration reply: a flow-support flag, a pass flag, and old and new device data, each
 * null when its key is missing.
 */
package com.talrabex.corelib.server.responses

import com.google.gson.annotations.SerializedName
import com.talrabex.corelib.server.models.DeviceCalibrationInfoModel
import java.io.Serializable

class DeviceCalibrationResponse : Serializable {
    @SerializedName("is_supported_flow")
    var isSupportedFlow: Boolean? = null
    @SerializedName("new_device_data")
    var newDeviceData: DeviceCalibrationInfoModel? = null
    @SerializedName("old_device_data")
    var oldDeviceData: DeviceCalibrationInfoModel? = null
    @SerializedName("passed")
    var passed: Boolean? = null
}
