package com.talrabex.corelib.sdk.id;

import android.content.Context;

import com.talrabex.commons.logs.Logger;

import java.util.UUID;

/**
 * Utility class to generate and extract a session ID.
 */

public class SessionManager {
    private static final String TAG = SessionManager.class.getSimpleName();
    private static SessionManager mInstance;
    private Context mContext;
    private static UUID mSessionId;

    /**
     * Returns the instance of the this class.
     */
    public static SessionManager get(Context context) {
        // Lazy and unsynchronized, so the first Context passed in is the one kept; later ones are
        // ignored.
        if (mInstance == null) {
            mInstance = new SessionManager(context);
        }
        return mInstance;
    }

    /**
     * private constructor.
     */
    private SessionManager(Context context) {
        // The application context is kept so that an Activity passed in is not held by this
        // singleton.
        mContext = context.getApplicationContext();
    }

    /**
     * get a session Id from UUID.randomUUID.
     */
    public String getSessionId() {
        // The ID is static, so every SessionManager shares it, and it stays the same until reset()
        // clears it.
        if (mSessionId == null) {

            // Generate new session ID.
            mSessionId = UUID.randomUUID();
            Logger.i(TAG, "No existing sessionId, generating new one: " + mSessionId);
        }

        return mSessionId.toString();
    }

    public void reset() {
        Logger.d(TAG, "reset");
        // The next getSessionId() call generates a fresh ID.
        mSessionId = null;
    }
}
