/*
 * Holds the string keys under which the SDK's preference values are stored. Only the string value
 * reaches Android's store; the constant names are for code only. Changing a value strands whatever
 * was saved under the old string, so later reads return the getter's default. Keys are
 * case-sensitive, and the naming styles are mixed (dotted lowercase, dotted uppercase, snake
 * case), so each value must be copied exactly. Two constants with the same value would read and
 * write one shared entry.
 */
package com.talrabex.corelib.sdk.preferences

/**
 * Internal, so these constants are visible only inside this module, though the public preference
 * objects here import them.
 */
internal object PreferenceKeys {
    /**
     * Wrapped across two lines, but the stored key is only the quoted text.
     */
    const val KEY_FAST_ENVIRONMENT_DETAILS: String =
        "KEY_FAST_ENVIRONMENT_DETAILS"
    /**
     * No explicit type here; const val infers String from the literal, the same as the typed
     * entries.
     */
    const val KEY_SHOW_COPY_SESSIONID = "key.show.copy_sessionid"
    const val KEY_HOST_SITE: String = "KEY.HOST_SITE"
    const val KEY_ENVIRONMENT: String = "key.environment"
    const val KEY_VOLUME: String = "KEY.VOLUME"
    const val KEY_RESULT_PAGE: String = "key.result.page"
    const val KEY_SHOW_MENU: String = "key.show.menu"
    const val KEY_PACKAGE_ID: String = "KEY.PACKAGE_ID"
    const val KEY_USERID: String = "key.user-id"
    const val KEY_CLIENT_ID: String = "KEY.CLIENT_ID"
    const val KEY_CAMPAIGN: String = "KEY.CAMPAIGN"
    const val KEY_APPSFLYER_DATA: String = "KEY.APPSFLYER_DATA"
    const val KEY_DR_PORTAL_CODE: String = "KEY_DR_PORTAL_CODE"
    /**
     * This short lowercase value is one of the plainest keys here, so a new key must not reuse
     * this text.
     */
    const val KEY_TAGS: String = "tags"
    const val KEY_FLOW_STATE: String = "KEY.FLOW"
    const val KEY_PROFILE_NAME: String = "KEY.PROFILE_NAME"
    const val KEY_LOCAL_JSONS: String = "KEY_LOCAL_JSONS"
    const val KEY_BASE_URL: String = "key.base.url"

    /**
     * This group, through KEY_DISPLAY_UPLOAD_SESSION_BTN, uses each constant's own name as its
     * value, so renaming the constant alone does not change what is stored.
     */
    const val KEY_DISPLAY_INIT_PROFILE_NAME: String = "KEY_DISPLAY_INIT_PROFILE_NAME"
    const val KEY_DISPLAY_INIT_HOST_URL: String = "KEY_DISPLAY_INIT_HOST_URL"
    const val KEY_DISPLAY_INIT_SIGMOID_MAX_EYE_WIDTH: String = "KEY_DISPLAY_INIT_SIGMOID_MAX_EYE_WIDTH"
    const val KEY_DISPLAY_INIT_SIGMOID_C1: String = "KEY_DISPLAY_INIT_SIGMOID_C1"
    const val KEY_DISPLAY_INIT_SIGMOID_C2: String = "KEY_DISPLAY_INIT_SIGMOID_C2"
    const val KEY_DISPLAY_INIT_FILTER_ORDER: String = "KEY_DISPLAY_INIT_FILTER_ORDER"
    const val KEY_DISPLAY_INIT_FILTER_BETA_STATIC: String = "KEY_DISPLAY_INIT_FILTER_BETA_STATIC"
    const val KEY_DISPLAY_INIT_FILTER_BETA_DYNAMIC: String = "KEY_DISPLAY_INIT_FILTER_BETA_DYNAMIC"
    const val KEY_DISPLAY_INIT_FILTER_MIN_CUTOFF_STATIC: String = "KEY_DISPLAY_INIT_FILTER_MIN_CUTOFF_STATIC"
    const val KEY_DISPLAY_INIT_FILTER_MIN_CUTOFF_DYNAMIC: String = "KEY_DISPLAY_INIT_FILTER_MIN_CUTOFF_DYNAMIC"
    const val KEY_DISPLAY_INIT_FILTER_ALPHA: String = "KEY_DISPLAY_INIT_FILTER_ALPHA"
    const val KEY_DISPLAY_INIT_FILTER_D_CUTOFF_STATIC: String = "KEY_DISPLAY_INIT_FILTER_D_CUTOFF_STATIC"
    const val KEY_DISPLAY_INIT_FILTER_D_CUTOFF_DYNAMIC: String = "KEY_DISPLAY_INIT_FILTER_D_CUTOFF_DYNAMIC"
    const val KEY_DISPLAY_ONLY_FILTERED_DISTANCE: String = "KEY_DISPLAY_ONLY_FILTERED_DISTANCE"
    const val KEY_SIGMOID_IS_GAUGE: String = "KEY_SIGMOID_IS_GAUGE"
    const val KEY_DISPLAY_UPLOAD_SESSION_BTN: String = "KEY_DISPLAY_UPLOAD_SESSION_BTN"

