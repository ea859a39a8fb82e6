/*
 * Stand-in for Intercom's Android SDK entry point (the real SDK is not served in a usable form here, and its
 * messenger is an outside service). Here initialize() makes a client that records what the app hands it: the
 * api key and app id, the registered user, the merged custom attributes, and how often the messenger was
 * asked to show. Nothing is displayed or sent.
 */
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Intercom {
    private static Intercom client;

    private final Application application;
    private final String apiKey;
    private final String appId;
    private String userId;
    private final Map<String, Object> customAttributes = new LinkedHashMap<>();
    private int messengerDisplayCount;

    private Intercom(Application application, String apiKey, String appId) {
        this.application = application;
        this.apiKey = apiKey;
        this.appId = appId;
    }

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        client = new Intercom(application, apiKey, appId);
    }

    /** The client made by initialize(); before it, an IllegalStateException. */
    public static synchronized Intercom client() {
        if (client == null) {
            throw new IllegalStateException("Intercom.initialize() has not been called");
        }
        return client;
    }

    public synchronized void registerIdentifiedUser(Registration registration) {
        userId = registration.getUserId();
    }

    public synchronized void updateUser(UserAttributes userAttributes) {
        customAttributes.putAll(userAttributes.getCustomAttributes());
    }

    public synchronized void displayMessenger() {
        messengerDisplayCount++;
    }

    /** Stand-in only: the application given to initialize(). */
    public Application getApplication() {
        return application;
    }

    /** Stand-in only. */
    public String getApiKey() {
        return apiKey;
    }

    /** Stand-in only. */
    public String getAppId() {
        return appId;
    }

    /** Stand-in only: the user id registered last, or null. */
    public synchronized String getUserId() {
        return userId;
    }

    /** Stand-in only: the custom attributes of every updateUser() so far, later values winning. */
    public synchronized Map<String, Object> getCustomAttributes() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(customAttributes));
    }

    /** Stand-in only: how many times displayMessenger() was called. */
    public synchronized int getMessengerDisplayCount() {
        return messengerDisplayCount;
    }
}
