/*
 * Shared base for the app's screens: it applies the saved locale and the color theme while the
 * base context is attached, keeps the system bars hidden, and wires a popup menu to a dots button
 * if the layout has one. attachBaseContext runs before onCreate, so the theme is ready before any
 * subclass inflates its layout or recolors views. onCreate gets the view model that
 * showRateUsPopup and setDisclaimerText rely on, so subclasses must call super.onCreate first.
 * initPopupMenu runs in onStart, after a subclass's onCreate has set its content view, so the
 * lookup can find the button.
 */
package com.melriro.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.Gravity
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.glasseson.visionDirect.R
import com.talrabex.commons.logs.Logger
import com.talrabex.commons.ui.colorCustomization.ColorCustomizationHandler
import com.talrabex.commons.ui.colorCustomization.models.ColorCustomizationDefaults
import com.talrabex.commons.ui.colorCustomization.models.ColorCustomizationThemeData
import com.talrabex.commons.ui.views.GlassesOnTextViewLight
import com.talrabex.commons.utils.TextUtils
import com.talrabex.commons.utils.WindowUtils
import com.talrabex.corelib.sdk.GlassesOnSDK
import com.talrabex.corelib.sdk.api.preferences.GlassesOnHostPreferences
import com.melriro.managers.LocaleHelper
import com.melriro.managers.RateUsHelper
import com.melriro.managers.SupportManager
import com.melriro.managers.analytics.BIEventsManager
import com.melriro.managers.analytics.EventSource
import com.melriro.viewmodels.GlassesOnViewModel

/**
 * Base activity
 */
open class BaseActivity : AppCompatActivity() {

    private val TAG = "BaseActivity"

    /**
     * Set again on each onStart; stays null when the current layout has no dots button, and then
     * no menu is wired.
     */
    private var ivMenu: ImageButton? = null

    /**
     * Assigned in onCreate; calling showRateUsPopup or setDisclaimerText before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var glassesOnViewModel: GlassesOnViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        glassesOnViewModel = ViewModelProvider(this).get(GlassesOnViewModel::class.java)
    }

    override fun onStart() {
        super.onStart()
        initPopupMenu()
    }

    override fun onResume() {
        super.onResume()
        // Hides the bars again on every resume, since they can come back while the activity is in
        // the background.
        hideSystemUIShowTransitionOnSwipe()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Only on gaining focus, for example after a dialog or popup over this window closes.
        if (hasFocus) hideSystemUIShowTransitionOnSwipe()
    }

    private fun hideSystemUIShowTransitionOnSwipe() {
        WindowUtils.hideSystemUIShowTransitionOnSwipe(this)
    }

    private fun initPopupMenu() {
        // The nullable cast makes a missing view give null rather than a crash; each onStart
        // replaces the click listener.
        ivMenu = findViewById(R.id.ivDotsAppMenu) as ImageButton?
        ivMenu?.let {
            it.setOnClickListener {
                // A new popup is built and inflated on every tap, anchored to the button's right
                // edge.
                val popup = PopupMenu(this, ivMenu!!, Gravity.RIGHT)
                popup.menuInflater.inflate(R.menu.menu, popup.menu)

                // Keeps the system UI hidden while the popup is shown
                WindowUtils.stickSystemUI(this)
                // Returns true for every item, handled or not, so the click is always consumed.
                popup.setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        R.id.menuItemContactUs -> SupportManager.openSupport(this, "host_menu")
                        // This id comes from a different R class than the contact item; the
                        // analytics event is sent before the About screen opens.
                        com.talrabex.lensespd.R.id.menuItemAbout -> {
                            BIEventsManager.getInstance().sendEvent(this, "About Us Click", EventSource.HOST)
                            startActivity(Intent(this, AboutHostActivity::class.java))
                        }
                    }
                    true
                }
                popup.show()
            }
        }
    }

    /**
     * Does nothing unless the view model allows the prompt; otherwise it posts the flow to the
     * main looper 6000 ms later. When the view model reports that the result page is shown, the
     * SDK's current activity hosts the flow; otherwise this activity does. Any Throwable from
     * choosing the host or starting the flow is logged, so a failed prompt never crashes the
     * screen.
     */
    fun showRateUsPopup() {
        if (!glassesOnViewModel.showRateUsPopup()) return

        Handler(Looper.getMainLooper()).postDelayed({
            try {
                val appCompatActivity = if (glassesOnViewModel.showResultPage()) {
                    val glassesOnSDK = GlassesOnSDK.get(applicationContext)
                    glassesOnSDK.currentSdkActivity
                } else {
                    this@BaseActivity
                }
                RateUsHelper.startRateUsFlow(appCompatActivity)
            } catch (e: Throwable) {
                Log.e(TAG, "showRateUsDialog failure", e)
            }
        }, 6000)
    }

