/*
 * Sends analytics events to Google Analytics through a single tracker configured from an XML
 * resource. The first getInstance call captures the GoogleAnalytics handle from its context, and
 * later calls ignore theirs. The tracker is created lazily on the first event and reused after
 * that.
 */
package com.melriro.managers.analytics.providers;

import android.content.Context;

import com.glasseson.visionDirect.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.melriro.managers.analytics.EventSource;

/**
 Google analytics manager, sends events through the default tracker.
 */
public class GoogleAnalyticsManager {
    private static final String TAG = "GoogleAnalyticsManager";

    static private GoogleAnalyticsManager mInstance = null;
    static private GoogleAnalytics sAnalytics;
    static private Tracker sTracker;

    static public GoogleAnalyticsManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new GoogleAnalyticsManager(context);
        }

        return mInstance;
    }

    private GoogleAnalyticsManager(Context context){
        sAnalytics = GoogleAnalytics.getInstance(context);
    }

    synchronized private Tracker getDefaultTracker() {
        if (sTracker == null) {
            // Tracker settings come from the global_tracker XML resource.
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }
        return sTracker;
    }

    public void sendEvent(String eventName, EventSource source) {
        // The category is the source label: "Contact Us Click" from HOST becomes category "App -
        // Host - Android" with action "Contact Us Click".
        String category = source.getSource();

        Tracker t = getDefaultTracker();
        t.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(eventName)
                .build());
    }
}
