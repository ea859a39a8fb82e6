/*
 * Shows an about screen whose content is gathered into an AboutScreenDetails object and then bound
 * into views from a fixed layout. onCreate inflates the layout, obtains BaseViewModel and calls
 * initView. initView first builds the details through buildAboutDetails, then each private set*
 * helper copies one part of those details into its views, and finally any requested custom text
 * colors are applied. buildAboutDetails is open, so subclasses can supply different texts, logo or
 * click actions while keeping the same binding. System bars are hidden again on resume and
 * whenever the window regains focus.
 */
package com.talrabex.corelib.ui.activities

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.talrabex.commons.logs.Logger
import com.talrabex.commons.ui.colorCustomization.ColorCustomizationHandler
import com.talrabex.commons.utils.PackageUtils
import com.talrabex.commons.utils.TextUtils
import com.talrabex.commons.utils.TextUtils.TextAction
import com.talrabex.commons.utils.WindowUtils
import com.talrabex.corelib.R
import com.talrabex.corelib.assets.TextAssetsManager
import com.talrabex.corelib.ui.models.AboutScreenDetails
import com.talrabex.corelib.ui.models.AboutScreenTextsWithCustomColor
import com.talrabex.corelib.ui.viewmodels.BaseViewModel

open class AboutActivity : AppCompatActivity() {

