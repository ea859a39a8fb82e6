/*
 * Uploads a file to storage using the URL and signed form fields returned in an S3ObjectsResponse.
 * The public doRequest picks the first S3 object and passes its url and fields to the private
 * overload. That overload builds a multipart request from the fields and the file and runs it
 * through handleApi, which yields an INetworkResponse of String.
 */
package com.talrabex.corelib.server.repositories

import android.content.Context
import com.talrabex.corelib.server.NetworkService
import com.talrabex.corelib.server.api.IBaseNetworkApi
import com.talrabex.corelib.server.models.S3ObjectFields
import com.talrabex.corelib.server.models.S3ObjectsResponse
import com.talrabex.corelib.server.repositories.base.BaseRepository
import com.talrabex.corelib.server.responses.INetworkResponse
import java.io.File

class UploadAttachmentsRepository(context: Context) : BaseRepository<String>(context) {

    /**
     * Only the first entry of s3Objects is used, and an empty list throws
     * IndexOutOfBoundsException before any request is made. run exposes that entry's url and
     * fields as receiver members.
     */
    suspend fun doRequest(resp: S3ObjectsResponse, file: File) =
        resp.s3Objects[0].run {
             doRequest(url, fields, file)
        }

    private suspend fun doRequest(url: String, model: S3ObjectFields, file: File): INetworkResponse<String> {
        return handleApi {
            // The form fields and the file, sent as a part named file, go to the absolute url
            // taken from the response.
            NetworkService.getApiService(IBaseNetworkApi::class.java).uploadAttachmentsFile(url, convertToRequestBody(model), createMultipartBodyFromFile("file", file))
        }
    }

    /**
     * The keys match the form field names of an S3 presigned POST upload, and each value is copied
     * from the matching S3ObjectFields property.
     */
    private fun convertToRequestBody(s3ObjectFields: S3ObjectFields) = createRequestBodyFromMap(mapOf(
        "key" to s3ObjectFields.key,
        "AWSAccessKeyId" to s3ObjectFields.accessKeyId,
        "x-amz-security-token" to s3ObjectFields.securityToken,
        "policy" to s3ObjectFields.policy,
        "signature" to s3ObjectFields.signature
    ))

}
