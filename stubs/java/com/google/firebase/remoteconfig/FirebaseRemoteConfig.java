/*
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config is not served here, and the
 * real one fetches from Google's servers). Here a fetch reads a local JSON file instead: the system property
 * "firebase.remoteconfig.file" names it, and its top-level members are the parameters (strings, numbers and
 * booleans; an object or array is kept as its JSON text). With the property unset, or the file unreadable,
 * the fetch fails and the active values stay as they were. One instance per running Application; listeners
 * of the returned Tasks run on the main looper.
 */
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    /** The system property that names the JSON file a fetch reads. */
    public static final String CONFIG_FILE_PROPERTY = "firebase.remoteconfig.file";

    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private static Application owner;
    private static FirebaseRemoteConfig instance;

    private Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    /** The instance of the running application (a new application gets a fresh one). */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || owner != application) {
            instance = new FirebaseRemoteConfig();
            owner = application;
        }
        return instance;
    }

    /**
     * Reads the file and makes its values the active ones. The task succeeds with true when that changed
     * the active values, false when they were already active; it fails when there is no file to read.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        // The file is read afresh on every call and the returned Task is already complete; the
        // real fetch runs in the background and serves cached values while the minimum fetch
        // interval (12 hours by default) has not passed.
        String path = System.getProperty(CONFIG_FILE_PROPERTY);
        if (path == null || path.isEmpty()) {
            return Tasks.forException(new IOException("no remote config: system property "
                    + CONFIG_FILE_PROPERTY + " is not set"));
        }
        Map<String, String> fetched = new HashMap<>();
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!json.isNull(key)) {
                    fetched.put(key, json.get(key).toString());
                }
            }
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
        boolean changed = !fetched.equals(active);
        active = fetched;
        return Tasks.forResult(changed);
    }

    /** The active value, or "" when the key has none. */
    public synchronized String getString(String key) {
        String value = active.get(key);
        return value == null ? DEFAULT_VALUE_FOR_STRING : value;
    }

    /** The active value as a whole number, or 0 when the key has none or it isn't one. */
    public synchronized long getLong(String key) {
        Long value = asLong(active.get(key));
        return value == null ? DEFAULT_VALUE_FOR_LONG : value;
    }

    /** The active value as a boolean (true/1/yes/on, false/0/no/off), or false when the key has none. */
    public synchronized boolean getBoolean(String key) {
        Boolean value = asBoolean(active.get(key));
        return value == null ? DEFAULT_VALUE_FOR_BOOLEAN : value;
    }

    private static Long asLong(String value) {
        try {
            return value == null ? null : Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Boolean asBoolean(String value) {
        if (value == null) {
            return null;
        }
        // The real getBoolean() also takes "t" and "y" as true and "f" and "n" as false; this stub
        // gives null for them, so getBoolean() returns false for "y" too.
        switch (value.trim().toLowerCase()) {
            case "true": case "1": case "yes": case "on":
                return true;
            case "false": case "0": case "no": case "off": case "":
                return false;
            default:
                return null;
        }
    }
}
