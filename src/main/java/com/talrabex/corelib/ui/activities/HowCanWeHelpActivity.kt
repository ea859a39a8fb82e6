/*
 * Shows a help screen whose title and two button labels are fetched from TextAssetsManager by key,
 * and passes a pairing image to the color handler. onCreate sets the layout, assigns the inherited
 * viewModel, then builds the views, so the view model exists before any click listener can reach
 * it. The first button returns RESULT_OK to the caller and closes the screen. The second hands the
 * activity to the view model's reminder handler. Back closes the screen without setting a result.
 */
package com.talrabex.corelib.ui.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.talrabex.commons.logs.Logger
import com.talrabex.commons.ui.colorCustomization.ColorCustomizationHandler
import com.talrabex.corelib.R
import com.talrabex.corelib.assets.TextAssetsManager
import com.talrabex.corelib.ui.viewmodels.BaseViewModel

class HowCanWeHelpActivity : BaseActivity() {

    private val TAG = HowCanWeHelpActivity::class.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.melriro_sdk_activity_how_can_we_help)
        Logger.i(TAG, "HowCanWeHelpActivity: onCreate")

        // viewModel is inherited from BaseActivity and must be set before initView, because the
        // reminder button's listener reads it.
        viewModel = ViewModelProvider(this)[BaseViewModel::class.java]
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text =
            TextAssetsManager.get(this).getStringResource("howCanWeHelpPage_HowCanWeHelp_title")

        // Init images
        val qrImageResourceId = R.drawable.ic_for_pairing
        // The image view and the drawable id both go to the handler; this code never sets the
        // drawable on the view itself.
        findViewById<ImageView>(R.id.iv_qr).let { iv_qr ->
            ColorCustomizationHandler.findAndReplaceImageVectorColor(
                qrImageResourceId,
                iv_qr
            )
        }

        initCantFindQRBtn()
        initNotFrontComputerBtn()
    }


    private fun initCantFindQRBtn() {
        val btn = findViewById<Button>(R.id.btn_cant_find_qr).apply {
            text = TextAssetsManager.get(this@HowCanWeHelpActivity)
                .getStringResource("howCanWeHelpPage_ICantFindQR_mainButton")
            ColorCustomizationHandler.replaceViewBackgroundTintColor(this)
        }
        btn.setOnClickListener {
            // The empty Intent carries no extras, so the caller learns only that the result is
            // RESULT_OK.
            setResult(RESULT_OK, Intent())
            finish()
        }
    }

    private fun initNotFrontComputerBtn() {
        val btn = findViewById<Button>(R.id.btn_not_front_computer).apply {
            text = TextAssetsManager.get(this@HowCanWeHelpActivity)
                .getStringResource("howCanWeHelpPage_ImNotInFrontOfAComputer_secondaryButton")
            ColorCustomizationHandler.replaceViewBackgroundTintColor(this)
        }
        btn.setOnClickListener {
            viewModel.onReminderBtnClicked(this)
        }
    }

    /**
     * Because no setResult runs on this path, the caller receives the activity's default canceled
     * result.
     */
    override fun onBackPressed() {
        finish()
    }
}
