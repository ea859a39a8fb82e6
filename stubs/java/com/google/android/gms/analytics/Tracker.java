/*
 * Stand-in for Google Analytics v3's Tracker: send() keeps each hit in memory (with the tracking id as
 * "&tid"), nothing leaves the machine. Tests read the hits with getSentHits().
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public synchronized void send(Map<String, String> params) {
        // In this stub a hit gains only &tid; the real Tracker also adds fields such as the client
        // id (&cid) before dispatching the hit.
        Map<String, String> hit = new HashMap<>(params);
        if (trackingId != null) {
            hit.put("&tid", trackingId);
        }
        sentHits.add(Collections.unmodifiableMap(hit));
    }

    /** Stand-in only: the tracking id read from the tracker's XML config, or null. */
    public String getTrackingId() {
        return trackingId;
    }

    /** Stand-in only: the hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }
}
