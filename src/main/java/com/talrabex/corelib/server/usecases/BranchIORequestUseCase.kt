/*
 * Resolves a scanned link through BranchIORepository and returns its BranchIOLinkData, or null.
 * suspendInvoke records the scanned value as the request URL, along with a start time, in
 * inherited fields. It then passes the repository's result to the base class's
 * handleNetworkResponse. invoke offers the same call to Java code through a result listener.
 */
package com.talrabex.corelib.server.usecases

import android.app.Activity

import com.talrabex.commons.logs.Logger
import com.talrabex.commons.managers.CoroutineJavaMigrationHandler
import com.talrabex.corelib.qr.BarcodeData
import com.talrabex.corelib.qr.branchio.BranchIOLinkData
import com.talrabex.corelib.server.repositories.BranchIORepository
import com.talrabex.corelib.server.responses.BranchIOResponse
import com.talrabex.corelib.server.usecases.base.BaseRequestUseCase

class BranchIORequestUseCase : BaseRequestUseCase<BranchIOResponse, BranchIOLinkData>() {

	suspend fun suspendInvoke(activity: Activity, barcodeData: BarcodeData): BranchIOLinkData? {
		Logger.i(TAG, "$TAG: invoke")
		this.requestUrl       = barcodeData.scannedValue
		this.requestTimeStamp = System.currentTimeMillis()

		val repository = BranchIORepository(activity)

		val networkResult = repository.doRequest(barcodeData.scannedValue)
		return handleNetworkResponse(networkResult)
	}

	// Entry point for Java callers; the result is delivered to resultListener.
	fun invoke(activity: Activity, barcodeData: BarcodeData, resultListener: CoroutineJavaMigrationHandler.ResultListener<BranchIOLinkData>?) {
		coroutineJavaMigration(resultListener) {
			suspendInvoke(activity, barcodeData)
		}
	}

	override suspend fun handleResult(data: BranchIOResponse?): BranchIOLinkData? {
		Logger.i(TAG, "$TAG: handleResult: $data")

		// A null response, or one whose branchIOLinkData is null, is routed to handleError, which
		// returns null, so both cases give null.
		return data?.branchIOLinkData ?: handleError(Throwable("null response"))
	}

	override suspend fun handleError(throwable: Throwable): BranchIOLinkData? {
		return null
	}
}
