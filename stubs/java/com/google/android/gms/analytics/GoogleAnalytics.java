/*
 * Stand-in for Google Analytics v3's GoogleAnalytics (play-services-analytics is not served here, and the
 * service is retired). Here it makes in-memory Trackers: one GoogleAnalytics per Application, and a tracker
 * takes its tracking id from the "ga_trackingId" string of the tracker XML resource it is made from.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalytics {
    private static Context owner;
    private static GoogleAnalytics instance;

    private final Context context;
    private final List<Tracker> trackers = new ArrayList<>();

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || owner != application) {
            instance = new GoogleAnalytics(application);
            owner = application;
        }
        return instance;
    }

    /** A tracker configured by an XML resource such as {@code <string name="ga_trackingId">UA-…</string>}. */
    public synchronized Tracker newTracker(int configResId) {
        Tracker tracker = new Tracker(readTrackingId(configResId));
        trackers.add(tracker);
        return tracker;
    }

    /** Stand-in only: the trackers made so far. */
    public synchronized List<Tracker> getTrackers() {
        return new ArrayList<>(trackers);
    }

    /**
     * Only ga_trackingId is read here; the real library also applies other settings from the same
     * XML, such as ga_sampleFrequency, ga_sessionTimeout or ga_anonymizeIp, which this stub
     * ignores.
     */
    private String readTrackingId(int configResId) {
        try (XmlResourceParser parser = context.getResources().getXml(configResId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    return parser.nextText().trim();
                }
            }
        } catch (Exception e) {
            // an unreadable config leaves the tracker without a tracking id
        }
        return null;
    }
}
