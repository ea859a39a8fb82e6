package com.talrabex.corelib.sdk.id;

import android.content.Context;
import android.text.TextUtils;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;

import java.util.UUID;

/**
 * Provides access to user identification data: userId, flowId and testId.
 */

public class UserIdentificationService {
    private static final String TAG = UserIdentificationService.class.getSimpleName();

    private static UserIdentificationService instance;

    private Context mContext;
    private UUID testId;

    /**
     * Returns the instance of the this class.
     */
    public static UserIdentificationService get(Context context) {
        if (instance == null) {
            instance = new UserIdentificationService(context);
        }
        return instance;
    }

    /**
     * Private constructor.
     */
    private UserIdentificationService(Context context) {
        mContext = context.getApplicationContext();
    }

    public String getCurrentUserId() {
        // The user ID is persisted, so it survives restarts; a new one is generated and saved only
        // when the stored value is null or empty.
        String userId = GlassesOnSDKPreferences.INSTANCE.getUserId();
        if (TextUtils.isEmpty(userId)) {
            Logger.i(TAG, "No saved UserId in preferences, generating new one");
            userId = UUID.randomUUID().toString();
            GlassesOnSDKPreferences.INSTANCE.setUserId(userId);
        }
        return userId;
    }

    /*
           getFlowId() - Returns the flow id stored in the SDK preferences.
    */
    public String getFlowId() {

        // Read from preferences.
        String flowId = GlassesOnSDKPreferences.INSTANCE.getFlow();

        // Passed through as stored, with no default, so this may be null or empty when no flow has
        // been saved.
        return flowId;
    }

    /*
           getTestId() - Returns the current test id, creating one on first use.
    */
    public String getTestId() {

        // Create testId
        if (testId == null) {
            // Unlike the user ID, the test ID lives only in memory and is lost when the process
            // ends.
            testId = UUID.randomUUID();
        }

        return testId.toString();
    }

    public void createNewTestId() {
        // This replaces any current test ID unconditionally, whereas getTestId() only creates one
        // when none exists.
        testId = UUID.randomUUID();
    }
}
