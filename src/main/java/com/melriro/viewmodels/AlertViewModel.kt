/*
 * Turns an SDK failure reason into an AlertModel and handles the alert's single button.
 * buildAlertModel checks the initialize reason first, then the open reason, and returns null when
 * both are absent. Most reasons share a generic error alert built by buildOopsAlert, where only
 * the analytics fields change. A few reasons get their own image and text. onAlertBtnClicked takes
 * the same pair of reasons and picks the button's action: contact support, the app store, or a
 * restart. Unlike buildAlertModel, it acts on each reason that is non-null, so if both are set,
 * both actions run.
 */
package com.melriro.viewmodels

import android.app.Activity

import androidx.lifecycle.ViewModel

import com.glasseson.visionDirect.R
import com.talrabex.commons.utils.IntentUtils
import com.talrabex.corelib.assets.TextAssetsManager
import com.talrabex.corelib.sdk.GlassesOnSDK
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkCloseReason
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkInitializeFailureReason
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkOpenFailureReason
import com.melriro.managers.SupportManager
import com.melriro.managers.analytics.BIEventsManager
import com.melriro.managers.analytics.EventSource
import com.melriro.models.AlertModel

class AlertViewModel : ViewModel() {

	fun buildAlertModel(
		activity: Activity,
		initFailureReason: GlassesOnSdkInitializeFailureReason?,
		openFailureReason: GlassesOnSdkOpenFailureReason?
	): AlertModel? =
		if (initFailureReason != null) {
			// This when is the value of the expression body and has no else branch, so it must
			// cover every enum constant; adding a new initialize failure reason will not compile
			// until a branch is added here.
			when (initFailureReason) {
				GlassesOnSdkInitializeFailureReason.MISSING_CLIENT_ID -> buildOopsAlert(
					activity,
					"system mobile client id missing",
					initFailureReason.name,
					"SDK initialization failed, missing client id"
				)

				GlassesOnSdkInitializeFailureReason.MISSING_PROFILE_NAME -> buildOopsAlert(
					activity,
					"system mobile profile name missing",
					initFailureReason.name,
					"SDK initialization failed, missing profile name"
				)

				GlassesOnSdkInitializeFailureReason.INIT_SERVER_ERROR -> buildOopsAlert(
					activity,
					"system mobile failure server response",
					initFailureReason.name,
					"SDK initialization failed, server error"
				)

				GlassesOnSdkInitializeFailureReason.LOADING_TIMEOUT -> buildOopsAlert(
					activity,
					"pv mobile load timeout",
					initFailureReason.name,
					"SDK initialization failed, server timeout"
				)

				GlassesOnSdkInitializeFailureReason.CURRENTLY_LOADING -> buildOopsAlert(
					activity,
					"pv mobile load in progress",
					initFailureReason.name,
					"SDK initialization currently loading"
				)

				// Only the image, title and message are specific to this case; the button text is
				// the generic one, and clicking it falls to the restart branch in
				// onAlertBtnClicked.
				GlassesOnSdkInitializeFailureReason.NO_INTERNET_CONNECTION -> AlertModel(
					com.talrabex.lensespd.R.drawable.no_connection,
					activity.getString(R.string.alert_no_connection_title),
					activity.getString(R.string.alert_no_connection_message),
					activity.getString(R.string.alert_generic_error_action),
					"pv mobile no connection error",
					initFailureReason.name,
					"SDK initialization failed, no internet connection"
				)

				// This is the one initialize reason whose button leads to contact support instead
				// of restarting the app.
				GlassesOnSdkInitializeFailureReason.ROOTED_DEVICE -> AlertModel(
					com.talrabex.corelib.R.drawable.ic_new_phone,
					activity.getString(R.string.alert_not_supported_title),
					activity.getString(R.string.alert_rooted_device_message),
					activity.getString(R.string.alert_not_supported_action),
					"pv mobile device rooted",
					initFailureReason.name,
					"SDK initialization failed, device is rooted"
				)
			}
		} else if (openFailureReason != null) {
			when (openFailureReason) {
				GlassesOnSdkOpenFailureReason.INVALID_FLOW -> buildOopsAlert(
					activity,
					"system mobile unsupported flow",
					openFailureReason.name,
					"SDK open failed, invalid flow"
				)

				// The event name is the same as for INVALID_FLOW, so analytics can tell the two
				// apart only by the alert type, which is the enum name.
				GlassesOnSdkOpenFailureReason.FLOW_NOT_SUPPORTED_FOR_DEVICE -> AlertModel(
					com.talrabex.corelib.R.drawable.ic_new_phone,
					activity.getString(R.string.alert_not_supported_title),
					activity.getString(R.string.alert_not_supported_message),
					activity.getString(R.string.alert_not_supported_action),
					"system mobile unsupported flow",
					openFailureReason.name,
					"SDK open failed, unsupported flow for device"
				)

				GlassesOnSdkOpenFailureReason.SDK_NOT_INITIALIZED -> buildOopsAlert(
					activity,
					"system mobile sdk is not initialized",
					openFailureReason.name,
					"SDK open failed, SDK isn't initialized"
				)

				// Unlike the other cases, these texts come from TextAssetsManager by key instead
				// of Android string resources. openSDK raises this reason when ForceUpdateUseCase
				// reports the version, and the button sends a store event and then opens the
				// store.
				GlassesOnSdkOpenFailureReason.UNSUPPORTED_VERSION -> AlertModel(
					R.drawable.ic_force_update,
					TextAssetsManager.get(activity).getStringResource("alertPage_needUpdate_title"),
					TextAssetsManager.get(activity).getStringResource("alertPage_needUpdate_body"),
					TextAssetsManager.get(activity).getStringResource("alertPage_needUpdate_button"),
					"pv mobile force upgrade",
					openFailureReason.name,
					"SDK open failed, unsupported version"
				)
			}
		} else {
			// Neither reason is set, so there is nothing to show.
			null
		}

