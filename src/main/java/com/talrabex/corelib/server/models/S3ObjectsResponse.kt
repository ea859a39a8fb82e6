/*
 * Wraps the list of S3 objects returned under the s3_objects key.
 */
package com.talrabex.corelib.server.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class S3ObjectsResponse(
    @SerializedName("s3_objects")
    val s3Objects: List<S3Object>
): Serializable
