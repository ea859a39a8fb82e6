package com.talrabex.corelib.sdk.id;

import com.talrabex.commons.logs.Logger;

import java.util.UUID;

/**
 * Utility class to generate, extract and store uuid's.
 */
public class UUIDManager {
    private static final String TAG = UUIDManager.class.getSimpleName();
    private static UUIDManager instance;
    private static UUID mRequestSeparatorUuid;
    private static UUID imageId;

    /**
     * Returns the instance of the this class.
     */
    public static UUIDManager get() {
        if (instance == null) {
            instance = new UUIDManager();
        }
        return instance;
    }

    public String getRequestBoundary() {
        // The boundary is generated once and reused for every request until the process ends;
        // nothing here resets it.
        if (mRequestSeparatorUuid == null) {
            mRequestSeparatorUuid = UUID.randomUUID();
            Logger.i(TAG, "No existing sessionId, generating new one: " + mRequestSeparatorUuid);
        }
        return mRequestSeparatorUuid.toString();
    }

    /**
     * Creates a new image Id from UUID.randomUUID and returns it.
     */
    public static String createCurrentImageID() {
        // Each call replaces the current image ID, so getCurrentImageId() returns only the most
        // recent one.
        imageId = UUID.randomUUID();
        return imageId.toString();
    }

    public static String getCurrentImageId() {
        // Returns an empty string, not null, before createCurrentImageID() has been called.
        return imageId != null ? imageId.toString() : "";
    }
}
