package com.talrabex.corelib.sdk.api.enums;

/**
 * Specifies the reason for opening the SDK to fail
 */
public enum GlassesOnSdkOpenFailureReason {
    /**
     * Open called before init completed or failed
     */
    SDK_NOT_INITIALIZED,
    /**
     * If flow is null or isn't supported at all
     */
    INVALID_FLOW,
    /**
     * If glasses on SDK is initialized, and flow is valid, but is not supported for the current device
     */
    FLOW_NOT_SUPPORTED_FOR_DEVICE,
    /**
     * The current SDK version is not supported
     */
    UNSUPPORTED_VERSION
}
