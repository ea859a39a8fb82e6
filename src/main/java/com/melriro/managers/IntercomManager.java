/*
 * Wraps the Intercom SDK in a lazily created, process-wide instance that must be initialized
 * before it does anything. init reads the API key and app id from string resources, but only when
 * the build flag for Intercom support is on, and it records success in a flag. open checks that
 * flag, registers the current SDK user with app and brand attributes, and then shows the
 * messenger. open logs and swallows any failure, so callers never receive an exception from it.
 */
package com.melriro.managers;

import android.app.Application;
import android.content.Context;

import com.glasseson.visionDirect.R;
import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.sdk.GlassesOnSDK;
import com.talrabex.corelib.sdk.api.preferences.GlassesOnHostPreferences;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

public class IntercomManager {
    private static final String TAG = IntercomManager.class.getSimpleName();

    /**
     * Set only by a successful init; while it is false, open logs and returns without calling
     * Intercom, which also covers builds with Intercom support turned off.
     */
    private boolean initialized = false;
    private static IntercomManager instance = null;

    /**
     * Synchronized so that two threads making the first call at once cannot each create an
     * instance.
     */
    synchronized public static IntercomManager get() {
        if (instance == null) {
            instance = new IntercomManager();
        }

        return instance;
    }

    public void init(Application application) {
        Logger.i(TAG, "initialize Intercom");

        if (BuildConfigWrapper.INSTANCE.useIntercomSupport()) {
            try {
                Intercom.initialize(application,
                        application.getString(R.string.intercom_api_key),
                        application.getString(R.string.intercom_app_id));

                initialized = true;
            } catch (Exception e) {
                Logger.e(TAG, "Failed to initialize Intercom" + e.getMessage());
                // Reset on failure so that a later open skips Intercom instead of calling a client
                // that was never set up.
                initialized = false;
            }
        }
    }

    /**
     * open intercom
     */
    public void open(Context context) {
        Logger.i(TAG, "open");

        if (initialized) {
            try {
                // Registration runs on every open and before the messenger, so the conversation is
                // tied to the current SDK user id; if registration throws, the messenger is not
                // shown.
                registerIntercomUser(context);
                Intercom.client().displayMessenger();
            } catch (Exception e) {
                Logger.e(TAG, "Failed to open intercom: " + e.getMessage());
            }
        }
    }

    /**
     * Registers the user with the SDK's user id and sets the app and brand attributes
     */
    private void registerIntercomUser(Context context) throws Exception {
        Logger.i(TAG, "registerIntercomUser");

        try {
            String intercomUserId = GlassesOnSDK.get(context).getUserId();
            Registration registration = Registration.create().withUserId(intercomUserId);
            Intercom.client().registerIdentifiedUser(registration);

            UserAttributes userAttributes = new UserAttributes.Builder()
                    .withCustomAttribute("app_name", context.getString(R.string.GLASSESON_CONFIG_APP_NAME))
                    .withCustomAttribute("brand_name", GlassesOnHostPreferences.INSTANCE.getPartnerName())
                    .build();
            Intercom.client().updateUser(userAttributes);
        } catch (Exception cause) {
            Logger.e(TAG, cause.getMessage());
            // Rethrown with the original cause, so open logs a single "Failed to open intercom"
            // message carrying the "Failed to register user" text.
            throw new Exception("Failed to register user", cause);
        }
    }
}
