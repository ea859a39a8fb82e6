/*
 * Looks up a scanned barcode URL through Branch IO and returns the parsed BranchIOResponse,
 * running the call on the IO dispatcher through handleApi.
 */
package com.talrabex.corelib.server.repositories

import android.content.Context
import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.R
import com.talrabex.corelib.server.NetworkService
import com.talrabex.corelib.server.api.ILensesPdNetworkApi
import com.talrabex.corelib.server.repositories.base.BaseRepository
import com.talrabex.corelib.server.responses.BranchIOResponse
import com.talrabex.corelib.server.responses.INetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BranchIORepository(context: Context) : BaseRepository<BranchIOResponse>(context) {
	private val TAG = BranchIORepository::class.java.simpleName

	suspend fun doRequest(barcodeUrl: String): INetworkResponse<BranchIOResponse> {
		return withContext(Dispatchers.IO) {
			Logger.i(TAG, "$TAG: doRequest")
			// The live key is read from string resources on every call.
			val branchIOKey = context.getString(R.string.branch_io_key_live)
			// No headers are set here; the key and URL are passed to the API method as plain
			// arguments.
			handleApi {
				val apiService = NetworkService.getApiService(ILensesPdNetworkApi::class.java)
				apiService.branchIORequest(barcodeUrl, branchIOKey)
			}
		}
	}
}
