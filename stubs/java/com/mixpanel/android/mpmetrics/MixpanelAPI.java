/*
 * Stand-in for Mixpanel's MixpanelAPI (the real library posts to Mixpanel's public servers, and no traffic
 * leaves this machine). Here track() queues events in memory, each with the current distinct id and a copy of
 * its properties, and flush() moves the queue to the sent list instead of posting it. One instance per
 * Application and token, as with the real getInstance().
 */
package com.mixpanel.android.mpmetrics;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixpanelAPI {
    private static final Map<Context, Map<String, MixpanelAPI>> instances = new HashMap<>();

    private final String token;
    private final boolean optedOut;
    /**
     * Null until identify(), so events tracked before it carry a null id; the real library starts
     * with a generated anonymous distinct id.
     */
    private String distinctId;
    private final List<Event> queued = new ArrayList<>();
    private final List<Event> sent = new ArrayList<>();

    private MixpanelAPI(String token, boolean optOutTrackingDefault) {
        this.token = token;
        this.optedOut = optOutTrackingDefault;
    }

    /** The instance for this token in this application; with optOutTrackingDefault, it tracks nothing. */
    public static MixpanelAPI getInstance(Context context, String token, boolean optOutTrackingDefault) {
        if (context == null || token == null) {
            return null;
        }
        synchronized (instances) {
            Context application = context.getApplicationContext();
            if (!instances.containsKey(application)) {
                instances.clear(); // a new application: the instances of the previous one are gone
                instances.put(application, new HashMap<>());
            }
            Map<String, MixpanelAPI> byToken = instances.get(application);
            MixpanelAPI instance = byToken.get(token);
            if (instance == null) {
                instance = new MixpanelAPI(token, optOutTrackingDefault);
                byToken.put(token, instance);
            }
            return instance;
        }
    }

    public synchronized void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public synchronized void track(String eventName, JSONObject properties) {
        if (optedOut) {
            return;
        }
        JSONObject copy;
        try {
            copy = properties == null ? new JSONObject() : new JSONObject(properties.toString());
        } catch (JSONException e) {
            copy = new JSONObject();
        }
        // Only the caller's properties are kept; the real track() also adds the event time, device
        // details and any registered super properties before queueing.
        queued.add(new Event(eventName, distinctId, copy));
    }

    public synchronized void flush() {
        sent.addAll(queued);
        queued.clear();
    }

    /** Stand-in only: the instances of this application, by token. */
    public static Map<String, MixpanelAPI> getInstances(Context context) {
        synchronized (instances) {
            return new HashMap<>(instances.getOrDefault(context.getApplicationContext(), Map.of()));
        }
    }

    /** Stand-in only. */
    public String getToken() {
        return token;
    }

    /** Stand-in only: the id given to identify(), or null. */
    public synchronized String getDistinctId() {
        return distinctId;
    }

    /** Stand-in only: tracked events not flushed yet, oldest first. */
    public synchronized List<Event> getQueuedEvents() {
        return new ArrayList<>(queued);
    }

    /** Stand-in only: events that flush() has sent, oldest first. */
    public synchronized List<Event> getSentEvents() {
        return new ArrayList<>(sent);
    }

    /** Stand-in only: one tracked event. */
    public static final class Event {
        public final String name;
        public final String distinctId;
        public final JSONObject properties;

        Event(String name, String distinctId, JSONObject properties) {
            this.name = name;
            this.distinctId = distinctId;
            this.properties = properties;
        }
    }
}
