/*
 * Sends a scanned barcode to the server as a multipart request and returns the actions the server
 * sends back. doRequest switches to the IO dispatcher and fills the inherited headers map with
 * flow, session, user, timeout and repeat-scan values. It then adds text parts to the inherited
 * partMap and hands the API call to handleApi, whose result it returns.
 */
package com.talrabex.corelib.server.repositories

import android.content.Context
import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.actions.BaseAction
import com.talrabex.corelib.camera.frames.data.RequestData
import com.talrabex.corelib.qr.BarcodeData
import com.talrabex.corelib.sdk.config.GlassesOnSDKConfig
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences
import com.talrabex.corelib.sdk.preferences.LensesPdPreferences
import com.talrabex.corelib.server.NetworkService
import com.talrabex.corelib.server.api.ILensesPdNetworkApi
import com.talrabex.corelib.server.responses.INetworkResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody

class BarcodeScannedRepository(
	context: Context,
	requestData: RequestData
) : ImageMultiPartRepository<Array<BaseAction>>(context, requestData) {
	private val TAG = BarcodeScannedRepository::class.java.simpleName

	suspend fun doRequest(
		barcodeUrl: String,
		barcodeData: BarcodeData
	): INetworkResponse<Array<BaseAction>> {
		return withContext(Dispatchers.IO) {
			Logger.i(TAG, "$TAG: doRequest")
			headers["GlassesOn-Flow-Id"] = GlassesOnSDKPreferences.flow
			headers["GlassesOn-Session-Id"] = GlassesOnSDKConfig.getInstance(context).sessionId
			headers["GlassesOn-User-Id"] = GlassesOnSDKConfig.getInstance(context).userId
			headers["GlassesOn-Timeout"] = "120"
			headers["GlassesOn-Repeat-Scan"] = GlassesOnSDKPreferences.getRepeatScan().toString()

			// The value part is added only when the barcode carries a socket id.
			barcodeData.socketId?.let {
				partMap["value"] = createPartFromString(it)
			}
			partMap["mobileSocketId"] = createPartFromString(LensesPdPreferences.mobileSocketId)
			GlassesOnSDKPreferences.appsFlyerData?.let {
				partMap["customerParameters"] = createPartFromString(it.toString())
			}
			// The desktop flag goes out as "true" or "false", and only when screen selection is
			// enabled.
			if (GlassesOnSDKPreferences.screenSelectEnabled) {
				partMap["screen_select_desktop"] =
					createPartFromString(LensesPdPreferences.screenTypeIsDesktop.toString())
			}

			handleApi {
				val apiService = NetworkService.getApiService(ILensesPdNetworkApi::class.java)
				// The image part is sent only when there is image data
				var partImage: MultipartBody.Part? = null
				if (!requestData.imageData.isEmpty())
					// The qualified reference reads the repository's own partImage property,
					// because the local variable of the same name hides it.
					partImage = this@BarcodeScannedRepository.partImage
				// partImage is null here when the request has no image data, so the call goes out
				// without an image part.
				apiService.barcodeScannedRequest(
					barcodeUrl,
					headers,
					partMap,
					partImage
				)
			}
		}
	}
}