    /**
     * Does nothing if the layout has no toolbar; otherwise it becomes the action bar, shows the up
     * arrow in the brand color, and tapping navigation finishes the activity.
     */
    protected fun initToolBar(title: String) {
        val toolbar = findViewById<Toolbar>(com.talrabex.lensespd.R.id.toolbar)
        toolbar?.let {
            it.title = title
            setSupportActionBar(toolbar)
            // The action bar was just set on the line above, so it is not null here.
            this.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            it.setTitleTextColor(ColorCustomizationHandler.brandColor)
            it.setNavigationOnClickListener {
                finish()
            }
        }
    }
    override fun attachBaseContext(newBase: Context) {
        // The locale is applied before super so this activity's resources resolve in that
        // language.
        val context = LocaleHelper.setLocale(newBase)
        super.attachBaseContext(context)

        // For all host apps to init cutomization logic; without Branch data the theme in use
        // (admin colours or the server's, set at SDK init) stays
        val themeData = GlassesOnHostPreferences.branchIOSData?.theme?.let {
            // Copies the five stored theme fields into the handler's model; if there is no stored
            // theme, the handler's current theme data is reused.
            ColorCustomizationThemeData(
                it.brandColor,
                it.lightColor,
                it.darkColor,
                it.darkestColor,
                it.logoUrl
            )
        } ?: ColorCustomizationHandler.getCurrentAppThemeData()
        val configColorPrimary = com.talrabex.lensespd.R.color.GLASSESON_CONFIG_COLOR_PRIMARY
        // The primary default comes from the config color resource, and the other four values are
        // zero.
        val defaultCustomizedData = ColorCustomizationDefaults(configColorPrimary, 0, 0, 0, 0)
        ColorCustomizationHandler.init(applicationContext, defaultCustomizedData, themeData)
    }
        /**
     * Disclaimer with clickable terms of use and privacy policy
     * To change the string -> Change this function
     *
     */
    fun setDisclaimerText() {
        // Builds "<lead-in> <terms> and <privacy>" with single spaces, so each link label appears
        // inside fullText.
        val byContinuing1 =
            getString(R.string.by_continuing_you_accept_the)
        val termsOfUse = getString(R.string.terms_of_use)
        val privacyPolicy = getString(R.string.privacy_policy)
        val andd = "and"
        val fullText = "$byContinuing1 $termsOfUse $andd $privacyPolicy"
        val tvTerms = findViewById<GlassesOnTextViewLight>(R.id.tvTerms)
        try {
            // Each action pairs a label in fullText with a tap handler that passes this activity
            // to the view model.
            val termsOfUseAction = TextUtils.TextAction(termsOfUse,
                null,
                true
            ) {
                glassesOnViewModel.onTermsAndConditionsClicked(this)
            }
            val privacyPolicyAction = TextUtils.TextAction(privacyPolicy,
                null,
                true
            ) {
                glassesOnViewModel.onPrivacyPolicyClicked(this)
            }
            val actions = mutableListOf<TextUtils.TextAction>()
            actions.add(termsOfUseAction)
            actions.add(privacyPolicyAction)
            tvTerms.text = TextUtils.spanText(
                fullText,
                actions
            )
            // Without LinkMovementMethod the clickable spans would not respond to taps.
            tvTerms.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            // Only a message is logged, not the exception, and the text view keeps its previous
            // content.
            Logger.e(TAG, "Error creating disclaimer")
        }
    }
}
