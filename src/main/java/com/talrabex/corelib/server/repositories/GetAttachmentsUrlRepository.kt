package com.talrabex.corelib.server.repositories

import android.content.Context
import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.sdk.id.UserIdentificationService
import com.talrabex.corelib.server.NetworkService
import com.talrabex.corelib.server.api.IBaseNetworkApi
import com.talrabex.corelib.server.models.S3ObjectsResponse
import com.talrabex.corelib.server.repositories.base.BaseRepository
import com.talrabex.corelib.server.responses.INetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * First step of an attachment upload: asks the server where (and with which S3 form fields) the
 * file of this save, session and flow may be uploaded.
 */
class GetAttachmentsUrlRepository(context: Context) : BaseRepository<S3ObjectsResponse>(context) {
    private val TAG = GetAttachmentsUrlRepository::class.simpleName

    suspend fun doRequest(saveID: String, sessionIdParam: String, flowId: String): INetworkResponse<S3ObjectsResponse> =
        withContext(Dispatchers.IO) {
            Logger.i(TAG, "$TAG: doRequest")
            headers["GlassesOn-Save-Id"] = saveID
            headers["GlassesOn-Session-Id"] = sessionIdParam
            headers["GlassesOn-Flow-Id"] = flowId
            headers["GlassesOn-Test-Id"] = UserIdentificationService.get(context).testId

            handleApi {
                NetworkService.getApiService(IBaseNetworkApi::class.java).getAttachmentsUploadUrls(headers)
            }
        }
}
