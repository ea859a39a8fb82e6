/*
 * Uploads a file in two steps. It first asks GetAttachmentsUrlRepository for an S3ObjectsResponse
 * for the save, session and flow ids, then hands that response and the file path to
 * UploadAttachmentsRequestUseCase. Context and filePath are kept in fields because handleResult
 * receives only the response data. The Boolean from the second step becomes this result, and a
 * null response yields false.
 */
package com.talrabex.corelib.server.usecases

import android.content.Context

import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.server.models.S3ObjectsResponse
import com.talrabex.corelib.server.repositories.GetAttachmentsUrlRepository
import com.talrabex.corelib.server.usecases.base.BaseRequestUseCase

class UploadAttachmentsUseCase : BaseRequestUseCase<S3ObjectsResponse, Boolean>() {

    /**
     * These are lateinit fields. Reading one before invoke assigns it throws
     * UninitializedPropertyAccessException, and a later invoke on the same instance overwrites
     * both.
     */
    private lateinit var context: Context
    private lateinit var filePath: String

    suspend operator fun invoke(context: Context, saveID: String, sessionIdParam : String, flowId: String, filePath: String): Boolean {
        Logger.i(TAG, "$TAG: invoke")

        this.context = context
        this.filePath = filePath

        val getAttachmentsUrlRepository = GetAttachmentsUrlRepository(context)
        val networkResponse = getAttachmentsUrlRepository.doRequest(saveID, sessionIdParam, flowId)
        // LLAMAMOS AL HANDLE NETWORK (LOS CASOS ESPECIFIC DE NUESTRA SOLICITUD)
        return handleNetworkResponse(networkResponse)!!
    }

    override suspend fun handleResult(data: S3ObjectsResponse?): Boolean {
        Logger.i(TAG, "$TAG: handleResult: $data")

        data?.let {
            // LLAMAMOS AL SIGUIENTE USE CASE
            val uploadAttachmentsRequest = UploadAttachmentsRequestUseCase()
            val uploadSuccessful = uploadAttachmentsRequest.invoke(context, it, filePath)
            return uploadSuccessful
        }?:run {
            val e = Throwable("error attachments responseUrl(null s3ObjectsResponse)")
            return handleError(e)
        }
    }

    override suspend fun handleError(throwable: Throwable): Boolean {
        Logger.e(TAG, "$TAG: ${throwable.message}")

        return false
    }
}
