/*
 * A shared Android ViewModel base that passes screen actions on to process-wide singletons for
 * sensors, sound playback, alerts, analytics tracking, network connectivity and SDK shutdown. Its
 * only state of its own is a private LiveData of navigation commands, which navigate and back
 * write and which the view reads through navigation. Sound callbacks are wired per BaseActivity by
 * addSoundActionHandler and are later unregistered by removeSoundActionHandler, using the handler
 * instance stored on the activity. Each downloadAssets call relays progress through a new
 * MediatorLiveData.
 */
package com.talrabex.corelib.ui.viewmodels

import android.app.Activity
import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.talrabex.commons.logs.Logger
import com.talrabex.commons.navigation.Event
import com.talrabex.commons.navigation.NavigationCommand
import com.talrabex.commons.utils.IntentUtils
import com.talrabex.corelib.R
import com.talrabex.corelib.connectivity.NetworkConnectivityType
import com.talrabex.corelib.connectivity.NetworkConnectivityWrapper
import com.talrabex.corelib.pages.resources.GlassesonResourceSound
import com.talrabex.corelib.sdk.GlassesOnSDK
import com.talrabex.corelib.sdk.PageActionsHolder
import com.talrabex.corelib.sdk.analytics.MixpanelSDK
import com.talrabex.corelib.sdk.analytics.models.MixpanelCategory
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkCloseReason
import com.talrabex.corelib.sdk.api.preferences.GlassesOnHostPreferences
import com.talrabex.corelib.sdk.preferences.LensesPdPreferences
import com.talrabex.corelib.sdk.usecases.AssetsDownloadUseCase
import com.talrabex.corelib.sensor.SensorManager
import com.talrabex.corelib.sound.SoundPlayerHelper
import com.talrabex.corelib.ui.activities.BaseActivity
import com.talrabex.corelib.ui.managers.NativeAlertsManager
import com.talrabex.corelib.ui.managers.UIManager
import com.talrabex.corelib.ui.models.ProgressModel
import com.talrabex.sound_manager.managers.SoundActionHandler
import com.talrabex.sound_manager.managers.SoundManagerInitializer
import com.talrabex.sound_manager.managers.SoundPlayer
import java.util.ArrayList

open class BaseViewModel(app: Application) : AndroidViewModel(app) {
    private val TAG = BaseViewModel::class.java.simpleName

    /**
     * Backing field for navigation; each command is wrapped in an Event before it is set.
     */
    private val _navigation = MutableLiveData<Event<NavigationCommand>>()

    fun initSensors(context: Context) {
        SensorManager.get().initSensors(context)
    }

    fun unregisterSensors() {
        SensorManager.get().unregisterListener()
    }

    /**
     * Only the first entry of soundList is played and later entries are ignored; a null or empty
     * list clears the sound manager instead, so a page with no sounds stops whatever was playing.
     */
    fun playSound(context: Context, soundList: ArrayList<GlassesonResourceSound>?) {
        if ((soundList?.size ?: 0) > 0) {
            val sound = soundList?.get(0)
            val filename = sound?.filename ?: ""
            SoundPlayer.playSoundRequest(filename,  SoundPlayerHelper.getSoundUri(context, filename))
        } else {
            resetSoundServices()
        }
    }

    fun resetSoundServices() {
        SoundPlayer.clearSoundManager()
    }

    fun isHubAppStoreVersion(): Boolean {
        // True only when no branch data is stored in the host preferences and the stored
        // preferences mark this as the hub.
        return GlassesOnHostPreferences.branchIOSData == null && isHub()
    }

    fun isHub(): Boolean {
        return LensesPdPreferences.isHub
    }

    /**
     * Open so subclasses can change the reminder flow; the analytics event is tracked before
     * either branch runs.
     */
    open fun onReminderBtnClicked(activity: Activity) {
        MixpanelSDK.trackEvent(
            "act no computer", "",
            MixpanelEventType.ACT, MixpanelCategory.SERENITY
        )

        if (LensesPdPreferences.openSupportAfterClickOnReminderBtn) {
            // The !! throws a NullPointerException if no sdkListener has been set on the SDK.
            GlassesOnSDK.get(activity).sdkListener!!.onUserNeedsSupport()
        } else {
            showReminderAlert(activity)
        }
    }

    fun showReminderAlert(activity: Activity) {
        NativeAlertsManager.get().showSetReminderAlert(activity)
    }

    fun showHowCanWeHelpScreen(activity: Activity) {
        UIManager.getInstance().showHowCAnWeHelpActivity(activity)
    }

    /**
     * The result is typed as MutableLiveData but is a MediatorLiveData. It observes the use case's
     * LiveData only while the result itself has an active observer, so progress reaches the caller
     * only after they start observing.
     */
    fun downloadAssets(activity: Activity, assetsPriority: Int): MutableLiveData<ProgressModel> {
        val result = MediatorLiveData<ProgressModel>()
        val resource = AssetsDownloadUseCase().downloadAssets(activity, assetsPriority)
        result.addSource(resource) { update ->
            when(update?.status) {
                ProgressModel.Status.COMPLETE -> Logger.i(TAG, "downloadAssets: onComplete")
                else -> {}
            }
            // postValue hands the update to the main thread, so it arrives asynchronously, and
            // updates posted in quick succession can be merged into the last one.
            result.postValue(update)
        }

        return result
    }

