/*
 * Read-only set of options passed to SDK initialization: server environment URL, reminder button
 * and whether clicking it opens support chat, result page display, font, menu and result banner
 * overrides, and onboarding. It is normally made through the nested Builder. The Builder starts
 * each option at the class defaults, and build() hands all eight values to the public constructor.
 * The constructor is the only place that replaces an empty or null font with Roboto. Other values
 * pass through unchanged, so a null URL, menu or banner stays null.
 */
package com.talrabex.corelib.sdk.api.entities;

import android.text.TextUtils;

public class GlassesOnInitializeConfig {

    /**
     * Builder defaults: showing the result page, the reminder button and onboarding start true,
     * opening support after a reminder click starts false, and the font starts as "Roboto".
     */
    private static final boolean DEFAULT_DISPLAY_RESULT_PAGE = true;
    private static final String DEFAULT_FONT = "Roboto";
    private static final boolean DEFAULT_SHOW_REMINDER_BUTTON = true;
    private static final boolean DEFAULT_CLICK_ON_REMINDER_BUTTON_OPEN_INTERCOM = false;
    private static final boolean SHOW_ONBOARDING = true;

    /**
     * Environment url to use
     * will trigger the glassesOn server endpoint
     */
    private String environmentUrl;

    /**
     * Reminder button show when user exit flow
     */
    private boolean showReminderButton;

    /**
     * Display full prescription page in results
     */
    private boolean isDisplayResultPage;
    /**
     * Font for all live views
     */
    private String sdkFont;

    /**
     * GlassesOn menu override
     */
    private GlassesOnMenu glassesOnMenu;
    /**
     * GlassesOn result banner override
     */
    private GlassesOnResultBanner glassesOnResultBanner;
    /**
     * Will open customers support chat ui after user click on the reminder button
     */
    private boolean openSupportAfterClickOnReminder;
    /**
     * Show onboarding at the start of groups flow
     */
    private boolean showOnboarding;

    public GlassesOnInitializeConfig(String environmentUrl,
                                     boolean showReminderButton,
                                     boolean isDisplayResultPage,
                                     String sdkFont,
                                     GlassesOnMenu glassesOnMenu,
                                     GlassesOnResultBanner glassesOnResultBanner,
                                     boolean openSupportAfterClickOnReminder,
                                     boolean showOnboarding) {
        this.environmentUrl = environmentUrl;
        this.showReminderButton = showReminderButton;
        this.isDisplayResultPage = isDisplayResultPage;
        // TextUtils.isEmpty treats both null and "" as empty, so a font of null or "" still ends
        // up "Roboto", while "Arial" is kept.
        this.sdkFont = TextUtils.isEmpty(sdkFont) ? DEFAULT_FONT : sdkFont;
        this.glassesOnMenu = glassesOnMenu;
        this.glassesOnResultBanner = glassesOnResultBanner;
        this.openSupportAfterClickOnReminder = openSupportAfterClickOnReminder;
        this.showOnboarding = showOnboarding;
    }

    public String getEnvironmentUrl() {
        return environmentUrl;
    }

    public boolean isShowReminderButton() {
        return showReminderButton;
    }

    public boolean isDisplayResultPage() {
        return isDisplayResultPage;
    }

    public String getSdkFont() {
        return sdkFont;
    }

    public GlassesOnMenu getGlassesOnMenu() {
        return glassesOnMenu;
    }

    public GlassesOnResultBanner getGlassesOnResultBanner() {
        return glassesOnResultBanner;
    }

    public boolean isOpenSupportAfterClickOnReminder() {
        return openSupportAfterClickOnReminder;
    }

    public boolean isShowOnboarding() {
        return showOnboarding;
    }

    /**
     * Fluent builder: each setter returns this so calls chain, e.g. new
     * Builder().setSdkFont("Arial").setShowOnboarding(false).build(); options never set keep their
     * defaults.
     */
    public static class Builder {

        /**
         * Environment url to use
         * will trigger the glassesOn server endpoint
         */
        private String environmentUrl = null;

        /**
         * Reminder button show when user exit flow
         */
        private boolean showReminderButton = DEFAULT_SHOW_REMINDER_BUTTON;

        private boolean isDisplayResultPage = DEFAULT_DISPLAY_RESULT_PAGE;

        private String sdkFont = DEFAULT_FONT;

        /**
         * Menu and banner start null and the built config keeps them null unless setMenu or
         * setBanner is called.
         */
        private GlassesOnMenu glassesOnMenu = null;

        private GlassesOnResultBanner glassesOnResultBanner = null;

        private boolean openSupportAfterClickOnReminder = DEFAULT_CLICK_ON_REMINDER_BUTTON_OPEN_INTERCOM;

        private boolean showOnboarding = SHOW_ONBOARDING;

        public Builder setEnvironmentUrl(String environmentUrl) {
            this.environmentUrl = environmentUrl;
            return this;
        }

        public Builder setShowReminderButton(boolean showReminderButton) {
            this.showReminderButton = showReminderButton;
            return this;
        }

        public Builder setDisplayResultPage(boolean displayResultPage) {
            isDisplayResultPage = displayResultPage;
            return this;
        }

        /**
         * Stores any value, including null or empty; the fallback to the default font happens only
         * in the constructor during build().
         */
        public Builder setSdkFont(String sdkFont) {

            this.sdkFont = sdkFont;
            return this;
        }

        public Builder setMenu(GlassesOnMenu glassesOnMenu) {
            this.glassesOnMenu = glassesOnMenu;
            return this;
        }

        public Builder setBanner(GlassesOnResultBanner glassesOnResultBanner) {
            this.glassesOnResultBanner = glassesOnResultBanner;
            return this;
        }

        public Builder setOpenSupportAfterClickOnReminder(boolean openSupportAfterClickOnReminder) {
            this.openSupportAfterClickOnReminder = openSupportAfterClickOnReminder;
            return this;
        }

        public Builder setShowOnboarding(boolean showOnboarding) {
            this.showOnboarding = showOnboarding;
            return this;
        }

        /**
         * Each call creates a new config from the builder's current values, so one builder can
         * produce several configs, and later setter calls don't change configs already built.
         */
        public GlassesOnInitializeConfig build() {
            return new GlassesOnInitializeConfig(environmentUrl, showReminderButton, isDisplayResultPage, sdkFont, glassesOnMenu, glassesOnResultBanner, openSupportAfterClickOnReminder, showOnboarding);
        }
    }
}
