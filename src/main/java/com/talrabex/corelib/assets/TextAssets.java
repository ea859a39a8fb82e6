/*
 * Defines text keys as public static final String constants, each pairing a Java identifier with a
 * camelCase string that names a page or dialog and one element of it, such as a title, subtitle,
 * body or button label. The class has no methods and no mutable state, so the constants can only
 * be read. Every value is a compile-time constant that the compiler copies into each class that
 * uses it, so an edited value takes effect in another class only after that class is recompiled
 * too. Keys come in two prefixes, ASSET_KEY_ and KEY_, with a source-only marker annotation
 * declared between the groups. Several constants share one string value, so either name yields the
 * same key.
 */
package com.talrabex.corelib.assets;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds only static members, so nothing here needs an instance; the implicit public constructor
 * would create an object with no state of its own.
 */
public class TextAssets {
    // Asset keys
    public static final String ASSET_KEY_ALERTPAGE_CONTACTLENSES_TITLE = "alertPage_contactLenses_title";
    public static final String ASSET_KEY_ALERTPAGE_CONTACTLENSES_SUBTITLE = "alertPage_contactLenses_subtitle";
    public static final String ASSET_KEY_ALERTPAGE_CONTACTLENSES_PRIMARYBUTTON = "alertPage_contactLenses_primaryButton";
    public static final String ASSET_KEY_CONTACTLENSPAGE_CONTINUEBUTTONTITLE = "contactLensPage_continueButtonTitle";
    /**
     * Some disqualification reasons carry both a subtitle and a secondSubtitle key (a1cAbove7
     * here, also brightFlashes and headacheNausea), while nextPrescription and sorry further down
     * define only a secondSubtitle.
     */
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_A1CABOVE7_SECONDSUBTITLE = "disqualificationPage_a1cAbove7_secondSubtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_A1CABOVE7_SUBTITLE = "disqualificationPage_a1cAbove7_subtitle";
    /**
     * Most disqualification entries from here down define only a subtitle; age and color add a
     * title key, and anotherTime, cantDoThat and otherLocation define a title alone.
     */
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_ACUTEPAIN_SUBTITLE = "disqualificationPage_acutePain_subtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_AGE_SUBTITLE = "disqualificationPage_age_subtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_AGE_TITLE = "disqualificationPage_age_title";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_ANOTHERTIME_TITLE = "disqualificationPage_anotherTime_title";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_BLURREDVISION_SUBTITLE = "disqualificationPage_blurredVision_subtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_BRIGHTFLASHES_SECONDSUBTITLE = "disqualificationPage_brightFlashes_secondSubtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_BRIGHTFLASHES_SUBTITLE = "disqualificationPage_brightFlashes_subtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_CANTDOTHAT_TITLE = "disqualificationPage_cantDoThat_title";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_CATARACTS_SUBTITLE = "disqualificationPage_cataracts_subtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_COLOR_SUBTITLE = "disqualificationPage_color_subtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_COLOR_TITLE = "disqualificationPage_color_title";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_CORNEALDISEASE_SUBTITLE = "disqualificationPage_cornealDisease_subtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_CROSSEDEYES_SUBTITLE = "disqualificationPage_crossedEyes_subtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_DIABETICRETINOPATHY_SUBTITLE = "disqualificationPage_diabeticRetinopathy_subtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_DISEASETRAUMA_SUBTITLE = "disqualificationPage_diseaseTrauma_subtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_DOUBLEVISION_SUBTITLE = "disqualificationPage_doubleVision_subtitle";
    /**
     * Location reasons use two kinds of key: euCountryLocation has a subtitle key here, while
     * otherLocation further down has only a title key.
     */
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_EUCOUNTRYLOCATION_SUBTITLE = "disqualificationPage_euCountryLocation_subtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_GLASSESSINCE6_SUBTITLE = "disqualificationPage_glassesSince6_subtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_GLAUCOMA_SUBTITLE = "disqualificationPage_glaucoma_subtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_HEADACHENAUSEA_SECONDSUBTITLE = "disqualificationPage_headacheNausea_secondSubtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_HEADACHENAUSEA_SUBTITLE = "disqualificationPage_headacheNausea_subtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_LASIK_SUBTITLE = "disqualificationPage_lasik_subtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_LAZYEYE_SUBTITLE = "disqualificationPage_lazyEye_subtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_NEUROLOGICALCONDITION_SUBTITLE = "disqualificationPage_neurologicalCondition_subtitle";
    /**
     * nextPrescription has a secondSubtitle key but no plain subtitle key in this class, unlike
     * the a1cAbove7 pair above.
     */
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_NEXTPRESCRIPTION_SECONDSUBTITLE = "disqualificationPage_nextPrescription_secondSubtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_NORXUSAGE_SUBTITLE = "disqualificationPage_noRxUsage_subtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_ORTHOKLENSES_SUBTITLE = "disqualificationPage_orthokLenses_subtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_OTHERLOCATION_TITLE = "disqualificationPage_otherLocation_title";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_PRISMATICCORRECTION_SUBTITLE = "disqualificationPage_prismaticCorrection_subtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_READINGBIFOCALS_SUBTITLE = "disqualificationPage_readingBifocals_subtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_RETINALDETACHMENT_SUBTITLE = "disqualificationPage_retinalDetachment_subtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_RETINALDISEASE_SUBTITLE = "disqualificationPage_retinalDisease_subtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_RIGIDLENSES_SUBTITLE = "disqualificationPage_rigidLenses_subtitle";
    /**
     * As with nextPrescription, sorry is given only a secondSubtitle key, with no subtitle or
     * title of its own.
     */
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_SORRY_SECONDSUBTITLE = "disqualificationPage_sorry_secondSubtitle";
    public static final String ASSET_KEY_DISQUALIFICATIONPAGE_VISIONLOSS_SUBTITLE = "disqualificationPage_visionLoss_subtitle";
    /**
     * These eligibilityPage_ keys name an alert title and a default alert message; the
     * eligiblePage_ keys in the KEY_ group use a different prefix, so the two sets are distinct
     * strings.
     */
    public static final String ASSET_KEY_ELIGIBILITYPAGE_ALERTTITLE = "eligibilityPage_alertTitle";
    public static final String ASSET_KEY_ELIGIBILITYPAGE_DEFAULTALERTMESSAGE = "eligibilityPage_defaultAlertMessage";
    /**
     * eyeHealthPage has three keys here and a fourth, eyeHealthPage_alertMessage, declared in the
     * KEY_ group as KEY_EYEHEALTHPAGE_ALERTMESSAGE; the prefix a constant carries does not limit
     * which page its value belongs to.
     */
    public static final String ASSET_KEY_EYEHEALTHPAGE_ALERTBUTTONTITLE = "eyeHealthPage_alertButtonTitle";
    public static final String ASSET_KEY_EYEHEALTHPAGE_ALERTTITLE = "eyeHealthPage_alertTitle";
    public static final String ASSET_KEY_EYEHEALTHPAGE_NONEBUTTONTITLE = "eyeHealthPage_noneButtonTitle";
    /**
     * Holds the same string as KEY_MENUPAGE_PRIVACYPOLICYBUTTONTITLE; equal string literals are
     * interned, so the two constants refer to one String object, and both == and equals report
     * true.
     */
    public static final String ASSET_KEY_MENUPAGE_PRIVACYPOLICYBUTTONTITLE = "menuPage_privacyPolicyButtonTitle";
    /**
     * The removeContacts message and top heading are declared here, while the matching button key,
     * removeContacts_buttonTitle, is declared later as KEY_REMOVECONTACTUS_BUTTONTITLE.
     */
    public static final String ASSET_KEY_REMOVECONTACTS_MESSAGE = "removeContacts_message";
    public static final String ASSET_KEY_REMOVECONTACTS_TOPHEADINGTITLE = "removeContacts_topHeadingTitle";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Texts {}