    private val TAG = "AboutActivity"
    /**
     * Assigned only in initView; every set* helper and getTextResId caller reads it, so calling
     * them before initView throws UninitializedPropertyAccessException.
     */
    private lateinit var aboutScreenDetails: AboutScreenDetails
    private lateinit var viewModel: BaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.melriro_sdk_activity_about)
        Logger.i(TAG, "AboutActivity: onCreate")
        // Scoped to this activity, so the same instance is returned across configuration changes;
        // it is assigned before initView because the click actions and the patent link call into
        // it.
        viewModel = ViewModelProvider(this)[BaseViewModel::class.java]
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Paired with onWindowFocusChanged so the hidden system UI state is reapplied both when
        // the activity resumes and each time its window regains focus.
        hideSystemUIShowTransitionOnSwipe()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) hideSystemUIShowTransitionOnSwipe()
    }

    private fun hideSystemUIShowTransitionOnSwipe() =
        WindowUtils.hideSystemUIShowTransitionOnSwipe(this)

    /**
     * Every text is looked up by key through TextAssetsManager. The click actions are Runnables
     * that call viewModel with this activity only when tapped, not while the details are built.
     * The result is logged at debug level before it is returned.
     */
    open fun buildAboutDetails(): AboutScreenDetails {
        return AboutScreenDetails().apply {
            toolbarText = TextAssetsManager.get(applicationContext)
                .getStringResource("aboutPage_header")
            description = TextAssetsManager.get(applicationContext)
                .getStringResource("aboutPage_content")
            termsAndConditions = TextAssetsManager.get(applicationContext)
                .getStringResource("aboutPage_terms")
            privacyPolicy = TextAssetsManager.get(applicationContext)
                .getStringResource("aboutPage_privacy")
            poweredBy = TextAssetsManager.get(applicationContext)
                .getStringResource("aboutPage_powered_by")
            manufacturerTitle = TextAssetsManager.get(applicationContext)
                .getStringResource("aboutPage_manufacturer_title")
            manufacturerName = TextAssetsManager.get(applicationContext)
                .getStringResource("aboutPage_manufacturer_name")
            manufacturerPlace = TextAssetsManager.get(applicationContext)
                .getStringResource("aboutPage_manufacturer_place")
            authorizedTitle = TextAssetsManager.get(applicationContext)
                .getStringResource("aboutPage_authorized_rep_title")
            authorized = TextAssetsManager.get(applicationContext)
                .getStringResource("aboutPage_authorized_rep")
            patentTitle = TextAssetsManager.get(applicationContext)
                .getStringResource("aboutPage_protected_by_title_two")
            patentText = TextAssetsManager.get(applicationContext)
                .getStringResource("aboutPage_protected_by_two")
            patentUnderlineText = TextAssetsManager.get(applicationContext)
                .getStringResource("aboutPage_protected_by_link")
            logoResId = R.drawable.ic_about_logo_sdk
            termsAndConditionClickAction = Runnable { viewModel.openTermsAndConditionsPage(this@AboutActivity) }
            privacyPolicyClickAction = Runnable { viewModel.openPrivacyPolicyPage(this@AboutActivity) }
            poweredByClickAction = Runnable { viewModel.openPoweredBy(this@AboutActivity) }
        }.also { Logger.d(TAG, it.toString()) }
    }

    /**
     * The order matters: aboutScreenDetails must be built first, and color customization runs last
     * so it acts on views that already hold their texts.
     */
    fun initView() {
        aboutScreenDetails = buildAboutDetails()
        initToolBar()
        setLogo()
        setDescription()
        setTermsAndCondition()
        setPrivacyPolicy()
        setPoweredBy()
        setAppVersion()
        setManufacturer()
        setAuthorized()
        setPatent()

        //Set custom text colors
        if (aboutScreenDetails.textsWithCustomColor.isNotEmpty())
            // Each enum value maps through getTextResId to exactly one view; for example, PATENT
            // recolors tv_patent_title but not tv_patent_text.
            aboutScreenDetails.textsWithCustomColor.forEach {
                ColorCustomizationHandler.replaceTextColor(findViewById<TextView>(getTextResId(it)))
            }
    }

    private fun initToolBar() {
        // The safe calls let a layout without R.id.toolbar still open, in which case the title and
        // navigation listener are simply not set.
        val toolBar = findViewById<Toolbar>(R.id.toolbar)
        toolBar?.title = aboutScreenDetails.toolbarText
        setSupportActionBar(toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolBar?.apply {
            // Up navigation just finishes this activity rather than launching a parent screen.
            setNavigationOnClickListener { finish() }
        }
    }

    private fun setDescription() = findViewById<TextView>(R.id.tv_about_desc).apply {
        text = aboutScreenDetails.description
    }

    private fun setTermsAndCondition() = findViewById<TextView>(R.id.tv_terms).apply {
        text = aboutScreenDetails.termsAndConditions
        // The action is nullable, so when details supply none, tapping the text does nothing.
        setOnClickListener { aboutScreenDetails.termsAndConditionClickAction?.run() }
    }

    private fun setPrivacyPolicy() = findViewById<TextView>(R.id.tv_privacy).apply {
        text = aboutScreenDetails.privacyPolicy
        setOnClickListener { aboutScreenDetails.privacyPolicyClickAction?.run() }
    }

    private fun setPoweredBy() = findViewById<TextView>(R.id.tv_powered_by).apply {
        text = aboutScreenDetails.poweredBy
        // The listener is placed on the cl_powered_by container rather than on the text, so taps
        // anywhere in that area trigger the action.
        this@AboutActivity.findViewById<View>(R.id.cl_powered_by).setOnClickListener {
            aboutScreenDetails.poweredByClickAction?.run()
        }
    }

    private fun setAppVersion() = findViewById<TextView>(R.id.tv_version).apply {
        // The label is the version_annotation string followed directly by the app version, e.g. a
        // prefix of "v" and a version of "2.1" give "v2.1".
        text = getString(R.string.version_annotation) + PackageUtils.getAppVersion(this@AboutActivity)
    }

    private fun setLogo() = findViewById<ImageView>(R.id.iv_logo).apply {
        // Any exception from loading the logo is printed and swallowed, leaving the image
        // unchanged so the rest of the screen still binds.
        try {
            this.setImageResource(aboutScreenDetails.logoResId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setManufacturer() {
        findViewById<TextView>(R.id.tv_manufacturer).apply { text = aboutScreenDetails.manufacturerTitle }
        findViewById<TextView>(R.id.tv_manufacturer_name).apply { text = aboutScreenDetails.manufacturerName }
        findViewById<TextView>(R.id.tv_manufacturer_place).apply { text = aboutScreenDetails.manufacturerPlace }
    }

    private fun setAuthorized() {
        findViewById<TextView>(R.id.tv_authorized).apply { text = aboutScreenDetails.authorizedTitle }
        findViewById<TextView>(R.id.tv_authorized_text).apply { text = aboutScreenDetails.authorized }
    }

    private fun setPatent() {
        findViewById<TextView>(R.id.tv_patent_title).apply { text = aboutScreenDetails.patentTitle }
        findViewById<TextView>(R.id.tv_patent_text).apply {
            // A single TextAction covers the patentUnderlineText portion, colored with
            // melriro_sdk_about_patent_list, and opens the patent list through viewModel when
            // tapped.
            val patentList: ArrayList<TextAction> =
                ArrayList<TextAction>().apply {
                    add(
                        TextAction(
                            aboutScreenDetails.patentUnderlineText,
                            getColor(R.color.melriro_sdk_about_patent_list),
                            true
                        ) { viewModel.openPatentList(this@AboutActivity) })
                }

            text = TextUtils.spanText(aboutScreenDetails.patentText, patentList)
            // LinkMovementMethod is what lets a TextView pass taps to clickable spans; without it,
            // the patent link inside the spanned text would not respond.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    @IdRes
    private fun getTextResId(textsWithCustomColor: AboutScreenTextsWithCustomColor): Int =
        when (textsWithCustomColor) {
            AboutScreenTextsWithCustomColor.MANUFACTURER -> R.id.tv_manufacturer
            AboutScreenTextsWithCustomColor.AUTHORIZED -> R.id.tv_authorized
            AboutScreenTextsWithCustomColor.PATENT -> R.id.tv_patent_title
        }

    override fun onBackPressed() {
        // Back finishes the activity directly, matching the toolbar navigation, without calling
        // the superclass implementation.
        finish()
    }
}
