/*
 * Stand-in for AppsFlyer's AppsFlyerLib (the real SDK reports installs and events to AppsFlyer's servers,
 * and no traffic leaves this machine). Here start() reads the install's conversion data from a local JSON
 * file that the system property "appsflyer.conversion.file" names, and hands it to the listener given to
 * init() through onConversionDataSuccess (members as they are; objects become maps, arrays lists); with the
 * property unset or the file unreadable it calls onConversionDataFail. Callbacks run on the main looper.
 * logEvent() keeps the events in memory. One instance per running Application.
 */
package com.appsflyer;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    /** The system property that names the JSON file of the conversion data. */
    public static final String CONVERSION_FILE_PROPERTY = "appsflyer.conversion.file";

    private static Application owner;
    private static AppsFlyerLib instance;

    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private boolean debugLog;
    private boolean started;
    private final List<Event> events = new ArrayList<>();

    private AppsFlyerLib() {
    }

    /** The instance of the running application (a new application gets a fresh one). */
    public static synchronized AppsFlyerLib getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || owner != application) {
            instance = new AppsFlyerLib();
            owner = application;
        }
        return instance;
    }

    public synchronized AppsFlyerLib init(String key, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = key;
        this.conversionListener = conversionListener;
        return this;
    }

    /**
     * This stub only stores the flag for isDebugLog, whereas the AppsFlyer SDK's setDebugLog
     * switches on its own log output.
     */
    public synchronized void setDebugLog(boolean shouldEnable) {
        debugLog = shouldEnable;
    }

    /** Reads the conversion data and reports it (or its absence) to the listener given to init(). */
    public synchronized void start(Context context) {
        // The context argument is not used in this stub.
        started = true;
        AppsFlyerConversionListener listener = conversionListener;
        if (listener == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        String path = System.getProperty(CONVERSION_FILE_PROPERTY);
        if (path == null || path.isEmpty()) {
            main.post(() -> listener.onConversionDataFail("no conversion data: system property "
                    + CONVERSION_FILE_PROPERTY + " is not set"));
            return;
        }
        try {
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            Map<String, Object> data = toMap(new JSONObject(text));
            main.post(() -> listener.onConversionDataSuccess(data));
        } catch (IOException | JSONException e) {
            main.post(() -> listener.onConversionDataFail("conversion data unreadable: " + e.getMessage()));
        }
    }

    /**
     * The context is ignored here, and nothing is sent anywhere.
     */
    public synchronized void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        events.add(new Event(eventName, eventValues == null ? null
                : Collections.unmodifiableMap(new HashMap<>(eventValues))));
    }

    /** Stand-in only: the key given to init(). */
    public synchronized String getDevKey() {
        return devKey;
    }

    /** Stand-in only. */
    public synchronized boolean isDebugLog() {
        return debugLog;
    }

    /** Stand-in only: whether start() was called. */
    public synchronized boolean isStarted() {
        return started;
    }

    /** Stand-in only: the events logged so far, oldest first. */
    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    /** Stand-in only: one logged event; values may be null. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> values;

        Event(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }
    }
}
