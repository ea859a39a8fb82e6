/*
 * Sends each analytics event to Mixpanel, Google Analytics and AppsFlyer, each gated by its own
 * build flag, through a lazily created shared instance. init must run first to set up Mixpanel and
 * AppsFlyer; Google Analytics is also created on first use. Each provider call has its own
 * try/catch, so a failure in one still lets the others run. onExit flushes queued Mixpanel events.
 */
package com.melriro.managers.analytics;

import android.content.Context;
import android.util.Log;

import com.talrabex.corelib.sdk.GlassesOnSDK;
import com.melriro.managers.BuildConfigWrapper;
import com.melriro.managers.analytics.providers.AppsflyerManager;
import com.melriro.managers.analytics.providers.GoogleAnalyticsManager;
import com.melriro.managers.analytics.providers.MixpanelHost;

import java.util.Map;

/**
 Class responsible for sending "Business Intelligence" events to the configured analytics providers.
 Depends on configuration flags to decide which providers to use.
 */
public class BIEventsManager {
    private static final String TAG = BIEventsManager.class.getSimpleName();

    private static BIEventsManager instance;
    public static BIEventsManager getInstance(){
        if (instance == null)
            instance = new BIEventsManager();
        return instance;
    }

    public void init (Context context){
        if (BuildConfigWrapper.INSTANCE.useMixpanelEvents()) {
            // Mixpanel is identified with the SDK user id at init time.
            MixpanelHost.INSTANCE.init(context, GlassesOnSDK.get(context).getUserId());
        }
        if (BuildConfigWrapper.INSTANCE.useAppsFlyerEvents()) {
            AppsflyerManager.getInstance().init(context);
        }
        if (BuildConfigWrapper.INSTANCE.useGoogleAnalytics()) {
            // Called only to create the singleton and its GoogleAnalytics handle; the return value
            // is not needed.
            GoogleAnalyticsManager.getInstance(context);
        }
    }

    public void sendEvent (Context context, String name, EventSource eventSource){
        // Null attributes mean the event carries no extra properties.
        sendEvent(context, name, eventSource, null);
    }

    public void sendEvent (Context context, String name, EventSource eventSource, Map<String, Object> attribute){
        try {
            if (BuildConfigWrapper.INSTANCE.useMixpanelEvents()) {
                // Mixpanel gets the session id and the current SDK flow name, or null when no flow
                // is set; only Mixpanel receives the attribute map.
                MixpanelHost.INSTANCE.trackEvent(name, eventSource, GlassesOnSDK.get(context).getSessionId(), GlassesOnSDK.get(context).getSdkFlow() != null ? GlassesOnSDK.get(context).getSdkFlow().getFlow() : null, attribute);
            }
        }catch (Exception ex){Log.e(TAG, "Error sendEvent:" + ex.getMessage(), ex);}
        try {
            if (BuildConfigWrapper.INSTANCE.useGoogleAnalytics()) {
                GoogleAnalyticsManager.getInstance(context).sendEvent(name, eventSource);
            }
        }catch (Exception ex){Log.e(TAG, "Error sendEvent:" + ex.getMessage(), ex);}
        try {
            if (BuildConfigWrapper.INSTANCE.useAppsFlyerEvents()){
                // AppsFlyer receives the event name only.
                AppsflyerManager.getInstance().trackEvent(context, name);
            }
        }catch (Exception ex){Log.e(TAG, "Error sendEvent:" + ex.getMessage());}
    }

    public void onExit(){
        Log.d(TAG, "onExit");

        if (BuildConfigWrapper.INSTANCE.useMixpanelEvents()) {
            MixpanelHost.INSTANCE.flush();
        }
    }
}
