/*
 * Resolves configuration values by key from two layers: an in-memory per-session map, filled
 * mainly by ExternalConfigIntentHandler, and persistent storage in GlassesOnSDKPreferences.
 * getConfigValue checks the session layer first and falls back to the persistent one, treating
 * null and empty strings as missing.
 */
package com.talrabex.corelib.sdk.config;

import android.text.TextUtils;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;

import java.util.HashMap;
import java.util.Map;

/*
 * Manages external configuration parameters
 */
public class ExternalConfigManager {
    private static final String TAG = ExternalConfigManager.class.getSimpleName();

    /**
     * Created lazily by get. The per-session map lives on this instance, so session values last
     * only as long as it does.
     */
    private static ExternalConfigManager mInstance;

    /**
     * These strings serve both as Intent extra keys in ExternalConfigIntentHandler and as lookup
     * keys in this class.
     */
    public static final String CONFIG_KEY_HOST = "config_host";
    public static final String CONFIG_KEY_CAMPAIGN = "config_campaign";
    public static final String CONFIG_KEY_PARTNER_ID = "config_partner_id";
    public static final String CONFIG_KEY_PROFILE_NAME = "config_profile_name";
    public static final String CONFIG_KEY_USER_ID = "config_user_id";
    public static final String CONFIG_KEY_SESSION_ID = "config_session_id";

    public static final String ADMIN_DATA_ID_KEY = "admin_data_id_key";

    /**
     * Can hold null or empty values, for example from a non-string intent extra; getConfigValue
     * skips them.
     */
    private Map<String, String> mConfigValuesPerSessionMap = new HashMap<>();

    public static ExternalConfigManager get() {
        if (mInstance == null) {
            mInstance = new ExternalConfigManager();
        }

        return mInstance;
    }

    /*
     * Returns first non-empty value for key 'key' by priority:
     * 1. per-session value
     * 2. persistent value
     * 3. null value meaning - no value for 'key' was found
     */
    public String getConfigValue(String key) {
        String value = getPerSessionValue(key);

        // TextUtils.isEmpty is true for both null and "". So a session value of "" for config_host
        // does not hide a non-empty persistent value; the persistent one is returned.
        if (!TextUtils.isEmpty(value)) {
            Logger.i(TAG , "getConfigValue using per-session config " + value);
            return value;
        }

        value = getPersistentValue(key);

        if (!TextUtils.isEmpty(value)) {
            Logger.i(TAG , "getConfigValue using persistent config " + value);
            return value;
        }

        // Null means neither layer has a non-empty value; an empty persistent value also ends up
        // here.
        return null;
    }

    public void setConfigValuePerSession(String key, String value) {
        setPerSessionValue(key, value);
    }

    public void setConfigValuePersistent(String key, String value) {
        setPersistentValue(key, value);
    }

    private String getPerSessionValue(String key) {
        return mConfigValuesPerSessionMap.get(key);
    }

    private void setPerSessionValue(String key, String val) {
        mConfigValuesPerSessionMap.put(key, val);
    }

    private String getPersistentValue(String key) {
        return GlassesOnSDKPreferences.INSTANCE.getPersistentValue(key);
    }

    private void setPersistentValue(String key, String val) {
        GlassesOnSDKPreferences.INSTANCE.setPersistentValue(key, val);
    }

}
