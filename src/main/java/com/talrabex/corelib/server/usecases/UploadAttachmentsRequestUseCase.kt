/*
 * Uploads one local file using the details in an S3ObjectsResponse and reduces the outcome to a
 * Boolean. handleResult returns true whatever body string arrives, and handleError logs and
 * returns false.
 */
package com.talrabex.corelib.server.usecases

import android.content.Context

import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.server.models.S3ObjectsResponse
import com.talrabex.corelib.server.repositories.UploadAttachmentsRepository
import com.talrabex.corelib.server.usecases.base.BaseRequestUseCase

import java.io.File

class UploadAttachmentsRequestUseCase : BaseRequestUseCase<String, Boolean>() {

    suspend operator fun invoke(context: Context, data : S3ObjectsResponse, filePath: String): Boolean {
        Logger.i(TAG, "$TAG: invoke")

        val attachmentsRepository = UploadAttachmentsRepository(context)
        val networkResponse = attachmentsRepository.doRequest(data, File(filePath))
        // The !! turns a null from handleNetworkResponse into a NullPointerException instead of a
        // false result.
        return handleNetworkResponse(networkResponse)!!
    }

    override suspend fun handleResult(data: String?): Boolean {
        Logger.d(TAG, "$TAG: Upload File Successful")

        return true
    }

    override suspend fun handleError(throwable: Throwable): Boolean {
        Logger.e(TAG, "$TAG: error attachments attachmentsRepository", throwable)

        return false
    }
}
