/*
 * Device, app and session details gathered for each report; every field defaults to the empty
 * string but also accepts null.
 */
package com.talrabex.commons.logs.models

data class FieldsToReport(
    val deviceModel: String? = "",
    val deviceType: String? = "",
    val deviceOs: String? = "",
    val appName: String? = "",
    val userId: String? = "",
    val sdkVersion: String? = "",
    val sessionId: String? = "",
    val hostUrl: String? = "",
    val campaign: String? = "",
    val step: String? = "",
    val imageId: String? = ""
)
