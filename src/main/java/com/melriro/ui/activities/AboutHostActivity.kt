/*
 * Fills the shared About screen with this app's texts, logo and link actions. onCreate creates the
 * view model, and buildAboutDetails returns screen details whose click actions call into that view
 * model. The actions read the view model only when run, not while the details are built.
 */
package com.melriro.ui.activities

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.glasseson.visionDirect.R
import com.talrabex.commons.environment.EnvironmentHandler
import com.talrabex.corelib.ui.activities.AboutActivity
import com.talrabex.corelib.ui.models.AboutScreenDetails
import com.talrabex.corelib.ui.models.AboutScreenTextsWithCustomColor
import com.melriro.managers.BuildConfigWrapper
import com.melriro.viewmodels.GlassesOnViewModel

class AboutHostActivity : AboutActivity() {

    private lateinit var glassesOnViewModel: GlassesOnViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigned after super.onCreate; the Runnables below read this lateinit field only when
        // clicked.
        glassesOnViewModel = ViewModelProvider(this)[GlassesOnViewModel::class.java]

    }

    override fun buildAboutDetails(): AboutScreenDetails {
        return AboutScreenDetails().apply {
            toolbarText = getString(R.string.about)
            description = getString(R.string.about_text)
            termsAndConditions = getString(R.string.terms_of_use)
            privacyPolicy = getString(R.string.privacy_policy)
            poweredBy = getString(R.string.powered_by)
            manufacturerTitle = getString(com.talrabex.corelib.R.string.manufacturer)
            manufacturerName = getString(R.string.manufacturer_text)
            manufacturerPlace = getString(R.string.manufacturer_place)
            authorizedTitle = getString(R.string.authorized)
            authorized = getString(R.string.authorized_text)
            patentTitle = getString(R.string.patent_title)
            patentText = getString(R.string.patent_text)
            patentUnderlineText = getString(R.string.patent_underline_text)
            termsAndConditionClickAction = Runnable { glassesOnViewModel.onTermsAndConditionsClicked(this@AboutHostActivity) }
            privacyPolicyClickAction = Runnable { glassesOnViewModel.onPrivacyPolicyClicked(this@AboutHostActivity) }
            poweredByClickAction = Runnable { glassesOnViewModel.onPoweredByClicked(this@AboutHostActivity) }
            // Europe host sites get the app's own EU logo; every other site uses the template
            // app's logo resource.
            logoResId = if(EnvironmentHandler.isEuropeSite(BuildConfigWrapper.hostSite)) {
                R.drawable.ic_about_logo_eu
            } else {
                com.melriro.glassesontemplateapp.R.drawable.ic_about_logo
            }
            // Marks the manufacturer, authorized and patent sections as the ones drawn with custom
            // colors.
            textsWithCustomColor = arrayListOf(
                AboutScreenTextsWithCustomColor.MANUFACTURER,
                AboutScreenTextsWithCustomColor.AUTHORIZED,
                AboutScreenTextsWithCustomColor.PATENT)
        }
    }

}
