/*
 * Shows the final results for a prescription and may add a promotional banner. onCreate validates
 * the parameters like the interim screen does. When a prescription is present, it builds the
 * result views first and the banner second. The layout depends on the prescription type: PD shows
 * only the PD value and hides the disclaimer. PD_LENSES shows the disclaimer and uses the
 * inherited lens view, and any other type leaves the layout unchanged. A banner appears only when
 * the view model supplies details; it sends a page-view event at once and an action event when
 * clicked.
 */
package com.talrabex.corelib.ui.activities

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.R
import com.talrabex.corelib.pages.entities.PrescriptionType
import com.talrabex.corelib.sdk.analytics.MixpanelSDK
import com.talrabex.corelib.sdk.analytics.models.MixpanelCategory
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType
import com.talrabex.corelib.ui.viewmodels.ResultViewModel

class ResultActivity : BaseResultActivity() {

    private val TAG = ResultActivity::class.simpleName
    /**
     * The banner fade starts 3,000 ms, or three seconds, after startAnimation is called.
     */
    private val BANNER_FADE_IN_START_OFFSET_MS = 3_000L

    private lateinit var resultViewModel: ResultViewModel
    private lateinit var tvDisclaimer: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.melriro_sdk_activity_result)
        Logger.i(TAG, "ResultActivity: onCreate")

        resultViewModel = ViewModelProvider(this)[ResultViewModel::class.java]
        val prescriptionPageParameters = getPrescriptionPageParameters()
        if (prescriptionPageParameters?.prescription == null) {
            resultViewModel.missingPrescriptionParameters(this)
        } else {
            initView()
            showBanner()
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_main_title).text = getPrescriptionPageParameters()?.mainTitle
        // tvDisclaimer is assigned before the when block because both handled branches set its
        // visibility.
        tvDisclaimer = findViewById(R.id.tv_disclaimer)

        when (getPrescriptionPageParameters()?.type) {
            PrescriptionType.PD -> initPdView()
            PrescriptionType.PD_LENSES -> {
                tvDisclaimer.visibility = View.VISIBLE
                // The !! holds because onCreate reaches initView only when the parameters and
                // their prescription are non-null.
                initPdLensesView(resultViewModel.buildPdLensesResultModel(getPrescriptionPageParameters()!!))
            }

            else -> {}
        }
    }

    private fun initPdView() {
        val pdModel = resultViewModel.buildPdResultModel(getPrescriptionPageParameters()!!)
        findViewById<View>(R.id.l_pd_result).apply {
            visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_pd_result_title).text = pdModel.pdResultTitle
            // For example, pd 62 with unit mm shows as "62 mm".
            findViewById<TextView>(R.id.tv_pd).text = "${pdModel.pd} ${pdModel.unit}"
        }

        tvDisclaimer.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_top_image).setImageResource(R.drawable.ic_pd_result)
    }

    private fun showBanner() {
        val bannerDetails = resultViewModel.getBannerDetails()
        // When the details are null, no banner is shown and no analytics event is sent.
        if (bannerDetails != null) {
            val ivBanner = findViewById<ImageView>(R.id.iv_banner).apply {
                setImageResource(bannerDetails.resultBanner)
                // The view is made visible before the animation starts, so the delay applies to
                // the fade rather than to showing the view.
                visibility = View.VISIBLE
            }
            AnimationUtils.loadAnimation(this, R.anim.melriro_sdk_fade_in).apply {
                startOffset = BANNER_FADE_IN_START_OFFSET_MS
                ivBanner.startAnimation(this)
            }

            // The page-view event is sent when the banner is set up, not when the fade ends.
            MixpanelSDK.trackEvent(
                "pv mobile affiliation offer",
                "affiliation offer",
                MixpanelEventType.PV,
                MixpanelCategory.SERENITY
            )

            ivBanner.setOnClickListener {
                MixpanelSDK.trackEvent(
                    "act mobile affiliation offer",
                    "affiliation offer",
                    MixpanelEventType.ACT,
                    MixpanelCategory.SERENITY
                )
                // The click event is tracked before the view model handles the banner's link.
                resultViewModel.onBannerClicked(this, bannerDetails.link)
            }
        }
    }
}
