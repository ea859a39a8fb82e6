/*
 * Stand-in for Firebase Crashlytics' FirebaseCrashlytics (the real one needs a configured FirebaseApp and
 * Google's servers). Here it reports nothing: custom keys, the user id, log lines and recorded exceptions are
 * kept in memory, one instance per running Application, where tests can read them.
 */
package com.google.firebase.crashlytics;

import android.app.ActivityThread;
import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static Application owner;
    private static FirebaseCrashlytics instance;

    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private final List<String> logs = new ArrayList<>();
    private final List<Throwable> recordedExceptions = new ArrayList<>();
    private String userId;

    private FirebaseCrashlytics() {
    }

    /** The instance of the running application (a new application gets a fresh one). */
    public static synchronized FirebaseCrashlytics getInstance() {
        // Unlike the real getInstance(), which fails when no default FirebaseApp is initialized,
        // this stub always hands out an instance, even when currentApplication() gives null.
        Application application = ActivityThread.currentApplication();
        if (instance == null || owner != application) {
            instance = new FirebaseCrashlytics();
            owner = application;
        }
        return instance;
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public void setCustomKey(String key, boolean value) {
        setCustomKey(key, String.valueOf(value));
    }

    public void setCustomKey(String key, int value) {
        setCustomKey(key, String.valueOf(value));
    }

    public void setCustomKey(String key, long value) {
        setCustomKey(key, String.valueOf(value));
    }

    public synchronized void setUserId(String identifier) {
        userId = identifier;
    }

    public synchronized void log(String message) {
        logs.add(message);
    }

    public synchronized void recordException(Throwable throwable) {
        // A null throwable is added to the list here, whereas the real recordException() logs a
        // warning and ignores it.
        recordedExceptions.add(throwable);
    }

    /** Stand-in only: the custom keys set so far, as strings. */
    public synchronized Map<String, String> getCustomKeys() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(customKeys));
    }

    /** Stand-in only: the user id set last, or null. */
    public synchronized String getUserId() {
        return userId;
    }

    /** Stand-in only: the log lines so far. */
    public synchronized List<String> getLogs() {
        return Collections.unmodifiableList(new ArrayList<>(logs));
    }

    /** Stand-in only: the exceptions recorded so far. */
    public synchronized List<Throwable> getRecordedExceptions() {
        return Collections.unmodifiableList(new ArrayList<>(recordedExceptions));
    }
}
