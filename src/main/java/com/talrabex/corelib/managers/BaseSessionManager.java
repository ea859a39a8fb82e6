/*
 * Holds a process-wide store of flags in which each value is kept as Gson JSON text next to the
 * runtime class it came from. Every read decodes the JSON again, so callers get a new object
 * rather than the one stored. The one-argument getFlag decodes with that recorded class. Setting
 * null removes a key, and empty keys are ignored throughout.
 */
package com.talrabex.corelib.managers;

import android.text.TextUtils;

import com.talrabex.commons.logs.Logger;
import com.talrabex.commons.managers.GsonManager;

import java.lang.reflect.Type;
import java.util.Hashtable;
import java.util.Map;

public class BaseSessionManager {

    private static final BaseSessionManager instance = new BaseSessionManager();

    private final Map<String, String> flags;
    private final Map<String, Type> flagTypes;

    /**
     * The constructor is public, so separate stores can exist besides the shared instance; the
     * Hashtables lock each single call.
     */
    public BaseSessionManager() {
        super();
        flags = new Hashtable<>();
        flagTypes = new Hashtable<>();
    }

    public static synchronized BaseSessionManager getInstance() {
        return instance;
    }

    public void setFlag(String flagKey, Object val) {
        if (!TextUtils.isEmpty(flagKey)) {
            if (val != null) {
                Logger.d("BaseSessionManager", "flags put "+flagKey+":" + val);
                // Storing JSON means later changes to val do not reach the stored flag.
                flags.put(flagKey, GsonManager.getInstance().getGson().toJson(val));
                flagTypes.put(flagKey, val.getClass());
            } else {
                removeFlag(flagKey);
            }
        }
    }

    /**
     * Returns null when the key is empty or absent.
     */
    public <T> T getFlag(String flagKey, Type type) {
        if (!TextUtils.isEmpty(flagKey) && hasFlag(flagKey)) {
            final String json = flags.get(flagKey);
            return GsonManager.getInstance().getGson().fromJson(json, type);
        }
        return null;
    }

    public Object getFlag(String flagKey) {
        return getFlag(flagKey, getFlagType(flagKey));
    }

    public boolean hasFlag(String flagKey) {
        if (!TextUtils.isEmpty(flagKey)) {
            return flags.containsKey(flagKey);
        }
        return false;
    }

    public boolean notHasFlag(String key) {
        return !hasFlag(key);
    }

    public Type getFlagType(String flagKey) {
        if (!TextUtils.isEmpty(flagKey)) {
            return flagTypes.get(flagKey);
        }
        return null;
    }

    public void removeFlag(String flagKey) {
        if (hasFlag(flagKey)) {
            flags.remove(flagKey);
            flagTypes.remove(flagKey);
        }
    }

    /**
     * value must be non-null and its text parseable as a double; for example 5 becomes Double 5.0,
     * and any other text throws.
     */
    public void setNumberFlag(String key, Object value){
       setFlag(key, Double.valueOf(value.toString()));
    }

    public Double getNumberFlag(String key){
        return getFlag(key, Double.class);
    }
}
