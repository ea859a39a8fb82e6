/*
 * Sends barcode data to a given URL through BarcodeScannedRepository and yields the server's
 * BaseAction array, or null. suspendInvoke stores the URL and a start time in fields inherited
 * from BaseRequestUseCase. It then hands the repository's result to the base class's
 * handleNetworkResponse. invoke wraps the same call for callers outside coroutines. The overrides
 * return actions unchanged and turn any error into null.
 */
package com.talrabex.corelib.server.usecases

import android.app.Activity

import com.talrabex.commons.logs.Logger
import com.talrabex.commons.managers.CoroutineJavaMigrationHandler
import com.talrabex.corelib.actions.BaseAction
import com.talrabex.corelib.camera.frames.data.RequestData
import com.talrabex.corelib.qr.BarcodeData
import com.talrabex.corelib.server.repositories.BarcodeScannedRepository
import com.talrabex.corelib.server.usecases.base.BaseRequestUseCase

import java.util.Arrays

class BarcodeScannedRequestUseCase : BaseRequestUseCase<Array<BaseAction>, Array<BaseAction>>() {

	private lateinit var activity: Activity

	suspend fun suspendInvoke(activity: Activity, requestData: RequestData, barcodeUrl: String, barcodeData: BarcodeData): Array<BaseAction>? {
		Logger.i(TAG, "$TAG: invoke")

		this.activity         = activity
		this.requestUrl       = barcodeUrl
		this.requestTimeStamp = System.currentTimeMillis()

		// A new repository is built on every call from the given activity and requestData.
		val repository    = BarcodeScannedRepository(activity, requestData)
		val networkResult = repository.doRequest(barcodeUrl, barcodeData)
		return handleNetworkResponse(networkResult)
	}

	// Entry point for Java callers; the result is delivered to resultListener.
	fun invoke(activity: Activity, requestData: RequestData, barcodeUrl: String, barcodeData: BarcodeData, resultListener: CoroutineJavaMigrationHandler.ResultListener<Array<BaseAction>>?) {
		coroutineJavaMigration(resultListener) {
			suspendInvoke(activity, requestData, barcodeUrl, barcodeData)
		}
	}

	override suspend fun handleResult(data: Array<BaseAction>?): Array<BaseAction>? {
		Logger.i(TAG, "$TAG: handleResult: ${data?.let { Arrays.toString(it) }}")
		return data
	}

	/**
	 * This override drops the throwable and returns null.
	 */
	override suspend fun handleError(throwable: Throwable): Array<BaseAction>? {
		return null
	}
}
