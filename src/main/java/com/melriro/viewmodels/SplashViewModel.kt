/*
 * Prepares the app at startup by fetching remote config and, when the build allows it, applying
 * the fetched profile and locale. It also sets up analytics and sends events tagged as host
 * events. It schedules or clears the unfinished-flow reminder notification. Callers get the fetch
 * outcome as a LiveData, which reports only after any fetched settings have been applied.
 */
package com.melriro.viewmodels

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.melriro.firebase.FirebaseRemoteConfigRepository
import com.melriro.managers.BuildConfigWrapper
import com.melriro.managers.analytics.BIEventsManager
import com.melriro.managers.analytics.EventSource
import com.melriro.notification.NotificationType
import com.melriro.notification.NotificationUtils
import com.melriro.notification.PushNotificationService
import com.melriro.utils.HostPreferences

class SplashViewModel : GlassesOnViewModel() {
    private var firebaseRemoteConfigRepository = FirebaseRemoteConfigRepository()

    fun fetchFBRemoteConfigData(context: Context): LiveData<Boolean?> {
        // A MediatorLiveData subscribes to its source only while it has an active observer, so
        // nothing below runs until the returned LiveData is observed.
        val data = MediatorLiveData<Boolean?>()
        data.addSource<Boolean?>(
            firebaseRemoteConfigRepository.fetchAndActivate(),
            Observer { fetchSuccessful ->
                if (fetchSuccessful!! && BuildConfigWrapper.getProfileAndLanguagePerCountryFromFBRemoteConfig()) {
                    // Reached only when the fetch succeeded and the build enables country-specific
                    // profile and language; a null fetch result throws at the non-null assertion
                    // instead.
                    profileName = firebaseRemoteConfigRepository.getStringValue("profile_name")
                    var localeName = firebaseRemoteConfigRepository.getStringValue("locale_name")
                    // An empty locale value leaves the stored locale unchanged.
                    if (localeName.isNotEmpty()) {
                        HostPreferences.setLocale(localeName)
                    }
                }
                // Posted whether or not settings were applied, but after them, so observers can
                // rely on the profile and locale once notified.
                data.postValue(fetchSuccessful)
            })
        return data
    }

    fun initAnalytics(appContext: Context) {
        BIEventsManager.getInstance().init(appContext)
    }

    fun sendAnalyticsEvent(appContext: Context, event: String) {
        BIEventsManager.getInstance().sendEvent(appContext, event, EventSource.HOST)
    }

    fun unfinishedFlowSchedulePushNotification(activity: Activity) {
        if (BuildConfigWrapper.unfinishedFlowNotificationEnabled()) {
            PushNotificationService.getInstance().schedulePushNotification(
                activity.applicationContext,
                NotificationUtils.getTimeMillisForUnfinishedFlowNotification(),
                NotificationType.FLOW_NOT_FINISHED_NOTIFICATION
            )
        }
    }

    fun removeUnfinishedFlowNotification(context: Context) {
        if (BuildConfigWrapper.unfinishedFlowNotificationEnabled()) {
            // Removes all push notifications, not only the unfinished-flow type, and does so only
            // when that feature is enabled.
            PushNotificationService.getInstance().removeAllPushNotifications(context.applicationContext)
        }
    }
}