    fun openTermsAndConditionsPage(activity: Activity) {
        IntentUtils.openBrowserIntent(
            activity,
            activity.getString(R.string.terms_and_conditions_url)
        )

        MixpanelSDK.trackEvent(
            "terms and conditions click", "",
            MixpanelEventType.ACT, MixpanelCategory.SERENITY
        )
    }

    fun openPrivacyPolicyPage(activity: Activity) {
        IntentUtils.openBrowserIntent(activity, activity.getString(R.string.privacy_policy_url))
        MixpanelSDK.trackEvent(
            "privacy note click", "",
            MixpanelEventType.ACT, MixpanelCategory.SERENITY
        )
    }

    fun openPoweredBy(activity: Activity) {
        IntentUtils.openBrowserIntent(activity, activity.getString(R.string.melriro_url))
        MixpanelSDK.trackEvent(
            "powered by click", "",
            MixpanelEventType.ACT, MixpanelCategory.SERENITY
        )
    }

    fun executeAction(activity: Activity, actionKey: String) {
        PageActionsHolder.get().executeSavedActions(activity, actionKey)
    }

    /**
     * The SDK is closed with CLOSED_BY_USER first, then sound is stopped, and pending analytics
     * events are flushed last.
     */
    fun onExitScanButtonClicked(context: Context) {
        GlassesOnSDK.get(context).close(GlassesOnSdkCloseReason.CLOSED_BY_USER)
        resetSoundServices()
        MixpanelSDK.flush()
    }

    fun onNotificationPermissionsDenied(context: Context) {
        Toast.makeText(context, context.getString(R.string.can_not_send_reminder), Toast.LENGTH_SHORT).show()
    }

    fun showGeneralAlert(activity: Activity, throwable: Throwable) {
        NativeAlertsManager.get().showGeneralAlert(activity, throwable)
    }


    /**
     * Register network connectivity
     */
    fun registerNetworkConnectivity(context: Context) {
        NetworkConnectivityWrapper.initConnectivityAndRegisterNetworkCallback(context)
    }

    /**
     * Unregister network connectivity
     */
    fun unregisterNetworkConnectivity() {
        NetworkConnectivityWrapper.unregisterNetworkCallback()
    }

    /**
     * Network connectivity observable getter
     */
    val networkConnectivityObservable: MutableLiveData<NetworkConnectivityType> get() {
        return NetworkConnectivityWrapper.connectivityObservable
    }

    /**
     * Open so subclasses can add their own handling; sound is reset before the no-connection alert
     * is shown.
     */
    open fun onNetworkConnectivityLost(activity: Activity) {
        resetSoundServices()
        NativeAlertsManager.get().showNoConnectionAlert(activity)
    }

    /**
     * Returns the same answer as doesProcessDieInTheBackground. When that answer is true it also
     * shows the process-died alert, so callers can both react to the boolean and rely on the alert
     * being shown.
     */
    fun processDiedInBackground(activity: Activity): Boolean {
        val doesProcessDied = doesProcessDieInTheBackground(activity)

        if (doesProcessDied) {
            NativeAlertsManager.get().showProcessDiedInTheBackgroundAlert(activity)
        }

        return doesProcessDied
    }

    fun doesProcessDieInTheBackground(context: Context): Boolean {
        // True whenever the SDK singleton for this context reports that it is not initialized.
        return !GlassesOnSDK.get(context).isInitialized
    }

    val navigation: LiveData<Event<NavigationCommand>>
        get() = _navigation

    fun navigate(navDirections: NavDirections) {
        // Setting value directly must happen on the main thread; LiveData throws if it is called
        // from another thread.
        _navigation.value = Event(NavigationCommand.ToDirection(navDirections))
    }

    fun back() {
        _navigation.value = Event(NavigationCommand.Back)
    }

    fun isFragmentCurrentlyDisplayed(
        navController: NavController,
        fragmentLabel: String
    ): Boolean {
        // A null current destination or a null label gives false, because the safe call yields
        // null and null never equals a String.
        return navController.currentDestination?.label == fragmentLabel
    }

    fun openPatentList(activity: Activity) {
        IntentUtils.openBrowserIntent(activity, activity.getString(R.string.patent_list_url))
        MixpanelSDK.trackEvent(
            "patent click", "",
            MixpanelEventType.ACT, MixpanelCategory.SERENITY
        )
    }


    fun addSoundActionHandler(activity: BaseActivity) {
        // The handler is stored on the activity so that removeSoundActionHandler can unregister
        // this same instance later.
        activity.soundActionHandler = SoundActionHandler()
        activity.soundActionHandler.onSoundStartAction = { activity.showVoiceInstruction(true) }
        activity.soundActionHandler.onSoundCompleteAction = { activity.showVoiceInstruction(false) }
        // The error callback ignores its three arguments and hides the voice instruction, just as
        // completion does.
        activity.soundActionHandler.onSoundErrorAction = { _, _, _ -> activity.showVoiceInstruction(false) }
        SoundManagerInitializer.addSoundActionHandler(activity.soundActionHandler)
    }

    fun removeSoundActionHandler(activity: BaseActivity) {
        SoundManagerInitializer.removeSoundActionHandler(activity.soundActionHandler)
    }
}
