/*
 * Maps prescription page parameters into display models for the result screens, and handles the
 * result banner and the missing-data error. buildPdLensesResultModel fills the lens table from the
 * glass table resources and the prescription, then reuses buildPdResultModel for its PD part, so
 * both screens share one PD mapping. The class is open, and InterimResultViewModel inherits all of
 * it.
 */
package com.talrabex.corelib.ui.viewmodels

import android.app.Activity
import android.app.Application

import com.talrabex.commons.logs.Logger
import com.talrabex.commons.logs.exceptions.GeneralSdkException
import com.talrabex.commons.utils.IntentUtils
import com.talrabex.corelib.pages.entities.PrescriptionPageParameters
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences
import com.talrabex.corelib.ui.models.LensesRLResultModel
import com.talrabex.corelib.ui.models.PdLensesResultModel
import com.talrabex.corelib.ui.models.PdResultModel

open class ResultViewModel(app: Application) : BaseViewModel(app) {

    private val TAG = ResultViewModel::class.simpleName

    /**
     * The column headers come from copyGlassTableResources. Each eye row pairs that eye's label
     * with its sphere, cylinder and axis values, taken as they are from the prescription.
     */
    fun buildPdLensesResultModel(prescriptionPageParameters: PrescriptionPageParameters): PdLensesResultModel {
        val pdLensesResultModel = PdLensesResultModel()
        pdLensesResultModel.pdLensesResultTitle = prescriptionPageParameters.title
        pdLensesResultModel.sphTitle = prescriptionPageParameters.prescriptionTableResources.copyGlassTableResources.sph
        pdLensesResultModel.cylTitle = prescriptionPageParameters.prescriptionTableResources.copyGlassTableResources.cyl
        pdLensesResultModel.axisTitle = prescriptionPageParameters.prescriptionTableResources.copyGlassTableResources.axis

        val right =
            prescriptionPageParameters.prescriptionTableResources.copyGlassTableResources.right
        val rightSPH = prescriptionPageParameters.prescription.rightSph
        val rightCYL = prescriptionPageParameters.prescription.rightCyl
        val rightAxis = prescriptionPageParameters.prescription.rightAxis
        pdLensesResultModel.right = LensesRLResultModel(right, rightSPH, rightCYL, rightAxis)

        val left =
            prescriptionPageParameters.prescriptionTableResources.copyGlassTableResources.left
        val leftSPH = prescriptionPageParameters.prescription.leftSph
        val leftCYL = prescriptionPageParameters.prescription.leftCyl
        val leftAxis = prescriptionPageParameters.prescription.leftAxis
        pdLensesResultModel.left = LensesRLResultModel(left, leftSPH, leftCYL, leftAxis)

        // Copying these four fields keeps the PD text, titles and unit identical to what
        // buildPdResultModel gives a PD-only screen.
        val pdResultModel = buildPdResultModel(prescriptionPageParameters)
        pdLensesResultModel.pdResultTitle = pdResultModel.pdResultTitle
        pdLensesResultModel.pdTitle = pdResultModel.pdTitle
        pdLensesResultModel.pd = pdResultModel.pd
        pdLensesResultModel.unit = pdResultModel.unit

        return pdLensesResultModel
    }

    fun buildPdResultModel(prescriptionPageParameters: PrescriptionPageParameters): PdResultModel {
        val pdResultModel = PdResultModel()
        // The names cross here: pdResultTitle takes the prescription's pdTitle, while pdTitle
        // takes the page's mainTitle.
        pdResultModel.pdResultTitle = prescriptionPageParameters.prescription.pdTitle
        pdResultModel.pdTitle = prescriptionPageParameters.mainTitle
        pdResultModel.unit = prescriptionPageParameters.prescriptionTableResources.pdTableResources.unit
        // PD is stored as a string formed by toString, so formatting and rounding follow that
        // call; a prescription without PD gives "", which hides the PD block.
        pdResultModel.pd = prescriptionPageParameters.prescription.pd?.toString() ?: ""
        return pdResultModel
    }

    /**
     * Returns the preference value as it is, without any checks of its own.
     */
    fun getBannerDetails() = GlassesOnSDKPreferences.showResultBanner

    fun onBannerClicked(activity: Activity, url: String) {
        IntentUtils.openBrowserIntent(activity, url)
    }

    fun missingPrescriptionParameters(activity: Activity){
        // The error is logged with its own exception, and the alert is then built from a separate
        // Throwable carrying the same message.
        Logger.e(TAG,"ResultViewModel: missing prescription parameters", GeneralSdkException("Result screen: missing prescription parameters"))
        showGeneralAlert(activity, Throwable("missing prescription parameters"))
    }
}
