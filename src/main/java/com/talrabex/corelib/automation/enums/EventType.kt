/*
 * Lists the event kinds written into the type field of each emitted SdkEvent. Each constant's
 * SerializedName equals its Kotlin name, so Gson writes and reads the same lowercase string in
 * both directions.
 */
package com.talrabex.corelib.automation.enums

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because it implements Serializable, Java serialization can write these values as well as Gson.
 */
enum class EventType : Serializable {
    @SerializedName("station_started")
    station_started,

    @SerializedName("state_cover_eye")
    state_cover_eye,

    @SerializedName("cover_eye_ui")
    cover_eye_ui,

    @SerializedName("asset")
    asset,

    @SerializedName("ui_gauge")
    ui_gauge,

    @SerializedName("target_policy_applied")
    target_policy_applied,

    @SerializedName("zero_crossed")
    zero_crossed,

    @SerializedName("destination_state")
    destination_state,

    @SerializedName("is_steady")
    is_steady,

    @SerializedName("reset_is_steady")
    reset_is_steady,

    @SerializedName("mic_open")
    mic_open,

    @SerializedName("ui_mic_open")
    ui_mic_open,

    @SerializedName("speech_command")
    speech_command,

    @SerializedName("progress_gathered_data")
    progress_gathered_data,

    @SerializedName("ui_progress")
    ui_progress
}