	/**
	 * Builds the shared error alert with a fixed image, title, message and button. Only the last
	 * three fields vary: the event name, the alert type (the enum name) and a readable reason.
	 */
	private fun buildOopsAlert(
		activity: Activity,
		eventName: String,
		alertType: String,
		alertReason: String
	): AlertModel =
		AlertModel(
			com.talrabex.lensespd.R.drawable.oops,
			activity.getString(R.string.alert_generic_error_title),
			activity.getString(R.string.alert_generic_error_message),
			activity.getString(R.string.alert_generic_error_action),
			eventName,
			alertType,
			alertReason
		)

	/**
	 * Chooses the click action from the same reasons passed to buildAlertModel. Support or the
	 * store is opened for the specific cases, and every other case restarts the app.
	 */
	fun onAlertBtnClicked(
		activity: Activity,
		initFailureReason: GlassesOnSdkInitializeFailureReason?,
		openFailureReason: GlassesOnSdkOpenFailureReason?
	) {
		// For initialize failures, the app restarts without first closing the SDK.
		initFailureReason?.let {
			when (it) {
				GlassesOnSdkInitializeFailureReason.ROOTED_DEVICE -> openContactSupport(
					activity,
					"rooted_device_alert"
				)

				else -> IntentUtils.restartApp(activity)
			}
		}

		openFailureReason?.let {
			when (it) {
				GlassesOnSdkOpenFailureReason.FLOW_NOT_SUPPORTED_FOR_DEVICE -> openContactSupport(
					activity,
					"device_not_supported_alert"
				)

				GlassesOnSdkOpenFailureReason.UNSUPPORTED_VERSION -> {
					BIEventsManager.getInstance()
						.sendEvent(activity, "act mobile force upgrade store", EventSource.HOST)
					IntentUtils.openStore(activity)
				}

				else -> {
					// Closes the SDK with a reason that marks the error page as the source before
					// restarting. Only the open-failure fallback does this.
					GlassesOnSDK.get(activity)
						.close(GlassesOnSdkCloseReason.CLOSED_BY_USER_ERROR_PAGE)
					IntentUtils.restartApp(activity)
				}
			}
		}
	}

	/**
	 * The source string tells support which alert it was opened from, for example
	 * "rooted_device_alert".
	 */
	private fun openContactSupport(
		activity: Activity,
		source: String
	) {
		SupportManager.openSupport(activity, source)
	}
}
