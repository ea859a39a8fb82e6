/*
 * Requests a tilt status from a given URL through CheckTiltStatusRepository and returns the
 * resulting BaseAction array, or null. It records the URL and start time in inherited fields
 * before the request. The class and both entry points are open, so a subclass can replace how the
 * request is made.
 */
package com.talrabex.corelib.server.usecases

import android.app.Activity

import com.talrabex.commons.logs.Logger
import com.talrabex.commons.managers.CoroutineJavaMigrationHandler
import com.talrabex.corelib.actions.BaseAction
import com.talrabex.corelib.server.repositories.CheckTiltStatusRepository
import com.talrabex.corelib.server.usecases.base.BaseRequestUseCase

import java.util.Arrays

open class CheckTiltStatusRequestUseCase : BaseRequestUseCase<Array<BaseAction>, Array<BaseAction>>() {

	open suspend fun suspendInvoke(activity: Activity, requestUrl: String): Array<BaseAction>? {
			Logger.i(TAG, "$TAG: invoke")
			this.requestUrl       = requestUrl
			this.requestTimeStamp = System.currentTimeMillis()

			val repository    = CheckTiltStatusRepository(activity)
			val networkResult = repository.doRequest(requestUrl)
			return handleNetworkResponse(networkResult)
	}

	// Entry point for Java callers; the result is delivered to resultListener.
	open fun invoke(activity: Activity, requestUrl: String, resultListener: CoroutineJavaMigrationHandler.ResultListener<Array<BaseAction>>?) {
		coroutineJavaMigration(resultListener) {
			suspendInvoke(activity, requestUrl)
		}
	}

	override suspend fun handleResult(actions: Array<BaseAction>?): Array<BaseAction>? {
		Logger.i(TAG, "$TAG: handleResult: ${actions?.run { Arrays.toString(this) }}")
		return actions
	}

	/**
	 * Any failure yields null; the throwable is not logged or passed on here.
	 */
	override suspend fun handleError(throwable: Throwable): Array<BaseAction>? {
		return null
	}
}
