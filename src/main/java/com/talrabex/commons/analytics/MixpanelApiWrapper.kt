package com.talrabex.commons.analytics

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.talrabex.commons.environment.EnvironmentHandler
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject

/**
 * Fans each analytics call out to one MixpanelAPI instance per account whose token resolved.
 */
abstract class MixpanelApiWrapper {
    private val TAG = MixpanelApiWrapper::class.java.simpleName

    protected var mixpanelApiList = ArrayList<MixpanelAPI>()

    protected var environment = EnvironmentHandler.getProductionEnvironment()
    protected var site = EnvironmentHandler.getUsHostSite()

    /**
     * @param context             - android Context
     * @param userId              - id of current user
     * @param glassesOnEnvironment - environment of the current device
     * @param glassesOnHostSite    - host site of the current device
     * @param accounts     - token lists to get app Mixpanel API
     */
    @Throws(NullPointerException::class)
    fun init(
        context: Context,
        userId: String,
        glassesOnEnvironment: String,
        glassesOnHostSite: String,
        vararg accounts: Map<String, Map<String, String>>
    ) {
        environment = glassesOnEnvironment
        site = glassesOnHostSite
        // A failing account is logged and skipped, so init never throws even though it declares
        // NullPointerException; later accounts still initialise.
        for (tokenByEnvironmentsAndSites in accounts) {
            try {
                Log.d(
                    TAG, "init: account=" +
                            tokenByEnvironmentsAndSites.entries.map { "${it.key}: ${it.value}" }
                )
                // Falls back to the production environment and US site when the current
                // environment and site have no token.
                val token = getTokenByEnvironmentAndSite(tokenByEnvironmentsAndSites)
                // An empty or missing token is routed into the catch below so the account is
                // skipped rather than registered.
                if (!TextUtils.isEmpty(token)) {
                    // The application context is passed so the instance does not hold on to an
                    // activity.
                    val mixpanel = MixpanelAPI.getInstance(context.applicationContext, token, false)
                    mixpanel.identify(userId)
                    // init adds without clearing, so calling it twice registers duplicate
                    // instances and every event is then sent twice.
                    synchronized(mixpanelApiList) { mixpanelApiList.add(mixpanel) }
                    Log.d(TAG, "init mixpanel api for userId =$userId token=$token")
                } else {
                    throw NullPointerException("Token can't be empty")
                }
            } catch (e: Exception) {
                Log.e(TAG, "init: " + e.message)
            }
        }
    }

    /**
     * Track a particular event and add it to the queue for later flush.
     *
     * @param eventName The name of the event to send
     */
    fun track(eventName: String) {
        // Locks on the list so iteration does not overlap with the other synchronized methods;
        // init adds under this lock too.
        synchronized(mixpanelApiList) {
            for (mixpanel in mixpanelApiList) {
                try {
                    mixpanel.track(eventName)
                    Log.d(TAG, "trackEvent eventName=$eventName")
                } catch (e: Exception) {
                    Log.e(TAG, "track event: " + e.message)
                }
            }
        }
    }

    /**
     * Track a particular event and add it to the queue for later flush.
     *
     * @param eventName  The name of the event to send
     * @param properties     A JSONObject containing the key value pairs of the properties to
     * include in this event.
     */
    fun track(eventName: String, properties: JSONObject) {
        // The same properties object is passed to every instance.
        synchronized(mixpanelApiList) {
            for (mixpanel in mixpanelApiList) {
                try {
                    mixpanel.track(eventName, properties)
                    Log.d(TAG, "eventName=" + eventName + ", properties=" + properties)
                } catch (e: Exception) {
                    Log.e(TAG, "track event: " + e.message)
                }
            }
        }
    }

    /**
     * force the Mixpanel to publish the queue for later flush.
     */
    fun flush() {
        Log.i(TAG, "flush")
        // With an empty list, because init was never called or every token failed, this does
        // nothing.
        synchronized(mixpanelApiList) {
            for (mixpanel in mixpanelApiList) {
                try {
                    mixpanel.flush()
                } catch (e: Exception) {
                    Log.i(TAG, "flush: " + e.message)
                }
            }
        }
    }

    /**
     * Uses the environment and site set by init; before init these are the production and US
     * defaults.
     */
    private fun getTokenByEnvironmentAndSite(tokenByEnvironmentsAndSites: Map<String, Map<String, String>>): String? {
        Log.d(TAG, "getTokenByEnvironmentAndSite: environment=$environment, site=$site")
        val token = getTokenFromMap(tokenByEnvironmentsAndSites, environment, site)
        return token ?: getTokenFromMap(
            tokenByEnvironmentsAndSites,
            EnvironmentHandler.getProductionEnvironment(), EnvironmentHandler.getUsHostSite()
        )
    }

    private fun getTokenFromMap(
        tokensByEnvironment: Map<String, Map<String, String>>,
        environment: String,
        site: String
    ): String? {
        // Returns null when either the environment or the site key is missing.
        return tokensByEnvironment[environment]?.get(site)
    }

}