    const val KEY_RESULT_PAGE_URL: String = "KEY_RESULT_PAGE_URL"
    /**
     * The value ends with an underscore, so a key built by appending text to it keeps that
     * separator.
     */
    const val KEY_STATE_MACHINE_CONFIG_KEY_PREFIX: String =
        "KEY_STATE_MACHINE_CONFIG_KEY_"
    const val KEY_SCREEN_TYPE_DESKTOP: String = "key.screen.type.desktop"

    const val KEY_MOBILE_INIT_ASSETS: String = "key.mobile_init_assets"
    const val KEY_DEVICE_SUPPORTED: String = "key.device.supported"

    const val KEY_SHOULD_SHOW_CAMERA_UNSUPPORTED_ALERT_PAGE: String =
        "should_show_camera_unsupported_alert_page"

    /**
     * LensesPdPreferences reads this with a default of true, unlike the other flags it reads.
     */
    const val KEY_SHOW_REMINDER_BUTTON: String = "key.show.reminder.button"
    /**
     * Wrapped value; the stored key is the single dotted string.
     */
    const val KEY_OPEN_SUPPORT_AFTER_CLICK_REMINDER_BUTTON: String =
        "key.open.support.after.click.reminder.button"

    const val KEY_SHOW_RESULT_BANNER: String = "key.show.result.banner"

    const val KEY_SCREEN_SELECT_ENABLED: String = "key.screen.select.enabled"

    const val KEY_FRONT_H_FOV: String = "KEY_FRONT_H_FOV"

    const val KEY_FRONT_V_FOV: String = "KEY_FRONT_V_FOV"

    const val KEY_DWD_USE_STATIC_IMAGE: String = "KEY_DWD_USE_STATIC_IMAGE"

    /**
     * These three names end in _KEY rather than starting with KEY_, but the values follow the same
     * rule as every other constant here.
     */
    const val TERMS_AND_CONDITION_LINK_KEY: String = "TERMS_AND_CONDITION_LINK_KEY"
    const val TELEHEALTH_CONSENT_LINK_KEY: String = "TELEHEALTH_CONSENT_LINK_KEY"
    const val PRIVACY_LINK_KEY: String = "PRIVACY_LINK_KEY"
    /**
     * Written without a space before String; this has no effect on the value.
     */
    const val KEY_STEADY_MIN_BUFFER_SIZE_FOR_STDEV:String = "key_steady_min_buffer_size_for_stdev"
    const val KEY_STEADY_BUFFER_BY_SECOND:String = "key_go_eyes_steady_buffer_by_second"
    const val KEY_GO_EYES_FFC_FPS:String="key_go_eyes_ffc_fps"

    const val KEY_GO_EYES_ATTACHMENTS_ENABLED:String = "KEY_GO_EYES_ATTACHMENTS_ENABLED"
    /**
     * GoAdminPreferences stores this as a Long with putLong, so reading it through
     * getIntPreference would throw ClassCastException.
     */
    const val KEY_ADMIN_ID:String = "KEY_ADMIN_ID"
    const val KEY_GO_EYES_SCREEN_BRIGHTNESS:String = "key_go_eyes_screen_brightness"
    const val KEY_GO_EYES_RUN_COVER_EYE:String = "key_go_eyes_run_cover_eye"
    const val KEY_GO_EYES_RUN_COVER_EYE_ALWAYS:String = "key_go_eyes_run_cover_eye_always"
    const val KEY_GO_EYES_DISPLAY_SETUP_FLOW:String = "key_go_eyes_display_setup_flow"
    const val KEY_GO_EYES_DISPLAY_QUESTIONNAIRE:String = "KEY_GO_EYES_DISPLAY_QUESTIONNAIRE"
    const val KEY_GO_EYES_SHOW_SEEKBAR_DISTANCE:String = "key_go_eyes_show_seekbar_distance"
    const val KEY_GO_EYES_ENABLE_CARD_BLUR:String = "KEY_GO_EYES_ENABLE_CARD_BLUR"
    /**
     * Written by GoAdminPreferences.isGoEyesShowClinical, not by a method whose name matches this
     * key.
     */
    const val KEY_GO_EYES_SKIP_TO_USER_FORM:String = "KEY_GO_EYES_SKIP_TO_USER_FORM"
    const val KEY_GO_EYES_DEBUG_MODE:String = "key_go_eyes_debug_mode"
    /**
     * phiEnv stores a String under this key.
     */
    const val KEY_PHI_ON_PROD:String = "KEY_PHI_ON_PROD"
    const val KEY_GO_EYES_FFC_FLOW_ON:String = "key_go_eyes_ffc_flow_on"
    /**
     * GoAdminPreferences.isGoEyesDisplayQuestionnaire writes its flag here.
     */
    const val KEY_DISPLAY_QUESTIONNAIRE_SUCCESS:String = "key.display.questionnaire.success"
    /**
     * Written by GoAdminPreferences.isDisplayOnboardingPageFromApi.
     */
    const val KEY_DISPLAY_ONBOARDING_FROM_API:String = "key.display.onboarding.page.api"

    /**
     * A short camelCase value, so it does not follow the KEY_ pattern of its name.
     */
    const val KEY_DEBUG_VIEW: String = "debugView"
    /**
     * LensesPdPreferences.isHub reads this with a default of false.
     */
    const val PREFERENCE_KEY_IS_HUB: String = "PREFERENCE_KEY_IS_HUB"

}
