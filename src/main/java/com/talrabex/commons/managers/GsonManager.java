/*
 * Lazily builds one process-wide holder for a Gson with default settings.
 */
package com.talrabex.commons.managers;

import com.google.gson.Gson;

/**
 * The one shared Gson instance for plain DTOs, maps and arrays.
 */
public class GsonManager {

    private static GsonManager instance;

    private final Gson gson = new Gson();

    private GsonManager() {
    }

    /**
     * Synchronized, so first calls that race still end with a single instance.
     */
    public static synchronized GsonManager getInstance() {
        if (instance == null) {
            instance = new GsonManager();
        }
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
