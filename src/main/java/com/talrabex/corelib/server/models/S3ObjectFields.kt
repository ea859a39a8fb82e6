/*
 * Holds one S3 object's signed form fields under the names S3 uses; Gson can leave a missing field
 * null despite the non-null types.
 */
package com.talrabex.corelib.server.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class S3ObjectFields(
    @SerializedName("key")
    val key: String,
    @SerializedName("AWSAccessKeyId")
    val accessKeyId: String,
    @SerializedName("x-amz-security-token")
    val securityToken: String,
    @SerializedName("policy")
    val policy: String,
    @SerializedName("signature")
    val signature: String
): Serializable