    /**
     * About page values mix camelCase and underscore segments after the page prefix, such as
     * aboutTitle versus authorized_rep_title; String.equals and hashCode compare exact characters
     * and case, so each value must match character for character.
     */
    public static final String KEY_ABOUTPAGE_ABOUTTITLE = "aboutPage_aboutTitle";
    public static final String KEY_ABOUTPAGE_AUTHORIZED_REP = "aboutPage_authorized_rep";
    public static final String KEY_ABOUTPAGE_AUTHORIZED_REP_TITLE = "aboutPage_authorized_rep_title";
    public static final String KEY_ABOUTPAGE_EUAUTHORIZEDTITLE = "aboutPage_euAuthorizedTitle";
    public static final String KEY_ABOUTPAGE_AUTHORITYADDRESSTITLE = "aboutPage_authorityAddressTitle";
    public static final String KEY_ABOUTPAGE_CONTACTUSTITLE = "aboutPage_contactUsTitle";
    public static final String KEY_ABOUTPAGE_DEVELOPEREMAILTITLE = "aboutPage_developerEmailTitle";
    public static final String KEY_ABOUTPAGE_DEVELOPERADDRESSTITLE = "aboutPage_developerAddressTitle";
    /**
     * aboutPage_manufacturerTitle here and aboutPage_manufacturer_title on the next line are
     * different strings, differing by an underscore and letter case, so the two constants name two
     * separate keys.
     */
    public static final String KEY_ABOUTPAGE_MANUFACTURERTITLE = "aboutPage_manufacturerTitle";
    public static final String KEY_ABOUTPAGE_MANUFACTURER_TITLE = "aboutPage_manufacturer_title";
    public static final String KEY_ABOUTPAGE_MANUFACTURER_NAME = "aboutPage_manufacturer_name";
    public static final String KEY_ABOUTPAGE_MANUFACTURER_PLACE = "aboutPage_manufacturer_place";
    public static final String KEY_ABOUTPAGE_MYRXTITLE = "aboutPage_myRxTitle";
    public static final String KEY_ABOUTPAGE_UDITITLE = "aboutPage_udiTitle";
    public static final String KEY_ABOUTPAGE_TITLE = "aboutPage_title";
    public static final String KEY_ABOUTPAGE_CONTENT = "aboutPage_content";
    /**
     * The three PATENT constants hold values built on protected_by rather than patent; the text
     * and title values end in _two and the link value does not, so the constant name alone does
     * not show the stored string.
     */
    public static final String KEY_ABOUTPAGE_PATENT_TEXT = "aboutPage_protected_by_two";
    public static final String KEY_ABOUTPAGE_PATENT_TITLE = "aboutPage_protected_by_title_two";
    public static final String KEY_ABOUTPAGE_PATENT_LINK = "aboutPage_protected_by_link";
    public static final String KEY_ABOUTPAGE_HEADER = "aboutPage_header";
    public static final String KEY_ABOUTPAGE_PRIVACY = "aboutPage_privacy";
    public static final String KEY_ABOUTPAGE_TERMS = "aboutPage_terms";
    public static final String KEY_ABOUTPAGE_POWERED_BY = "aboutPage_powered_by";
    /**
     * Each adjust page below has the same triple of buttonTitle, subtitle and title keys, each
     * formed as the page prefix, an underscore and the element name.
     */
    public static final String KEY_ADJUSTDEVICEANGLEPAGE_BUTTONTITLE = "adjustDeviceAnglePage_buttonTitle";
    public static final String KEY_ADJUSTDEVICEANGLEPAGE_SUBTITLE = "adjustDeviceAnglePage_subtitle";
    public static final String KEY_ADJUSTDEVICEANGLEPAGE_TITLE = "adjustDeviceAnglePage_title";
    public static final String KEY_ADJUSTPORTRAITPOSITIONPAGE_BUTTONTITLE = "adjustPortraitPositionPage_buttonTitle";
    public static final String KEY_ADJUSTPORTRAITPOSITIONPAGE_SUBTITLE = "adjustPortraitPositionPage_subtitle";
    public static final String KEY_ADJUSTPORTRAITPOSITIONPAGE_TITLE = "adjustPortraitPositionPage_title";
    public static final String KEY_ADJUSTSTATICSTATEPAGE_BUTTONTITLE = "adjustStaticStatePage_buttonTitle";
    public static final String KEY_ADJUSTSTATICSTATEPAGE_SUBTITLE = "adjustStaticStatePage_subtitle";
    public static final String KEY_ADJUSTSTATICSTATEPAGE_TITLE = "adjustStaticStatePage_title";
    /**
     * Alert keys below come in body, button and title groups, each value built as alertPage_, the
     * alert's camelCase id, an underscore and the element; for example the badQr id gives
     * alertPage_badQr_body.
     */
    public static final String KEY_ALERTPAGE_BADQR_BODY = "alertPage_badQr_body";
    public static final String KEY_ALERTPAGE_BADQR_BUTTON = "alertPage_badQr_button";
    public static final String KEY_ALERTPAGE_BADQR_TITLE = "alertPage_badQr_title";
    public static final String KEY_ALERTPAGE_CAMERAPERMISSION_BODY = "alertPage_cameraPermission_body";
    public static final String KEY_ALERTPAGE_CAMERAPERMISSION_BUTTON = "alertPage_cameraPermission_button";
    public static final String KEY_ALERTPAGE_CAMERAPERMISSION_TITLE = "alertPage_cameraPermission_title";
    public static final String KEY_ALERTPAGE_CAMERAUNSUPPORTED_BODY = "alertPage_cameraUnsupported_body";
    public static final String KEY_ALERTPAGE_CAMERAUNSUPPORTED_BUTTON = "alertPage_cameraUnsupported_button";
    public static final String KEY_ALERTPAGE_CAMERAUNSUPPORTED_TITLE = "alertPage_cameraUnsupported_title";
    public static final String KEY_ALERTPAGE_DEVICECALIBRATIONUPLOADFAILURE_BODY = "alertPage_deviceCalibrationUploadFailure_body";
    public static final String KEY_ALERTPAGE_DEVICECALIBRATIONUPLOADFAILURE_BUTTON = "alertPage_deviceCalibrationUploadFailure_button";
    public static final String KEY_ALERTPAGE_DEVICECALIBRATIONUPLOADFAILURE_TITLE = "alertPage_deviceCalibrationUploadFailure_title";
    public static final String KEY_ALERTPAGE_NEEDUPDATE_BODY = "alertPage_needUpdate_body";
    public static final String KEY_ALERTPAGE_NEEDUPDATE_BUTTON = "alertPage_needUpdate_button";
    public static final String KEY_ALERTPAGE_NEEDUPDATE_TITLE = "alertPage_needUpdate_title";
    public static final String KEY_ALERTPAGE_OUTOFSYNC_BODY = "alertPage_outOfSync_body";
    public static final String KEY_ALERTPAGE_OUTOFSYNC_BUTTON = "alertPage_outOfSync_button";
    public static final String KEY_ALERTPAGE_OUTOFSYNC_TITLE = "alertPage_outOfSync_title";
    public static final String KEY_ALERTPAGE_NOCONNECTION_BODY = "alertPage_noConnection_body";
    public static final String KEY_ALERTPAGE_NOCONNECTION_BUTTON = "alertPage_noConnection_button";
    public static final String KEY_ALERTPAGE_NOCONNECTION_TITLE = "alertPage_noConnection_title";
    public static final String KEY_ALERTPAGE_QRREQUESTFAILURE_BODY = "alertPage_qrRequestFailure_body";
    public static final String KEY_ALERTPAGE_QRREQUESTFAILURE_BUTTON = "alertPage_qrRequestFailure_button";
    public static final String KEY_ALERTPAGE_QRREQUESTFAILURE_TITLE = "alertPage_qrRequestFailure_title";
    /**
     * The three GENERAL constants hold the same strings as the deviceCalibrationUploadFailure trio
     * above, so a general alert and a calibration upload failure alert resolve to identical keys;
     * changing only one set of values would make them name different keys.
     */
    public static final String KEY_ALERTPAGE_GENERAL_BODY = "alertPage_deviceCalibrationUploadFailure_body";
    public static final String KEY_ALERTPAGE_GENERAL_BUTTON = "alertPage_deviceCalibrationUploadFailure_button";
    public static final String KEY_ALERTPAGE_GENERAL_TITLE = "alertPage_deviceCalibrationUploadFailure_title";
    public static final String KEY_ALERTPAGE_TILTREQUESTFAILURE_BODY = "alertPage_tiltRequestFailure_body";
    public static final String KEY_ALERTPAGE_TILTREQUESTFAILURE_BUTTON = "alertPage_tiltRequestFailure_button";
    public static final String KEY_ALERTPAGE_TILTREQUESTFAILURE_TITLE = "alertPage_tiltRequestFailure_title";
    /**
     * The multifocal alert body is split over two keys, part_one and part_two, so showing the full
     * body takes both strings; this alert also has two button keys, a main one and a return one.
     */
    public static final String KEY_ALERTPAGE_MULTIFOCAL_BODY_PART_ONE = "alertPage_multifocal_body_part_one";
    public static final String KEY_ALERTPAGE_MULTIFOCAL_BODY_PART_TWO = "alertPage_multifocal_body_part_two";
    public static final String KEY_ALERTPAGE_MULTIFOCAL_BUTTON = "alertPage_multifocal_button";
    public static final String KEY_ALERTPAGE_MULTIFOCAL_RETURN_BUTTON = "alertPage_multifocal_return_button";
    public static final String KEY_ALERTPAGE_MULTIFOCAL_TITLE = "alertPage_multifocal_title";
    /**
     * Of the three brightness check pages only the perfect page has a buttonTitle key; the bright
     * and dark pages define just a title and a subtitle.
     */
    public static final String KEY_BRIGHTNESSCHECKBRIGHTPAGE_SUBTITLE = "brightnessCheckBrightPage_subtitle";
    public static final String KEY_BRIGHTNESSCHECKBRIGHTPAGE_TITLE = "brightnessCheckBrightPage_title";
    public static final String KEY_BRIGHTNESSCHECKDARKPAGE_SUBTITLE = "brightnessCheckDarkPage_subtitle";
    public static final String KEY_BRIGHTNESSCHECKDARKPAGE_TITLE = "brightnessCheckDarkPage_title";
    public static final String KEY_BRIGHTNESSCHECKPERFECTPAGE_BUTTONTITLE = "brightnessCheckPerfectPage_buttonTitle";
    public static final String KEY_BRIGHTNESSCHECKPERFECTPAGE_SUBTITLE = "brightnessCheckPerfectPage_subtitle";
    public static final String KEY_BRIGHTNESSCHECKPERFECTPAGE_TITLE = "brightnessCheckPerfectPage_title";
    /**
     * The cameraPage values keep capitalized element names, DontHaveAComputer and NeedHelp;
     * strings compare case-sensitively, so these differ from
     * screenSelectorPage_dontHaveAComputerButton further down.
     */
    public static final String KEY_CAMERAPAGE_DONTHAVEACOMPUTER_BUTTON = "cameraPage_DontHaveAComputer_button";
    public static final String KEY_CAMERAPAGE_NEED_HELP_BUTTON = "cameraPage_NeedHelp_button";
    /**
     * The value carries an android segment, cameraPermissionErrorPage_android_subtitle, that the
     * constant name leaves out, while the title key has none; the microphone error page follows
     * the same pattern and the notification error page does not.
     */
    public static final String KEY_CAMERAPERMISSIONERRORPAGE_SUBTITLE = "cameraPermissionErrorPage_android_subtitle";
    public static final String KEY_CAMERAPERMISSIONERRORPAGE_TITLE = "cameraPermissionErrorPage_title";
    public static final String KEY_CONTINUEALERTPAGE_BUTTONTITLE = "continueAlertPage_buttonTitle";
    public static final String KEY_CONTINUEALERTPAGE_SUBTITLE = "continueAlertPage_subtitle";
    public static final String KEY_CONTINUEALERTPAGE_TITLE = "continueAlertPage_title";
    /**
     * These three DISTANCE_LOSS constants hold faceUndetectedPage_ keys, so the value names a
     * different page than the constant; KEY_DISTANCE_LOSS_ALERT_TILE holds
     * faceUndetectedPage_title.
     */
    public static final String KEY_DISTANCE_LOSS_ALERT_BUTTON_TITLE = "faceUndetectedPage_buttonTitle";
    public static final String KEY_DISTANCE_LOSS_ALERT_SUBTITLE = "faceUndetectedPage_subtitle";
    public static final String KEY_DISTANCE_LOSS_ALERT_TILE = "faceUndetectedPage_title";
    /**
     * downloadDialog_title uses its own downloadDialog prefix, distinct from the downloadPage_
     * keys that follow.
     */
    public static final String KEY_DOWNLOADDIALOG_TITLE = "downloadDialog_title";
    /**
     * Download page items come as title and reason pairs (card, computer, glasses, light); the
     * multifocal variants add reason keys for card, computer and glasses, but a title key only for
     * computer.
     */
    public static final String KEY_DOWNLOADPAGE_CARD_TITLE = "downloadPage_card_title";
    public static final String KEY_DOWNLOADPAGE_CARD_REASON = "downloadPage_card_reason";
    public static final String KEY_DOWNLOADPAGE_COMPUTER_TITLE = "downloadPage_computer_title";
    public static final String KEY_DOWNLOADPAGE_COMPUTER_REASON = "downloadPage_computer_reason";
    public static final String KEY_DOWNLOADPAGE_GLASSES_TITLE = "downloadPage_glasses_title";
    public static final String KEY_DOWNLOADPAGE_GLASSES_REASON = "downloadPage_glasses_reason";
    public static final String KEY_DOWNLOADPAGE_MULTIFOCAL_COMPUTER_TITLE = "downloadPage_multifocal_computer_title";
    public static final String KEY_DOWNLOADPAGE_MULTIFOCAL_COMPUTER_REASON = "downloadPage_multifocal_computer_reason";
    /**
     * The multifocal glasses entry has a search_word key separate from its reason key, so the two
     * strings are stored and changed independently.
     */
    public static final String KEY_DOWNLOADPAGE_MULTIFOCAL_GLASSES_REASON_SEARCH_WORD = "downloadPage_multifocal_glasses_reason_search_word";
    public static final String KEY_DOWNLOADPAGE_MULTIFOCAL_GLASSES_REASON = "downloadPage_multifocal_glasses_reason";
    public static final String KEY_DOWNLOADPAGE_MULTIFOCAL_CARD_REASON = "downloadPage_multifocal_card_reason";
    public static final String KEY_DOWNLOADPAGE_LIGHT_TITLE = "downloadPage_light_title";
    public static final String KEY_DOWNLOADPAGE_LIGHT_REASON = "downloadPage_light_reason";
    /**
     * The privacy and terms keys here are distinct strings from aboutPage_privacy, aboutPage_terms
     * and the menuPage button titles, so each screen's wording can be set on its own.
     */
    public static final String KEY_DOWNLOADPAGE_DISCLAIMER = "downloadPage_disclaimer";
    public static final String KEY_DOWNLOADPAGE_PRIVACY = "downloadPage_privacy";
    public static final String KEY_DOWNLOADPAGE_TERMS = "downloadPage_terms";
    public static final String KEY_DOWNLOADPAGE_TITLE = "downloadPage_title";
    public static final String KEY_DOWNLOADPAGE_VOICEINSTRUCTIONS = "downloadPage_voiceInstructions";
    /**
     * The download page has both a plain and a multifocal button key, plus a separate loading
     * title.
     */
    public static final String KEY_DOWNLOADPAGE_BUTTON = "downloadPage_button";
    public static final String KEY_DOWNLOADPAGE_LOADING_TITLE = "downloadPage_loading_title";
    public static final String KEY_DOWNLOADPAGE_MULTIFOCAL_BUTTON = "downloadPage_multifocal_button";
    /**
     * Holds menuPage_exitExamButtonTitle, the same interned string as
     * KEY_MENUPAGE_EXITEXAMBUTTONTITLE, so either constant yields the same key.
     */
    public static final String KEY_EXIT_EXAM = "menuPage_exitExamButtonTitle";
    /**
     * eligiblePage keys cover a button title, a message, a subtitle and a title, plus two slow
     * network messages held as separate first and second keys.
     */
    public static final String KEY_ELIGIBLEPAGE_BUTTONTITLE = "eligiblePage_buttonTitle";
    public static final String KEY_ELIGIBLEPAGE_MESSAGE = "eligiblePage_message";
    public static final String KEY_ELIGIBLEPAGE_SLOW_NETWORK_FIRST_MESSAGE = "eligiblePage_slowNetworkFirstMessage";
    public static final String KEY_ELIGIBLEPAGE_SLOW_NETWORK_SECOND_MESSAGE = "eligiblePage_slowNetworkSecondMessage";
    public static final String KEY_ELIGIBLEPAGE_SUBTITLE = "eligiblePage_subtitle";
    public static final String KEY_ELIGIBLEPAGE_TITLE = "eligiblePage_title";
    public static final String KEY_EYEHEALTHPAGE_ALERTMESSAGE = "eyeHealthPage_alertMessage";
    /**
     * Eyes detection and face detection checks each have a buttonTitle, subtitle and title key
     * under their own page prefix.
     */
    public static final String KEY_EYESDETECTIONCHECKPAGE_BUTTONTITLE = "eyesDetectionCheckPage_buttonTitle";
    public static final String KEY_EYESDETECTIONCHECKPAGE_SUBTITLE = "eyesDetectionCheckPage_subtitle";
    public static final String KEY_EYESDETECTIONCHECKPAGE_TITLE = "eyesDetectionCheckPage_title";
    public static final String KEY_FACEDETECTIONCHECKPAGE_BUTTONTITLE = "faceDetectionCheckPage_buttonTitle";
    public static final String KEY_FACEDETECTIONCHECKPAGE_SUBTITLE = "faceDetectionCheckPage_subtitle";
    public static final String KEY_FACEDETECTIONCHECKPAGE_TITLE = "faceDetectionCheckPage_title";
    /**
     * The value keeps a capital R in ReferredBy after the flowsSelector_ prefix; a string with any
     * other casing is a different key.
     */
    public static final String KEY_FLOWSSELECTOR_REFERRED_BY_TITLE = "flowsSelector_ReferredBy_title";
    /**
     * Gauge values are lowercase snake case after gauge_, unlike the camelCase page keys; there is
     * a hold title and subtitle for the phone but only a hold subtitle for glasses.
     */
    public static final String KEY_GAUGE_POSITION_PHONE = "gauge_position_phone";
    public static final String KEY_GAUGE_POSITION_GLASSES = "gauge_position_glasses";
    public static final String KEY_GAUGE_POSITION_TILT_Y_LEFT = "gauge_position_tilt_y_left";
    public static final String KEY_GAUGE_POSITION_TILT_Y_RIGHT = "gauge_position_tilt_y_right";
    public static final String KEY_GAUGE_HOLD_PHONE_SUBTITLE = "gauge_hold_phone_subtitle";
    public static final String KEY_GAUGE_HOLD_PHONE_TITLE = "gauge_hold_phone_title";
    public static final String KEY_GAUGE_HOLD_GLASSES_SUBTITLE = "gauge_hold_glasses_subtitle";
    /**
     * The menu_ keys here, such as menu_aboutus, differ from the menuPage_ button keys below; both
     * sets exist side by side, so each label has its own key.
     */
    public static final String KEY_MENU_ABOUTUS = "menu_aboutus";
    public static final String KEY_MENU_CONTACT_SUPPORT = "menu_contactSupport";
    public static final String KEY_MENU_EXIT_SCAN = "menu_exitScan";
    /**
     * howCanWeHelpPage values embed capitalized phrases followed by the element role, for example
     * howCanWeHelpPage_ICantFindQR_mainButton and a matching secondaryButton key.
     */
    public static final String KEY_HOWCANWEHELPPAGE_HOW_CAN_WE_HELP_TITLE = "howCanWeHelpPage_HowCanWeHelp_title";
    public static final String KEY_HOWCANWEHELPPAGE_I_CANT_FIND_QR_MAIN_BUTTON = "howCanWeHelpPage_ICantFindQR_mainButton";
    public static final String KEY_HOWCANWEHELPPAGE_IM_NOT_IN_FRONT_OF_A_COMPUTER_SECONDARY_BUTTON = "howCanWeHelpPage_ImNotInFrontOfAComputer_secondaryButton";
    public static final String KEY_MENUPAGE_ABOUTBUTTONTITLE = "menuPage_aboutButtonTitle";
    public static final String KEY_MENUPAGE_CONTACTUSBUTTONTITLE = "menuPage_contactUsButtonTitle";
    public static final String KEY_MENUPAGE_EXITEXAMBUTTONTITLE = "menuPage_exitExamButtonTitle";
    public static final String KEY_MENUPAGE_PRIVACYPOLICYBUTTONTITLE = "menuPage_privacyPolicyButtonTitle";
    public static final String KEY_MENUPAGE_VERSIONTITLE = "menuPage_versionTitle";
    public static final String KEY_MENUPAGE_TERMSOFUSEBUTTONTITLE = "menuPage_termsOfUseButtonTitle";
    /**
     * Like the camera error page, the microphone error subtitle value carries an android segment
     * that its constant name omits.
     */
    public static final String KEY_MICROPHONEPERMISSIONERRORPAGE_SUBTITLE = "microphonePermissionErrorPage_android_subtitle";
    public static final String KEY_MICROPHONEPERMISSIONERRORPAGE_TITLE = "microphonePermissionErrorPage_title";
    public static final String KEY_NOTIFICATIONPERMISSIONERRORPAGE_SUBTITLE = "notificationPermissionErrorPage_subtitle";
    public static final String KEY_NOTIFICATIONPERMISSIONERRORPAGE_TITLE = "notificationPermissionErrorPage_title";
    /**
     * Onboarding pages 1 to 4 each have a title and a subtitle; pages 2 to 4 add a topLabel, and
     * only page 4 has a buttonTitle.
     */
    public static final String KEY_ONBOARDINGPAGE1_SUBTITLE = "onboardingPage1_subtitle";
    public static final String KEY_ONBOARDINGPAGE1_TITLE = "onboardingPage1_title";
    public static final String KEY_ONBOARDINGPAGE2_TOPLABEL = "onboardingPage2_topLabel";
    public static final String KEY_ONBOARDINGPAGE2_SUBTITLE = "onboardingPage2_subtitle";
    public static final String KEY_ONBOARDINGPAGE2_TITLE = "onboardingPage2_title";
    public static final String KEY_ONBOARDINGPAGE3_TOPLABEL = "onboardingPage3_topLabel";
    public static final String KEY_ONBOARDINGPAGE3_SUBTITLE = "onboardingPage3_subtitle";
    public static final String KEY_ONBOARDINGPAGE3_TITLE = "onboardingPage3_title";
    public static final String KEY_ONBOARDINGPAGE4_BUTTONTITLE = "onboardingPage4_buttonTitle";
    public static final String KEY_ONBOARDINGPAGE4_TOPLABEL = "onboardingPage4_topLabel";
    public static final String KEY_ONBOARDINGPAGE4_SUBTITLE = "onboardingPage4_subtitle";
    public static final String KEY_ONBOARDINGPAGE4_TITLE = "onboardingPage4_title";
    /**
     * Each oor key set holds a subtitle, a buttonTitle and a title; the 2n3 and 5n6 sets use the
     * plural Pages form, for example oor2n3Pages_title, while 1, 4 and 7 use Page.
     */
    public static final String KEY_OOR1PAGE_SUBTITLE = "oor1Page_subtitle";
    public static final String KEY_OOR1PAGE_BUTTONTITLE = "oor1Page_buttonTitle";
    public static final String KEY_OOR1PAGE_TITLE = "oor1Page_title";
    public static final String KEY_OOR2N3PAGES_SUBTITLE = "oor2n3Pages_subtitle";
    public static final String KEY_OOR2N3PAGES_BUTTONTITLE = "oor2n3Pages_buttonTitle";
    public static final String KEY_OOR2N3PAGES_TITLE = "oor2n3Pages_title";
    public static final String KEY_OOR4PAGE_SUBTITLE = "oor4Page_subtitle";
    public static final String KEY_OOR4PAGE_BUTTONTITLE = "oor4Page_buttonTitle";
    public static final String KEY_OOR4PAGE_TITLE = "oor4Page_title";
    public static final String KEY_OOR5N6PAGES_SUBTITLE = "oor5n6Pages_subtitle";
    public static final String KEY_OOR5N6PAGES_BUTTONTITLE = "oor5n6Pages_buttonTitle";
    public static final String KEY_OOR5N6PAGES_TITLE = "oor5n6Pages_title";
    public static final String KEY_OOR7PAGE_SUBTITLE = "oor7Page_subtitle";
    public static final String KEY_OOR7PAGE_BUTTONTITLE = "oor7Page_buttonTitle";
    public static final String KEY_OOR7PAGE_TITLE = "oor7Page_title";
    /**
     * One secondary button key under the unnumbered oorPage_ prefix is declared alongside the
     * numbered sets.
     */
    public static final String KEY_OORPAGE_SECONDARY_BUTTONTITLE = "oorPage_secondaryButtonTitle";
    /**
     * permissionErrorPage_buttonTitle uses a singular prefix, separate from the permissionsPage_
     * keys below.
     */
    public static final String KEY_PERMISSIONERRORPAGE_BUTTONTITLE = "permissionErrorPage_buttonTitle";
    /**
     * The permissions page has a title, one button, and a title and subtitle pair for each of
     * camera, microphone, notifications and speech.
     */
    public static final String KEY_PERMISSIONSPAGE_BUTTONTITLE = "permissionsPage_buttonTitle";
    public static final String KEY_PERMISSIONSPAGE_CAMERASUBTITLE = "permissionsPage_cameraSubtitle";
    public static final String KEY_PERMISSIONSPAGE_CAMERATITLE = "permissionsPage_cameraTitle";
    public static final String KEY_PERMISSIONSPAGE_MICROPHONESUBTITLE = "permissionsPage_microphoneSubtitle";
    public static final String KEY_PERMISSIONSPAGE_MICROPHONETITLE = "permissionsPage_microphoneTitle";
    public static final String KEY_PERMISSIONSPAGE_NOTIFICATIONSSUBTITLE = "permissionsPage_notificationsSubtitle";
    public static final String KEY_PERMISSIONSPAGE_NOTIFICATIONSTITLE = "permissionsPage_notificationsTitle";
    public static final String KEY_PERMISSIONSPAGE_SPEECHSUBTITLE = "permissionsPage_speechSubtitle";
    public static final String KEY_PERMISSIONSPAGE_SPEECHTITLE = "permissionsPage_speechTitle";
    public static final String KEY_PERMISSIONSPAGE_TITLE = "permissionsPage_title";
    /**
     * The constants are named POP_UP_CLOSE but their values use the popupClose_ prefix; the three
     * keys give a body plus ok and cancel labels.
     */
    public static final String KEY_POP_UP_CLOSE_BODY = "popupClose_body";
    public static final String KEY_POP_UP_CLOSE_OK = "popupClose_ok";
    public static final String KEY_POP_UP_CLOSE_CANCEL = "popupClose_cancel";
    public static final String KEY_PROGRESSPAGE_TITLE = "progressPage_title";
    public static final String KEY_PUTGLASSESPAGE_BUTTONTITLE = "putGlassesPage_buttonTitle";
    public static final String KEY_PUTGLASSESPAGE_SUBTITLE = "putGlassesPage_subtitle";
    public static final String KEY_PUTGLASSESPAGE_TITLE = "putGlassesPage_title";
    /**
     * The reminder alert has a body, a title, and two button keys, a main one and a secondary one.
     */
    public static final String KEY_REMINDERALERTPAGE_BODY = "reminderAlertPage_body";
    public static final String KEY_REMINDERALERTPAGE_BUTTON = "reminderAlertPage_button";
    public static final String KEY_REMINDERALERTPAGE_SECONDARY_BUTTON = "reminderAlertPage_secondary_button";
    public static final String KEY_REMINDERALERTPAGE_TITLE = "reminderAlertPage_title";
    /**
     * The reminder popup has dismiss and done buttons, a title, and four choice titles whose
     * element names, such as TomorrowAt9am and InHour, start with a capital letter inside the
     * value.
     */
    public static final String KEY_REMINDERPOPUP_DISMISS_BUTTON = "reminderPopup_dismiss_button";
    public static final String KEY_REMINDERPOPUP_DONE_BUTTON = "reminderPopup_done_button";
    public static final String KEY_REMINDERPOPUP_TITLE = "reminderPopup_title";
    public static final String KEY_REMINDERPOPUP_TOMORROWAT9AM_TITLE = "reminderPopup_TomorrowAt9am_title";
    public static final String KEY_REMINDERPOPUP_TONIGHTAT9PM_TITLE = "reminderPopup_TonightAt9pm_title";
    public static final String KEY_REMINDERPOPUP_INHOUR_TITLE = "reminderPopup_InHour_title";
    public static final String KEY_REMINDERPOPUP_IN2HOUR_TITLE = "reminderPopup_In2Hour_title";
    /**
     * The constant name reads REMOVECONTACTUS while the value is removeContacts_buttonTitle, the
     * same prefix as the ASSET_KEY_REMOVECONTACTS_ message and heading keys.
     */
    public static final String KEY_REMOVECONTACTUS_BUTTONTITLE = "removeContacts_buttonTitle";
    public static final String KEY_REMOVEGLASSESPAGE_BUTTONTITLE = "removeGlassesPage_buttonTitle";
    public static final String KEY_REMOVEGLASSESPAGE_SUBTITLE = "removeGlassesPage_subtitle";
    public static final String KEY_REMOVEGLASSESPAGE_TITLE = "removeGlassesPage_title";
    /**
     * Screen selector constants shorten the page name to SCREEN_SELECTOR, but their values use the
     * full screenSelectorPage_ prefix; the no-computer button value is
     * screenSelectorPage_dontHaveAComputerButton.
     */
    public static final String KEY_SCREEN_SELECTOR_TITLE = "screenSelectorPage_title";
    public static final String KEY_SCREEN_SELECTOR_SUBTITLE = "screenSelectorPage_subtitle";
    public static final String KEY_SCREEN_SELECTOR_LAPTOP_BUTTON = "screenSelectorPage_laptopButton";
    public static final String KEY_SCREEN_SELECTOR_DESKTOP_BUTTON = "screenSelectorPage_desktopButton";
    public static final String KEY_SCREEN_SELECTOR_NO_COMP_BUTTON = "screenSelectorPage_dontHaveAComputerButton";
    /**
     * The two setup video pages each have only a buttonTitle key.
     */
    public static final String KEY_SETUPVIDEOPAGE1_BUTTONTITLE = "setupVideoPage1_buttonTitle";
    public static final String KEY_SETUPVIDEOPAGE2_BUTTONTITLE = "setupVideoPage2_buttonTitle";
    /**
     * The speech error subtitle value has no android segment, unlike the camera and microphone
     * error subtitles.
     */
    public static final String KEY_SPEECHPERMISSIONERRORPAGE_SUBTITLE = "speechPermissionErrorPage_subtitle";
    public static final String KEY_SPEECHPERMISSIONERRORPAGE_TITLE = "speechPermissionErrorPage_title";
    /**
     * The tooLong alert has the usual buttonTitle, subtitle and title triple.
     */
    public static final String KEY_TOOLONGALERTPAGE_BUTTONTITLE = "tooLongAlertPage_buttonTitle";
    public static final String KEY_TOOLONGALERTPAGE_SUBTITLE = "tooLongAlertPage_subtitle";
    public static final String KEY_TOOLONGALERTPAGE_TITLE = "tooLongAlertPage_title";
    /**
     * The transition page has a title key only.
     */
    public static final String KEY_TRANSITIONPAGE_TITLE = "transitionPage_title";
    /**
     * The unexpected error page has a buttonTitle, subtitle and title triple.
     */
    public static final String KEY_UNEXPECTEDERRORPAGE_BUTTONTITLE = "unexpectedErrorPage_buttonTitle";
    public static final String KEY_UNEXPECTEDERRORPAGE_SUBTITLE = "unexpectedErrorPage_subtitle";
    public static final String KEY_UNEXPECTEDERRORPAGE_TITLE = "unexpectedErrorPage_title";
    /**
     * The welcome back alert closes the list with its own buttonTitle, subtitle and title triple.
     */
    public static final String KEY_WELCOMEBACKALERTPAGE_BUTTONTITLE = "welcomeBackAlertPage_buttonTitle";
    public static final String KEY_WELCOMEBACKALERTPAGE_SUBTITLE = "welcomeBackAlertPage_subtitle";
    public static final String KEY_WELCOMEBACKALERTPAGE_TITLE = "welcomeBackAlertPage_title";
}
