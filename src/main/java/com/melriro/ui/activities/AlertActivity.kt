/*
 * Shows an alert page for an SDK failure passed in the launching intent. onCreate inflates the
 * layout, reads the init and open failure reasons from the extras, then asks the view model to
 * build the alert model from them. If a model comes back, the page fills its icon, title, message
 * and button, reports a host analytics event, and logs a warning carrying the alert details. The
 * button hands the same two reasons back to the view model, so both fields must be read before
 * initView.
 */
package com.melriro.ui.activities

import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.glasseson.visionDirect.R
import com.talrabex.commons.logs.Logger
import com.talrabex.commons.logs.exceptions.AlertSdkException
import com.talrabex.commons.ui.colorCustomization.ColorCustomizationHandler
import com.talrabex.commons.ui.views.GlassesOnButton
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkInitializeFailureReason
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkOpenFailureReason
import com.melriro.managers.analytics.BIEventsManager
import com.melriro.managers.analytics.EventSource
import com.melriro.viewmodels.AlertViewModel

class AlertActivity : BaseActivity() {

    private lateinit var alertViewModel: AlertViewModel
    private var initFailureReason: GlassesOnSdkInitializeFailureReason? = null
    private var openFailureReason: GlassesOnSdkOpenFailureReason? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alert_page)

        alertViewModel = ViewModelProvider(this)[AlertViewModel::class.java]

        setAlertReason()

        initView()
    }

    private fun setAlertReason() {
        // Android 13 and later use the typed getSerializableExtra overload, and older versions use
        // the untyped one with a cast. A missing extra yields null, so either reason may be null.
        initFailureReason =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    "ALERT_PARAM_INIT_FAILURE_REASON",
                    GlassesOnSdkInitializeFailureReason::class.java
                )
            } else {
                intent.getSerializableExtra("ALERT_PARAM_INIT_FAILURE_REASON") as GlassesOnSdkInitializeFailureReason?
            }

        openFailureReason =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    "ALERT_PARAM_OPEN_FAILURE_REASON",
                    GlassesOnSdkOpenFailureReason::class.java
                )
            } else {
                intent.getSerializableExtra("ALERT_PARAM_OPEN_FAILURE_REASON") as GlassesOnSdkOpenFailureReason?
            }
    }

    private fun initView() {

        // If the view model returns null, nothing is filled in, no event is sent and nothing is
        // logged.
        alertViewModel.buildAlertModel(this, initFailureReason, openFailureReason)?.let { alertModel ->
            val alertIcon: ImageView = findViewById(R.id.ivAlertIcon)

            alertIcon.setImageResource(alertModel.icon)
            ColorCustomizationHandler.findAndReplaceImageVectorColor(alertModel.icon, alertIcon)

            findViewById<TextView>(com.talrabex.lensespd.R.id.tvTitle).text = alertModel.title
            findViewById<TextView>(R.id.tvMessage).text = alertModel.message

            val btnContinue: GlassesOnButton = findViewById(R.id.btnContinue)
            btnContinue.text = alertModel.btnText
            ColorCustomizationHandler.replaceViewBackgroundTintColor(btnContinue)
            btnContinue.setOnClickListener {
                alertViewModel.onAlertBtnClicked(
                    this,
                    initFailureReason,
                    openFailureReason
                )
            }

            BIEventsManager.getInstance().sendEvent(
                this,
                alertModel.eventName,
                EventSource.HOST
            )

            // The alert reason becomes the message of the wrapped cause, so the logged warning
            // keeps it alongside the title, message and type.
            val customException = AlertSdkException(
                alertModel.title,
                alertModel.message,
                alertModel.alertType,
                Throwable(alertModel.alertReason)
            )
            Logger.w("HOST: Alert Page", "HOST: Alert Page", customException)
        }

    }
}
