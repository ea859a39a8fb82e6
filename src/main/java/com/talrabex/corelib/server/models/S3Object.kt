/*
 * Pairs an S3 URL with its signed form fields, parsed from JSON.
 */
package com.talrabex.corelib.server.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class S3Object(
    @SerializedName("url")
    val url: String,
    @SerializedName("fields")
    val fields: S3ObjectFields
): Serializable
