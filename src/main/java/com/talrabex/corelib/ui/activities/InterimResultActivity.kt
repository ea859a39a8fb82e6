/*
 * Shows preliminary results while final results are still processing, and closes itself once
 * processing completes. onCreate first checks that the inherited prescription parameters contain a
 * prescription. If they do not, the view model's missing-parameters handler takes over and no view
 * is built. Otherwise initView renders the model, starts the tilt progress and watches the shared
 * ProgressManager live data.
 */
package com.talrabex.corelib.ui.activities

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.talrabex.commons.logs.Logger
import com.talrabex.corelib.R
import com.talrabex.corelib.managers.ProgressManager
import com.talrabex.corelib.ui.models.ProgressModel
import com.talrabex.corelib.ui.viewmodels.InterimResultViewModel

class InterimResultActivity : BaseResultActivity() {

    private val TAG = InterimResultActivity::class.simpleName
    private lateinit var interimResultViewModel: InterimResultViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.melriro_sdk_activity_interim_result)
        Logger.i(TAG, "InterimResultActivity: onCreate")
        interimResultViewModel = ViewModelProvider(this)[InterimResultViewModel::class.java]

        val prescriptionPageParameters = getPrescriptionPageParameters()
        if (prescriptionPageParameters?.prescription == null) {
            interimResultViewModel.missingPrescriptionParameters(this)
        } else {
            initView()
        }
    }

    private fun initView() {
        // The !! relies on the prescription check in onCreate. The model's title is overwritten
        // with the initial-results string before it is rendered.
        val interimResultDetails = interimResultViewModel.buildPdLensesResultModel(getPrescriptionPageParameters()!!)
            .apply {
                pdLensesResultTitle = getString(R.string.initial_results)
            }
        initPdLensesView(interimResultDetails)

        findViewById<TextView>(R.id.tvDownloadTitle).text = getString(R.string.processing_final_results)
        interimResultViewModel.startTiltProgress()

        // The observer follows this activity's lifecycle. Any status other than COMPLETE is
        // ignored.
        ProgressManager.progressLiveData.observe(this) { progressModel ->
            if (progressModel.status == ProgressModel.Status.COMPLETE) {
                finish()
            }
        }
    }
}
