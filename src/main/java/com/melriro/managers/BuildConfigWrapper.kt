/*
 * Collects the host build's fixed values and switches in one object that the rest of the app
 * reads. Strings and numbers are plain constants. coralogixUrl is the only value read from a
 * system property; it is read again on every access and is null when that property is absent.
 * Switches are functions: some are backed by private vars and some return constants.
 */
package com.melriro.managers

/**
 * The host app's build settings. The environment URL is the build's default: a launch extra
 * config_host (ExternalConfigIntentHandler) or the admin app overrides it at start. Keys and
 * tokens are placeholders to be replaced per release.
 */
object BuildConfigWrapper {

    val clientID: String = "vision-direct"
    val profileName: String = "default"
    val environmentUrl: String = "https://api.vendor-one.example/prod/"
    val hostSite: String = "US"
    val numberOfFlows: Int = 2
    val appBaseFont: String = "roboto"
    val resultBannerLink: String = "https://www.example.com/"

    val appsFlyerKey: String = "APPSFLYER_DEV_KEY"
    val mixpanelDevelopmentKey: String = "MIXPANEL_DEVELOPMENT_TOKEN"
    val mixpanelProductionKey: String = "MIXPANEL_PRODUCTION_TOKEN"
    val mixpanelDevelopmentExtraKey: String = "MIXPANEL_DEVELOPMENT_EXTRA_TOKEN"
    val mixpanelProductionExtraKey: String = "MIXPANEL_PRODUCTION_EXTRA_TOKEN"
    val coralogixPrivateKey: String = "CORALOGIX_PRIVATE_KEY"

    /** The remote log service's base URL for the host site: the setting coralogix.url; unset, no log is sent. */
    val coralogixUrl: String? get() = System.getProperty("coralogix.url")

    /**
     * Always the same language code; no device or stored locale is consulted here.
     */
    fun getAppLocale(): String = "en"

    // The build's choices of remote-config profile, support channel and analytics providers
    // (one flavour's values; tests play other flavours by setting these fields).
    private var profileAndLanguageFromRemoteConfig = true
    private var intercomSupport = false
    private var emailSupport = true
    private var mixpanelEvents = true
    private var appsFlyerEvents = true
    private var googleAnalytics = true
    private var resultPage = true
    private var resultBanner = false

    fun getProfileAndLanguagePerCountryFromFBRemoteConfig(): Boolean = profileAndLanguageFromRemoteConfig

    /**
     * Both support flags are independent booleans; nothing here stops Intercom and email from
     * being on together or off together.
     */
    fun useIntercomSupport(): Boolean = intercomSupport

    fun useEmailSupport(): Boolean = emailSupport

    fun useMixpanelEvents(): Boolean = mixpanelEvents

    fun useAppsFlyerEvents(): Boolean = appsFlyerEvents

    fun useGoogleAnalytics(): Boolean = googleAnalytics

    /**
     * showReminderButton and the other constant switches return fixed values; only the switches
     * backed by the vars above can be changed through a field.
     */
    fun showReminderButton(): Boolean = true

    fun showResultPage(): Boolean = resultPage

    fun showResultBanner(): Boolean = resultBanner

    fun openSupportAfterClickingReminderBtn(): Boolean = false

    fun showBottomImageResult(): Boolean = true

    fun showResultPageContactSupport(): Boolean = true

    fun showRegulationSymbols(): Boolean = true

    fun showRateUsPopup(): Boolean = true

    fun showRateUsPopupThumbs(): Boolean = true

    fun unfinishedFlowNotificationEnabled(): Boolean = true
}
