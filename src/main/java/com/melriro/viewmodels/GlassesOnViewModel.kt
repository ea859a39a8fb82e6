/*
 * Base view model that passes the host app's settings from BuildConfigWrapper into SDK initialize
 * and open. It relays the SDK's callbacks to the caller's listeners after doing host-side work
 * such as analytics, notifications and support. initSDKAndAppServices starts a timed progress bar,
 * and either initialize callback stops it. Screens watch the bar through getProgressObservable,
 * and all three progress methods share one handler. openSDK checks the app version before opening.
 * A failed check and any open exception both reach the caller through onError, not a throw. The
 * remaining members forward config flags or open legal and contact pages, sending a click event
 * for each.
 */
package com.melriro.viewmodels

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.glasseson.visionDirect.R
import com.talrabex.commons.logs.Logger
import com.talrabex.commons.logs.coralogix.client.CoralogixClient
import com.talrabex.commons.utils.IntentUtils
import com.talrabex.corelib.sdk.GlassesOnSDK
import com.talrabex.corelib.sdk.api.GlassesOnSdkInitializeListener
import com.talrabex.corelib.sdk.api.GlassesOnSdkListener
import com.talrabex.corelib.sdk.api.entities.GlassesOnInitializeConfig
import com.talrabex.corelib.sdk.api.entities.GlassesOnInitializeParams
import com.talrabex.corelib.sdk.api.entities.GlassesOnResultBanner
import com.talrabex.corelib.sdk.api.entities.IsFlowSupportedObject
import com.talrabex.corelib.sdk.api.entities.Prescription
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkCloseReason
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkOpenFailureReason
import com.talrabex.corelib.sdk.api.exception.GlassesOnSdkInitializeException
import com.talrabex.corelib.sdk.api.exception.GlassesOnSdkOpenException
import com.talrabex.corelib.ui.managers.NativeAlertsManager
import com.melriro.firebase.FirebaseCrashlyticsWrapper
import com.melriro.firebase.ForceUpdateUseCase
import com.melriro.listeners.GlassesOnOpenSdkListener
import com.melriro.managers.BuildConfigWrapper
import com.melriro.managers.ProgressBarWithTimerTaskHandler
import com.melriro.managers.SupportManager
import com.melriro.managers.analytics.BIEventsManager
import com.melriro.managers.analytics.EventSource
import com.melriro.models.ProgressBarModel
import com.melriro.notification.NotificationType
import com.melriro.notification.PushNotificationService
import com.melriro.utils.Constants

import java.util.Date

open class GlassesOnViewModel : ViewModel() {

	private val TAG = "GlassesOnViewModel"

	/**
	 * These are protected vars, so a subclass can replace them before initSDKAndAppServices reads
	 * them.
	 */
	protected var clientID = BuildConfigWrapper.clientID
	protected var profileName = BuildConfigWrapper.profileName
	/**
	 * One handler per view model instance, so startProgress and stopProgress act on the same bar
	 * that getProgressObservable exposes.
	 */
	private var progressBarWithTimerTaskHandler = ProgressBarWithTimerTaskHandler()


	fun initSDKAndAppServices(
		activity: Activity,
		glassesOnSdkInitializeListener: GlassesOnSdkInitializeListener?
	) {
		val context = activity.applicationContext
		// Progress starts before initialize is called, and only the listener callbacks below stop
		// it.
		startProgress()
		// Remote logging's endpoint and key are the host's settings, read when initialize starts the log service.
		CoralogixClient.endpoints = BuildConfigWrapper.coralogixUrl?.let { mapOf(BuildConfigWrapper.hostSite to it) } ?: emptyMap()
		CoralogixClient.privateKey = BuildConfigWrapper.coralogixPrivateKey
		// The SDK instance is looked up with the application context, and the config is rebuilt
		// from BuildConfigWrapper on every call.
		GlassesOnSDK.get(context).initialize(activity, clientID, profileName, GlassesOnInitializeConfig.Builder()
			.setEnvironmentUrl(BuildConfigWrapper.environmentUrl)
			.setShowReminderButton(BuildConfigWrapper.showReminderButton())
			.setDisplayResultPage(BuildConfigWrapper.showResultPage())
			.setSdkFont(BuildConfigWrapper.appBaseFont)
			// Banner
			.setBanner(if (BuildConfigWrapper.showResultBanner() == true) {
				// The flag is compared with true, so a null value means no banner, the same as
				// false.
				GlassesOnResultBanner(BuildConfigWrapper.resultBannerLink, R.drawable.banner)
			} else {
				null
			})
			.setOpenSupportAfterClickOnReminder(BuildConfigWrapper.openSupportAfterClickingReminderBtn())
		.build(), object : GlassesOnSdkInitializeListener {
			// The progress bar is stopped before the caller's listener runs, and the caller may
			// pass a null listener.
			override fun onSuccess(deviceSupportedPerFlowList: List<IsFlowSupportedObject>) {
				stopProgress()
				glassesOnSdkInitializeListener?.onSuccess(deviceSupportedPerFlowList)
			}

			override fun onFailure(exception: GlassesOnSdkInitializeException) {
				stopProgress()
				glassesOnSdkInitializeListener?.onFailure(exception)
			}
		})

		// Crash-report keys are set right after initialize is called, without waiting for its
		// result.
		FirebaseCrashlyticsWrapper.setCustomKeysForSdkInit(activity.applicationContext)
	}

	fun closeSDKAndAppServices(context: Context) {
		GlassesOnSDK.get(context.applicationContext).close(GlassesOnSdkCloseReason.CLOSED_BY_USER)
		BIEventsManager.getInstance().onExit()
	}

