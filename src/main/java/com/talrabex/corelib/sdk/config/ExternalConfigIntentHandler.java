/*
 * Reads configuration overrides from an Intent's extras. Recognized config keys go into
 * ExternalConfigManager as per-session values, and the admin id goes into GoAdminPreferences.
 * handle walks every extra key, collects the names of the config keys it applied and reports them
 * in a short Toast; its result says whether any config key was applied. Any Throwable is logged
 * and makes the result false, but values stored before the failure stay in place.
 */
package com.talrabex.corelib.sdk.config;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.talrabex.commons.logs.Logger;
import com.talrabex.commons.utils.CollectionsUtils;
import com.talrabex.corelib.sdk.preferences.GoAdminPreferences;

import java.util.ArrayList;
import java.util.List;

public class ExternalConfigIntentHandler {
    private static final String TAG = ExternalConfigIntentHandler.class.getSimpleName();

    /**
     * Created lazily by get on the first call and reused afterward; the class keeps no other
     * state.
     */
    private static ExternalConfigIntentHandler instance;

    public static ExternalConfigIntentHandler get() {
        if (instance == null) {
            instance = new ExternalConfigIntentHandler();
        }

        return instance;
    }

    private ExternalConfigIntentHandler() {}

    /*
     * returns true if intent was handled and applied at least one parameter for external config, false otherwise
     */
    public boolean handle(Context context, Intent intent) {
        // Stays false on every early return and on any exception; it is set to true only after the
        // loop, when at least one config key was applied.
        boolean ret = false;

        try {
            if (intent == null) {
                Logger.v(TAG, "handle received null intent, skipping");
                return ret;
            }

            // Null or empty extras end the call before any state is touched.
            Bundle extras = intent.getExtras();
            if (extras == null || extras.isEmpty()) {
                Logger.v(TAG, "handle received intent with no parameters, skipping");
                return ret;
            }

            List<String> appliedParamsList = new ArrayList<>();

            // Keys are matched exactly against ExternalConfigManager constants. Unrecognized keys
            // are only logged, so an intent mixing known and unknown extras still applies the
            // known ones.
            for (String key : extras.keySet()) {
                switch (key) {
                    case ExternalConfigManager.ADMIN_DATA_ID_KEY:
                        // Bundle.getLong returns -1 when the value is missing or not a long, and
                        // that -1 is stored all the same.
                        final long adminAppId = extras.getLong(ExternalConfigManager.ADMIN_DATA_ID_KEY, -1);
                        // This key is not added to appliedParamsList, so an intent carrying only
                        // the admin id stores it yet returns false and shows no Toast.
                        GoAdminPreferences.INSTANCE.setAdminAppId(adminAppId);
                        break;

                    case ExternalConfigManager.CONFIG_KEY_HOST:
                        // getString returns null when the extra is not a string. The null is still
                        // stored and the key counted as applied; getConfigValue then falls back to
                        // the persistent value.
                        String host = extras.getString(ExternalConfigManager.CONFIG_KEY_HOST);
                        Logger.d(TAG, "applying settings_key_external_config_host=" + host);
                        ExternalConfigManager.get().setConfigValuePerSession(ExternalConfigManager.CONFIG_KEY_HOST, host);
                        appliedParamsList.add(ExternalConfigManager.CONFIG_KEY_HOST);
                        break;

                    case ExternalConfigManager.CONFIG_KEY_CAMPAIGN:
                        String campaign = extras.getString(ExternalConfigManager.CONFIG_KEY_CAMPAIGN);
                        Logger.d(TAG, "applying settings_key_external_config_campaign=" + campaign);
                        ExternalConfigManager.get().setConfigValuePerSession(ExternalConfigManager.CONFIG_KEY_CAMPAIGN, campaign);
                        appliedParamsList.add(ExternalConfigManager.CONFIG_KEY_CAMPAIGN);
                        break;

                    case ExternalConfigManager.CONFIG_KEY_PARTNER_ID:
                        String partnerId = extras.getString(ExternalConfigManager.CONFIG_KEY_PARTNER_ID);
                        Logger.d(TAG, "applying settings_key_external_config_partnerId=" + partnerId);
                        ExternalConfigManager.get().setConfigValuePerSession(ExternalConfigManager.CONFIG_KEY_PARTNER_ID, partnerId);
                        appliedParamsList.add(ExternalConfigManager.CONFIG_KEY_PARTNER_ID);
                        break;

                    case ExternalConfigManager.CONFIG_KEY_PROFILE_NAME:
                        String profileName = extras.getString(ExternalConfigManager.CONFIG_KEY_PROFILE_NAME);
                        Logger.d(TAG, "applying settings_key_external_config_profileName=" + profileName);
                        ExternalConfigManager.get().setConfigValuePerSession(ExternalConfigManager.CONFIG_KEY_PROFILE_NAME, profileName);
                        appliedParamsList.add(ExternalConfigManager.CONFIG_KEY_PROFILE_NAME);
                        break;

                    case ExternalConfigManager.CONFIG_KEY_USER_ID:
                        String userId = extras.getString(ExternalConfigManager.CONFIG_KEY_USER_ID);
                        Logger.d(TAG, "applying settings_key_external_config_userid=" + userId);
                        ExternalConfigManager.get().setConfigValuePerSession(ExternalConfigManager.CONFIG_KEY_USER_ID, userId);
                        appliedParamsList.add(ExternalConfigManager.CONFIG_KEY_USER_ID);
                        break;

                    case ExternalConfigManager.CONFIG_KEY_SESSION_ID:
                        String sessionId = extras.getString(ExternalConfigManager.CONFIG_KEY_SESSION_ID);
                        Logger.d(TAG, "applying settings_key_external_config_sessionid=" + sessionId);
                        ExternalConfigManager.get().setConfigValuePerSession(ExternalConfigManager.CONFIG_KEY_SESSION_ID, sessionId);
                        appliedParamsList.add(ExternalConfigManager.CONFIG_KEY_SESSION_ID);
                        break;

                    default:
                        Logger.d(TAG, "ExternalConfigIntentHandler received unknown parameter " + key);
                }
            }

            // Example: extras config_host, config_user_id and foo apply two keys and log foo. The
            // call then shows a Toast naming those two keys and returns true.
            if (!appliedParamsList.isEmpty()) {
                ret = true;
                String messageApplied = "ExternalConfigIntentHandler received intent and applied settings: [" + CollectionsUtils.listToString(appliedParamsList) + "]";
                // If showing the Toast throws, the catch below turns the result into false even
                // though the settings were already applied.
                Toast.makeText(context, messageApplied, Toast.LENGTH_SHORT).show();
            } else {
                Logger.w(TAG, "ExternalConfigIntentHandler received intent but no parameters applied");
            }

        } catch (Throwable t) {
            Logger.e(TAG, "handle error", t);
            ret = false;
        }

        return ret;
    }
}
