/*
 * Asks the server for the status of the current tilt session and returns the actions it answers
 * with. doRequest switches to the IO dispatcher and sets headers for the tilt session, SDK
 * session, user, timeout and repeat scan. It collects the SDK version and device details, then
 * hands the API call to handleApi and returns its result.
 */
package com.talrabex.corelib.server.repositories

import android.content.Context
import android.os.Build
import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.actions.BaseAction
import com.talrabex.corelib.sdk.config.GlassesOnSDKConfig
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences
import com.talrabex.corelib.server.NetworkService
import com.talrabex.corelib.server.api.ILensesPdNetworkApi
import com.talrabex.corelib.server.repositories.base.BaseRepository
import com.talrabex.corelib.server.responses.INetworkResponse
import com.talrabex.corelib.tilt.TiltSessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckTiltStatusRepository(context: Context)
	: BaseRepository<Array<BaseAction>>(context) {
	private val TAG = CheckTiltStatusRepository::class.java.simpleName

	suspend fun doRequest(tiltUrl: String): INetworkResponse<Array<BaseAction>> {
		return withContext(Dispatchers.IO) {
			Logger.i(TAG, "$TAG: doRequest")
			// The tilt session id is read from TiltSessionManager at call time, so each request
			// carries whichever session is current then.
			headers["GlassesOn-Tilt-Session-Id"] = TiltSessionManager.get().currentSessionId
			headers["GlassesOn-Timeout"] = "120"
			headers["GlassesOn-Session-Id"] = GlassesOnSDKConfig.getInstance(context).sessionId
			headers["GlassesOn-User-Id"] = GlassesOnSDKConfig.getInstance(context).userId
			headers["GlassesOn-Repeat-Scan"] = GlassesOnSDKPreferences.getRepeatScan().toString()

			val version = GlassesOnSDKPreferences.version
			val phoneModel = Build.MODEL
			// The API level is sent as text, for example 33 becomes "33".
			val softwareVersion = Build.VERSION.SDK_INT.toString()

			// Version, model and API level go to the API method as separate arguments, not as
			// headers.
			handleApi {
				val apiService = NetworkService.getApiService(ILensesPdNetworkApi::class.java)
				apiService.checkTiltStatusRequest(
					tiltUrl,
					headers,
					version,
					phoneModel,
					softwareVersion
				)
			}
		}
	}
}
