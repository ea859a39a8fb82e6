/*
 * Shows an alert screen built from a serialized Alert passed in the launching intent. onCreate
 * reads the alert before building any views, because each view step dereferences it with !!. The
 * continue button and the back key both call the same view model handler. The button also tracks
 * the alert's optional analytics event first. When the alert defines no button, the button is
 * hidden and back is the only way onward. The alert is also logged as a warning each time the view
 * is built.
 */
package com.talrabex.corelib.ui.activities

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.talrabex.commons.logs.Logger
import com.talrabex.commons.logs.exceptions.AlertSdkException
import com.talrabex.commons.ui.colorCustomization.ColorCustomizationHandler
import com.talrabex.commons.utils.WindowUtils
import com.talrabex.corelib.R
import com.talrabex.corelib.pages.entities.Alert
import com.talrabex.corelib.sdk.analytics.MixpanelSDK
import com.talrabex.corelib.ui.viewmodels.AlertViewModel

class ProcessDiedInBackgroundActivity : AppCompatActivity() {

    private val TAG = ProcessDiedInBackgroundActivity::class.simpleName
    private lateinit var alertViewModel: AlertViewModel
    private var alert: Alert? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.melriro_sdk_activity_process_has_died_alert)
        Logger.i(TAG, "AlertActivity: onCreate")

        alertViewModel = ViewModelProvider(this)[AlertViewModel::class.java]
        setAlertDetails()
        initView()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the WindowUtils window setting is applied again whenever
        // the screen returns to the foreground.
        WindowUtils.hideSystemUIShowTransitionOnSwipe(this)
    }

    private fun setAlertDetails() {
        // API 33 offers the typed overload, while older versions use the untyped call with a cast.
        // If the extra is missing, the cast throws on older versions. The typed call returns null
        // instead, which then fails at the first alert!! in initView.
        alert = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("INTENT_PARAM_ALERT_OBJECT", Alert::class.java)
        } else {
            intent.getSerializableExtra("INTENT_PARAM_ALERT_OBJECT") as Alert
        }
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_alert).apply {
            setImageResource(alert!!.iconResource)
            ColorCustomizationHandler.findAndReplaceImageVectorColor(alert!!.iconResource, this)
        }

        findViewById<TextView>(R.id.tv_title).text = alert!!.title
        findViewById<TextView>(R.id.tv_message).text = alert!!.message

        initContinueBtn()

        // The alert's title, message and type name are wrapped in an AlertSdkException. Its reason
        // becomes the message of a plain Throwable cause.
        Logger.w("Alert Page", "Alert Page",
            AlertSdkException(alert?.title, alert?.message, alert?.alertType?.name, Throwable(alert?.reason)))
    }

    private fun initContinueBtn() {
        val continueBtn = findViewById<Button>(R.id.btn_continue)
        // Whether the button exists decides both its visibility and whether a listener is
        // attached.
        if (alert?.button != null) {
            continueBtn.text = alert!!.button.text
            ColorCustomizationHandler.replaceViewBackgroundTintColor(continueBtn)
            continueBtn.setOnClickListener {
                alert!!.button.actionEvent?.let { event ->
                    MixpanelSDK.trackEvent(event)
                }
                alertViewModel.actionBtnClickedWhenProcessDied(this)
            }
        } else {
            continueBtn.visibility = View.GONE
        }
    }

    /**
     * Back does not finish the activity here; it runs the same handler as the continue button.
     */
    override fun onBackPressed() {
        alertViewModel.actionBtnClickedWhenProcessDied(this)
    }
}
