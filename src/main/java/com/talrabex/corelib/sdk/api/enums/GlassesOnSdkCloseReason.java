package com.talrabex.corelib.sdk.api.enums;

/**
 * Indicates why the SDK session was closed
 */
public enum GlassesOnSdkCloseReason {
    /**
     * Glasses on SDK was closed by the user
     */
    CLOSED_BY_USER,
    /**
     * SDK was closed by the developer
     */
    CLOSED_BY_DEVELOPER,
    /**
     * SDK was closed by the server
     */
    CLOSED_FROM_SERVER,
    /**
     * SDK severely crashed and must be closed
     */
    CLOSED_FATAL_ERROR,
    /**
     * Glasses on SDK was closed by the user in the error page
     */
    CLOSED_BY_USER_ERROR_PAGE
}
