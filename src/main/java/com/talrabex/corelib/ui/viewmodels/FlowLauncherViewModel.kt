/*
 * Drives the screen shown before the measurement flow starts. It reads which flow to run from the
 * launching intent, builds the tappable disclaimer and multifocal texts, and decides whether a
 * screen-type picker comes before the flow. setCurrentFlow must run before
 * onContinueButtonClicked, because that method's branch reads glassesOnSdkFlow. Picking desktop or
 * laptop in onScreenClick stores the choice in LensesPdPreferences, logs an analytics event and
 * then starts the flow the same way the direct path does.
 */
package com.talrabex.corelib.ui.viewmodels

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Build
import android.text.SpannableString

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.talrabex.commons.ui.colorCustomization.ColorCustomizationHandler
import com.talrabex.commons.utils.TextUtils
import com.talrabex.commons.utils.ViewUtils
import com.talrabex.corelib.assets.TextAssetsManager
import com.talrabex.corelib.sdk.GlassesOnSDKLauncher
import com.talrabex.corelib.sdk.analytics.MixpanelSDK
import com.talrabex.corelib.sdk.analytics.models.MixpanelCategory
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences
import com.talrabex.corelib.sdk.preferences.LensesPdPreferences
import com.talrabex.corelib.ui.fragments.ScreenSelectorFragment
import com.talrabex.corelib.ui.fragments.ScreenType
import com.talrabex.corelib.ui.managers.NativeAlertsManager
import com.talrabex.corelib.ui.models.ProgressModel

class FlowLauncherViewModel(app: Application) : BaseViewModel(app) {

    /**
     * Null until setCurrentFlow runs; after that call it is never null, because that method falls
     * back to LENSES_AND_PUPILS.
     */
    var glassesOnSdkFlow: GlassesOnSdkFlow? = null

    fun setCurrentFlow(intent: Intent) {
        // API 33 added the typed getSerializableExtra overload, and older versions use the untyped
        // call with a safe cast, so a missing extra or one of another type gives null on either
        // branch.
        val serializableExtra = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("DOWNLOAD_FLOW", GlassesOnSdkFlow::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("DOWNLOAD_FLOW") as? GlassesOnSdkFlow
        }
        // Example: an intent with no "DOWNLOAD_FLOW" extra leaves the flow as LENSES_AND_PUPILS.
        glassesOnSdkFlow = serializableExtra ?: GlassesOnSdkFlow.LENSES_AND_PUPILS
    }

    /**
     * The terms and privacy strings go to TextUtils.spanText with the given color, alongside the
     * disclaimer text; their click handlers open the matching page with the same activity.
     */
    fun getDisclaimerText(activity: Activity, color: Int): SpannableString {
        val t1 = TextUtils.TextAction(
            TextAssetsManager.get(activity).getStringResource("downloadPage_terms"),
            color, true
        ) { openTermsAndConditionsPage(activity) }

        val t2 = TextUtils.TextAction(
            TextAssetsManager.get(activity).getStringResource("downloadPage_privacy"),
            color, true
        ) { openPrivacyPolicyPage(activity) }

        val textActions = ArrayList<TextUtils.TextAction>()
        textActions.add(t1)
        textActions.add(t2)

        val text = TextAssetsManager.get(activity).getStringResource("downloadPage_disclaimer")
        val mSpannableString = TextUtils.spanText(text, textActions)
        return mSpannableString
    }

    fun onContinueButtonClicked(activity: FragmentActivity) {
        // The picker appears only when screen selection is enabled and the flow is
        // LENSES_AND_PUPILS or LENSES; other lens flows such as LENSES_AND_PUPILS_V2 or
        // LENSES_MULTI_FOCAL, and a null flow, start the SDK at once. On the picker path the SDK
        // is started later, from onScreenClick.
        if (GlassesOnSDKPreferences.screenSelectEnabled && (glassesOnSdkFlow == GlassesOnSdkFlow.LENSES_AND_PUPILS || glassesOnSdkFlow == GlassesOnSdkFlow.LENSES)) {
            ViewUtils.displayAndAnimateFragment(
                activity, ScreenSelectorFragment(), com.talrabex.corelib.R.id.fragment_container,
                0, 0
            )
        } else {
            startSDK(activity)
        }
    }

    override fun onReminderBtnClicked(activity: Activity) {
        // In the hub app store version the reminder button opens the help screen instead of the
        // base behaviour.
        if (isHubAppStoreVersion()) {
            showHowCanWeHelpScreen(activity)
        } else {
            super.onReminderBtnClicked(activity)
        }
    }

    fun onScreenClick(activity: Activity, screenType: ScreenType) {

        // Any screen type other than DESKTOP or LAPTOP leaves the stored preference unchanged and
        // sends no event, but the flow below still starts.
        when (screenType) {
            ScreenType.DESKTOP -> {
                LensesPdPreferences.screenTypeIsDesktop = true
                reportToMixPanel("act desktop screen", "", MixpanelEventType.ACT)
            }

            ScreenType.LAPTOP -> {
                LensesPdPreferences.screenTypeIsDesktop = false
                reportToMixPanel("act laptop screen", "", MixpanelEventType.ACT)
            }

            else -> {}
        }

        startSDK(activity)
    }

    private fun startSDK(activity: Activity) {
        GlassesOnSDKLauncher.startSdkFlow(activity)
    }

    private fun isLensesFlow(sdkFlow: GlassesOnSdkFlow?): Boolean {
        return sdkFlow == GlassesOnSdkFlow.LENSES || sdkFlow == GlassesOnSdkFlow.LENSES_AND_PUPILS || sdkFlow == GlassesOnSdkFlow.LENSES_AND_PUPILS_V2 || sdkFlow == GlassesOnSdkFlow.LENSES_MULTI_FOCAL
    }

    /**
     * Passes 1 as the second argument to the base downloadAssets and returns its progress LiveData
     * unchanged.
     */
    fun downloadAssets(activity: Activity): MutableLiveData<ProgressModel> = downloadAssets(activity, 1)

    /**
     * Every event sent from this view model is filed under the SERENITY category; innerTitle
     * defaults to an empty string.
     */
    fun reportToMixPanel(
        title: String,
        innerTitle: String = "",
        mixpanelEventType: MixpanelEventType
    ) {
        MixpanelSDK.trackEvent(
            title,
            innerTitle,
            mixpanelEventType,
            MixpanelCategory.SERENITY
        )
    }


    /**
     * Only the search word is tinted with the brand color and made tappable; a tap logs the event
     * first and then shows the multifocal alert on this activity.
     */
    fun getMultifocalLensesText(activity: Activity): SpannableString {

        val t = TextUtils.TextAction(
            TextAssetsManager.get(activity.applicationContext).getStringResource("downloadPage_multifocal_glasses_reason_search_word"), ColorCustomizationHandler.brandColor, true
        ) {
            reportToMixPanel("act MF error page", "", MixpanelEventType.ACT)
            NativeAlertsManager.get().showMultifocalAlert(activity)
        }

        return TextUtils.spanText(TextAssetsManager.get(activity).getStringResource("downloadPage_multifocal_glasses_reason"), listOf(t))
    }

}
