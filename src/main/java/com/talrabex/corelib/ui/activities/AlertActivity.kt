/*
 * Shows a full-screen alert built from an Alert object passed in the launching intent. onCreate
 * reads that object, reports its analytics event, then fills the icon, title, message and up to
 * two buttons from it. Button clicks first track their own analytics event and then pass the
 * activity and alert to AlertViewModel. The alert sound replays on every resume, and no-network
 * alerts close themselves once connectivity returns.
 */
package com.talrabex.corelib.ui.activities

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.talrabex.commons.logs.Logger
import com.talrabex.commons.logs.exceptions.AlertSdkException
import com.talrabex.commons.ui.colorCustomization.ColorCustomizationHandler
import com.talrabex.corelib.R
import com.talrabex.corelib.connectivity.NetworkConnectivityType
import com.talrabex.corelib.pages.entities.Alert
import com.talrabex.corelib.pages.enums.AlertType
import com.talrabex.corelib.sdk.analytics.MixpanelSDK
import com.talrabex.corelib.sdk.analytics.models.MixpanelEvent
import com.talrabex.corelib.ui.viewmodels.AlertViewModel

/**
 * this [Activity] is responsible to show [Alert] for user
 *
 */
class AlertActivity : BaseActivity() {

    private val TAG = AlertActivity::class.simpleName
    private lateinit var alertViewModel: AlertViewModel
    /**
     * Null until setAlertDetails runs in onCreate; every later step reads it, and several of them
     * use !! on it.
     */
    var alert: Alert? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.melriro_sdk_activity_alert)
        Logger.i(TAG, "AlertActivity: onCreate")
        alertViewModel = ViewModelProvider(this).get(AlertViewModel::class.java)
        // Must run before the analytics and view setup below, since both read alert.
        setAlertDetails()
        reportAlertPageDisplayed()
        initView()
    }

    /**
     * play the alert sound every time this activity is resumed
     */
    override fun onResume() {
        super.onResume()
        // onResume also follows onCreate, so the sound plays on first display as well as on each
        // return to the screen.
        alert?.let {
            alertViewModel.playAlertSound(this, it)
        }
    }

    /**
     * fetch alert details from incoming intent
     *
     */
    @Suppress("DEPRECATION")
    private fun setAlertDetails() {
        // The intent must carry an Alert under this key: the older-API branch casts to a non-null
        // Alert, and initView later dereferences alert with !!.
        alert = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("INTENT_PARAM_ALERT_OBJECT", Alert::class.java)
        } else {
            intent.getSerializableExtra("INTENT_PARAM_ALERT_OBJECT") as Alert
        }
    }

    /**
     * track alert page display event in case the alert has a [MixpanelEvent]
     *
     */
    private fun reportAlertPageDisplayed() {
        if (alert?.mixpanelEvent != null) {
            // Extra data goes to MixpanelSDK before trackEvent is called for the same event.
            alert!!.mixpanelEvent?.extraData?.let { MixpanelSDK.setExtraData(it) }
            MixpanelSDK.trackEvent(alert!!.mixpanelEvent!!)
        }
    }

    /**
     * style activity views and set alert text, image and color
     *
     */
    private fun initView() {
        val ivMessage = findViewById<ImageView>(R.id.iv_alert)
        ivMessage.setImageResource(alert!!.iconResource)
        ColorCustomizationHandler.findAndReplaceImageVectorColor(alert!!.iconResource, ivMessage)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = alert!!.title
        val tvMessage = findViewById<TextView>(R.id.tv_message)
        tvMessage.text = alert!!.message
        initContinueBtn()
        initSecondBtn()
        // The AlertSdkException is only passed to the logger as a warning, not thrown; the alert's
        // reason becomes its cause.
        Logger.w(
            "Alert Page",
            "Alert Page",
            AlertSdkException(
                alert?.title,
                alert?.message,
                alert?.alertType?.name,
                Throwable(alert?.reason)
            )
        )
    }

    /**
     * config continue button and set click listener on it
     */
    private fun initContinueBtn() {
        val btnContinue = findViewById<Button>(R.id.btn_continue)
        // With no primary button, the view is hidden with GONE, so it takes no layout space.
        if (alert?.button != null) {
            btnContinue.text = alert!!.button.text
            ColorCustomizationHandler.replaceViewBackgroundTintColor(btnContinue)
            btnContinue.setOnClickListener {
                if (alert!!.button.actionEvent != null) {
                    // The button's own event is tracked before the view model handles the click.
                    MixpanelSDK.trackEvent(alert!!.button.actionEvent!!)
                }
                alertViewModel.onPositiveBtnClicked(this, alert!!)
            }
        } else {
            btnContinue.visibility = View.GONE
        }
    }

    /**
     * config secondary button and set click listener on it
     *
     */
    private fun initSecondBtn() {
        val btnSecond = findViewById<TextView>(R.id.btn_second)
        if (alert?.secondaryButton != null) {
            btnSecond.text = alert!!.secondaryButton.text
            btnSecond.setOnClickListener {
                if (alert!!.secondaryButton.actionEvent != null) {
                    MixpanelSDK.trackEvent(alert!!.secondaryButton.actionEvent!!)
                }
                alertViewModel.onNegativeBtnClicked(this, alert!!)
            }
        } else {
            // Hidden in the same way as the continue button when the alert has no secondary
            // button.
            btnSecond.visibility = View.GONE
        }
    }

    /**
     * for a no-network alert, close this activity once the connection is available again
     *
     */
    override fun observeNetworkChanges() {
        // Only no-network alerts replace the observer, and this branch does not call the base
        // implementation. Other alert types keep the inherited behaviour.
        if (alert!!.alertType == AlertType.NO_NETWORK_CONNECTION) {
            networkConnectivityObserver = androidx.lifecycle.Observer {
                // States other than AVAILABLE are ignored, so the alert stays open while the
                // network is still down.
                when (it) {
                    NetworkConnectivityType.AVAILABLE -> {
                        Logger.i(TAG, "network connection is available again")
                        finish()
                    }
                    else -> {}
                }
            }
        } else {
            super.observeNetworkChanges()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // A null alert or a false flag compares unequal to true, so back-press handling falls
        // through to the default.
        if (alert?.isFinishWhenClickBackButton == true) {
            this@AlertActivity.finish()
        } else {
            super.onBackPressed()
        }
    }
}
