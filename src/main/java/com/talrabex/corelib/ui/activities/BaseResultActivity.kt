/*
 * Prepares result screens for subclasses. On creation it reads the prescription page parameters
 * from the launching intent and then tracks their Mixpanel event, if one is set. Subclasses read
 * the stored parameters through the getter. They can also call initPdLensesView to fill the
 * included PD/lenses result layout from a PdLensesResultModel. That call must come after the
 * subclass has set a content view that holds l_pd_lenses_result, tv_sub_title and iv_top_image,
 * because each lookup is used as a non-null view.
 */
package com.talrabex.corelib.ui.activities

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talrabex.corelib.R
import com.talrabex.corelib.pages.entities.PrescriptionPageParameters
import com.talrabex.corelib.sdk.analytics.MixpanelSDK
import com.talrabex.corelib.ui.models.LensesRLResultModel
import com.talrabex.corelib.ui.models.PdLensesResultModel

open class BaseResultActivity : BaseActivity() {
    /**
     * Stays null when the intent carries no INTENT_PARAM_PRESCRIPTION_OBJECT extra. Subclasses
     * reach it only through the getter below.
     */
    private var prescriptionPageParameters: PrescriptionPageParameters? = null
    protected fun getPrescriptionPageParameters() = prescriptionPageParameters

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The parameters must be read first, because reportPage reads this field; in the other
        // order no event would ever be tracked.
        setPrescriptionParameters()
        reportPage()
    }

    private fun setPrescriptionParameters() {
        prescriptionPageParameters = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the typed overload is used; the older untyped call below is deprecated
            // there. On older versions a missing extra gives null through the nullable cast,
            // just as the typed overload returns null.
            intent.getSerializableExtra("INTENT_PARAM_PRESCRIPTION_OBJECT", PrescriptionPageParameters::class.java)
        } else intent.getSerializableExtra("INTENT_PARAM_PRESCRIPTION_OBJECT") as PrescriptionPageParameters?
    }

    /**
     * Shows the result include and the subtitle, sets the three column titles, fills each eye's
     * row and then the PD row, and finally swaps the top image.
     */
    protected fun initPdLensesView(pdLensesResult: PdLensesResultModel) {
        val includePDResultView = findViewById<View>(R.id.l_pd_lenses_result)
        includePDResultView.visibility = View.VISIBLE

        val tvTitle = findViewById<TextView>(R.id.tv_sub_title)
        tvTitle.text = pdLensesResult.pdLensesResultTitle
        tvTitle.visibility = View.VISIBLE

        includePDResultView.findViewById<TextView>(R.id.tv_sph_title).text = pdLensesResult.sphTitle
        includePDResultView.findViewById<TextView>(R.id.tv_cyl_title).text = pdLensesResult.cylTitle
        includePDResultView.findViewById<TextView>(R.id.tv_axis_title).text = pdLensesResult.axisTitle

        // Each side is filled only when present. A missing side keeps whatever its included layout
        // shows by default.
        if (pdLensesResult.right != null) {
            val includeRightView = includePDResultView.findViewById<View>(R.id.l_result_right)
            initRightLeftView(includeRightView, pdLensesResult.right!!)
        }
        if (pdLensesResult.left != null) {
            val includeLeftView = includePDResultView.findViewById<View>(R.id.l_result_left)
            initRightLeftView(includeLeftView, pdLensesResult.left!!)
        }

        val layoutPd = includePDResultView.findViewById<View>(R.id.l_pd_result)
        // A null or empty pd hides the whole PD row. Otherwise the value and unit are joined with
        // a space, so pd "62" with unit "mm" shows "62 mm".
        if (!TextUtils.isEmpty(pdLensesResult.pd)) {
            includePDResultView.findViewById<TextView>(R.id.tv_pd_result_title).text = pdLensesResult.pdResultTitle
            includePDResultView.findViewById<TextView>(R.id.tv_pd).text = "${pdLensesResult.pd} ${pdLensesResult.unit}"
        } else {
            layoutPd.visibility = View.GONE
        }

        (findViewById<View>(R.id.iv_top_image) as ImageView).setImageResource(R.drawable.ic_pdlenses_result)
    }

    /**
     * Lookups run inside the given include, so the right and left rows can reuse the same child
     * ids without clashing.
     */
    private fun initRightLeftView(view: View, lensesResultModel: LensesRLResultModel) {
        view.findViewById<TextView>(R.id.tv_lr_result_title).text = lensesResultModel.title
        view.findViewById<TextView>(R.id.tv_sph).text = lensesResultModel.sph
        view.findViewById<TextView>(R.id.tv_cyl).text = lensesResultModel.cyl
        view.findViewById<TextView>(R.id.tv_axis).text = lensesResultModel.axis
    }

    private fun reportPage() {
        // The safe-call chain covers both a missing parameters object and a missing event; the
        // event is tracked only when both exist.
        if (prescriptionPageParameters?.mixpanelEvent != null) {
            MixpanelSDK.trackEvent(prescriptionPageParameters!!.mixpanelEvent!!)
        }
    }
}