	open fun openSDK(
		activity: Activity,
		sdkFlow: GlassesOnSdkFlow,
		glassesOnOpenSdkListener: GlassesOnOpenSdkListener?
	) {
		val context = activity.applicationContext
		try {
			FirebaseCrashlyticsWrapper.setCustomKeysForSdkOpen(sdkFlow)

			// The analytics listener is attached before the version check, so SDK events are
			// tagged with the SDK source even if the open is refused below.
			GlassesOnSDK.get(context).setAnalyticsEventListener { params ->
				BIEventsManager.getInstance().sendEvent(context, params, EventSource.SDK)
			}

			val forceUpdateUseCase = ForceUpdateUseCase()
			// When checkVersion returns true, the SDK is never opened. The exception raised here
			// is caught below and reaches the caller as onError with UNSUPPORTED_VERSION.
			if (forceUpdateUseCase.checkVersion(context)) {
				throw GlassesOnSdkOpenException(GlassesOnSdkOpenFailureReason.UNSUPPORTED_VERSION, sdkFlow)
			}
			GlassesOnSDK.get(context).open(activity, sdkFlow, object : GlassesOnSdkListener {
				// Order: the results view event is sent, then any pending notifications are
				// removed, and only then does the caller hear about the results.
				override fun onResults(prescription: Prescription?) {
					BIEventsManager.getInstance().sendEvent(context, "Results Page View", EventSource.HOST)
					PushNotificationService.getInstance()
						.removeAllPushNotifications(context)
					glassesOnOpenSdkListener?.onResults(prescription)
				}

				override fun onUserNeedsSupport() {
					SupportManager.openSupport(activity, "sdk_contact_support")
				}

				// Date.time is milliseconds since the epoch, and it is passed as the moment to
				// show the reminder.
				override fun onReminderNotificationSchedule(reminderTime: Date) {
					PushNotificationService.getInstance().schedulePushNotification(
						context,
						reminderTime.time,
						NotificationType.NO_COMPUTER_REMINDER_NOTIFICATION
					)
				}

				override fun onSdkTerminated() {
					// Do nothing
				}

				override fun onSdkRestarted() {
					glassesOnOpenSdkListener?.onSdkRestarted()
				}

				override fun onSdkClosed(reason: GlassesOnSdkCloseReason?) {
					// Do nothing
				}

				override fun onSdkDataHasChanged(params: GlassesOnInitializeParams?) {
					glassesOnOpenSdkListener?.onSdkDataHasChanged(params)
				}
			})
		} catch (e: GlassesOnSdkOpenException) {
			// Only GlassesOnSdkOpenException is caught, whether it comes from the version check or
			// from the calls before it. The caller gets it through onError instead of a throw.
			Logger.e(TAG, e.failureReason.name)
			glassesOnOpenSdkListener?.onError(e)
		}
	}

	fun startProgress() {
		// Both the total duration and the tick interval are fixed constants in milliseconds.
		progressBarWithTimerTaskHandler.startProgress(Constants.PROGRESS_TOTAL_MILLIS, Constants.PROGRESS_INTERVAL_MILLIS)
	}

	fun stopProgress() {
		progressBarWithTimerTaskHandler.stopProgress()
	}

	fun getProgressObservable(): LiveData<ProgressBarModel> {
		return progressBarWithTimerTaskHandler.getProgressObservable()
	}

	fun showBottomImageResult(): Boolean = BuildConfigWrapper.showBottomImageResult()

	fun showResultPageContactSupport(): Boolean = BuildConfigWrapper.showResultPageContactSupport()

	fun showResultPage(): Boolean = BuildConfigWrapper.showResultPage()

	fun showRegulationSymbols(): Boolean = BuildConfigWrapper.showRegulationSymbols()

	fun showRateUsPopup(): Boolean = BuildConfigWrapper.showRateUsPopup()

	/**
	 * Returns true and shows a native alert whenever the SDK reports it is not initialized.
	 * Callers can use the result to stop before calling openSDK.
	 */
	fun processDiedInBackground(activity: Activity): Boolean {
		val isProcessDiedInBackground = !GlassesOnSDK.get(activity).isInitialized()
		if (isProcessDiedInBackground) {
			NativeAlertsManager.get().showProcessDiedInTheBackgroundAlert(activity)
		}
		return isProcessDiedInBackground
	}

	fun onTermsAndConditionsClicked(activity: Activity) {
		// The URL comes from a string resource. The click event is sent only if opening the
		// browser returns without throwing.
		IntentUtils.openBrowserIntent(activity, activity.getString(R.string.GLASSESON_CONFIG_TERMS_OF_USE_URL))
		BIEventsManager.getInstance().sendEvent(activity, "terms and conditions click", EventSource.HOST, null)
	}

	fun onPrivacyPolicyClicked(activity: Activity) {
		// Here a missing activity to handle the browser intent is caught, and in that case no
		// click event is sent.
		try {
			IntentUtils.openBrowserIntent(activity, activity.getString(R.string.GLASSESON_CONFIG_PRIVACY_POLICY_URL))
			BIEventsManager.getInstance().sendEvent(activity, "privacy note click", EventSource.HOST, null)

		} catch (exception: ActivityNotFoundException) {
			exception.stackTrace
		}
	}

	fun onPoweredByClicked(activity: Activity) {
		// Uses the same pattern as the terms link, with the contact URL and the "powered by click"
		// event.
		IntentUtils.openBrowserIntent(activity, activity.getString(R.string.GLASSESON_CONFIG_CONTACT_URL))
		BIEventsManager.getInstance().sendEvent(activity, "powered by click", EventSource.HOST, null)
	}
}
