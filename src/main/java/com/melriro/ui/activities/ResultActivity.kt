/*
 * Final result screen: it recolors the title, description and top image with the brand color, and
 * shows the bottom image and a support link only when the view model flags allow them. After setup
 * it asks the base class for the delayed rate-us prompt. When the screen is destroyed, it asks the
 * view model to close the SDK and app services.
 */
package com.melriro.ui.activities

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.glasseson.visionDirect.R
import com.talrabex.commons.ui.colorCustomization.ColorCustomizationHandler
import com.melriro.managers.SupportManager
import com.melriro.viewmodels.GlassesOnViewModel

/**
 * Final result page of the application
 */
class ResultActivity : BaseActivity() {

    /**
     * Same owner and class as the base's lookup, so ViewModelProvider returns the same view model
     * instance.
     */
    private lateinit var glassesOnViewModel: GlassesOnViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result_page)
        glassesOnViewModel = ViewModelProvider(this).get(GlassesOnViewModel::class.java)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(com.talrabex.lensespd.R.id.tvTitle).apply {
            ColorCustomizationHandler.replaceTextColor(this)
        }

        findViewById<TextView>(R.id.tvDesc).apply {
            ColorCustomizationHandler.replaceTextColor(this)
        }
        findViewById<ImageView>(R.id.ivTop).apply {
            ColorCustomizationHandler.findAndReplaceImageVectorColor(com.melriro.glassesontemplateapp.R.drawable.ic_result_page, this)
        }
        findViewById<ImageView>(R.id.ivBottom).apply {
            if (glassesOnViewModel.showBottomImageResult()) {
                visibility = View.VISIBLE
                setImageResource(R.drawable.ic_bottom_result_page)
            } else {
                visibility = View.GONE
            }
        }
        // When the flag is off, the support text is left as the layout defines it.
        if (glassesOnViewModel.showResultPageContactSupport()) {
            findViewById<TextView>(R.id.activityResult_supportText).apply {
                // The OR adds underlining while keeping the paint's other flags.
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG //underline
                visibility = View.VISIBLE
                setOnClickListener {
                    // The email subject is formatted with the configured app name.
                    SupportManager.openSupport(
                        this@ResultActivity,
                        "results_contact_support",
                        getString(
                            R.string.contact_support_email_subject_cant_login,
                            getString(R.string.GLASSESON_CONFIG_APP_NAME)
                        )
                    )
                }

                ColorCustomizationHandler.replaceTextColor(this)
            }
        }
        // Called after all views are set; the prompt itself appears only after the base class's
        // 6-second delay.
        showRateUsPopup()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy of this activity, after the platform's own teardown.
        glassesOnViewModel.closeSDKAndAppServices(this)
    }
}
