/*
 * Names each way SDK initialization can fail and carries a user-facing message, which
 * GlassesOnSdkInitializeException passes on as its own message text.
 */
package com.talrabex.corelib.sdk.api.enums;

/**
 * SDK initialize failure reason
 */
public enum GlassesOnSdkInitializeFailureReason {
    /**
     * Init called but load still in progress
     */
    CURRENTLY_LOADING("Initialize called but load is still in progress"),
    /**
     * Timed out before initialization
     */
    LOADING_TIMEOUT("Failed to initialize"),
    /**
     * Init called but no internet connection detected
     */
    NO_INTERNET_CONNECTION("Initialize called but no internet connection detected"),
    /**
     * Server error - please try again
     */
    INIT_SERVER_ERROR("Init error, please try again"),
    /**
     * Client id was not received
     */
    MISSING_CLIENT_ID("Did not receive client id"),
    /**
     * Profile name was not received
     */
    MISSING_PROFILE_NAME("Did not receive profile name"),
    /**
     * The user phone is currently unsupported because it is rooted
     */
    ROOTED_DEVICE("We detect your phone is currently unsupported");

    /**
     * Not final: setMessage replaces it on the one shared constant, so the new text appears in
     * every exception built from that reason afterward.
     */
    private String message;

    GlassesOnSdkInitializeFailureReason(String message) {
        this.message = message;
    }

    public String getMessage () {return message;}

    public void setMessage (String message) {this.message = message;}

}
