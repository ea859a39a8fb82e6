/*
 * Lazily creates a single shared instance that holds at most one random session UUID.
 * startNewSession replaces it, reset clears it, and getCurrentSessionId returns an empty string
 * while none is active.
 */
package com.talrabex.corelib.tilt;

import java.util.UUID;

public class TiltSessionManager {

    private static TiltSessionManager mInstance;
    private UUID sessionId = null;

    public static TiltSessionManager get() {
        if (mInstance == null) {
            mInstance = new TiltSessionManager();
        }

        return mInstance;
    }

    private TiltSessionManager() {
    }

    public UUID startNewSession() {
        sessionId = UUID.randomUUID();
        return sessionId;
    }

    public String getCurrentSessionId() {
        String sessionString = sessionId == null ? "" : sessionId.toString();
        return sessionString;
    }

    public void reset() {
        this.sessionId = null;
    }

    public boolean isSessionActive() {
        return this.sessionId != null;
    }
}
