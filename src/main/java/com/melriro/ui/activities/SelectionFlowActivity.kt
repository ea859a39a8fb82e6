/*
 * Shows the page where the user picks which scan flow to start, then launches the matching SDK
 * flow. onCreate reads the page flow from the view model into currentFlow. That one value decides
 * which layout is inflated, which buttons get listeners and tint, and which images animate, so it
 * must be set before setLayoutByFlow and initView run. A click maps the button id to a
 * GlassesOnSdkFlow, sends an analytics event and passes the flow to the view model's openSDK. The
 * listener given to openSDK sends results or errors on to the next screen, and the view model's
 * SDK and services are closed in onDestroy.
 */
package com.melriro.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import com.glasseson.visionDirect.R
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.talrabex.commons.ui.colorCustomization.ColorCustomizationHandler
import com.talrabex.corelib.sdk.api.entities.GlassesOnInitializeParams
import com.talrabex.corelib.sdk.api.entities.Prescription
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkCloseReason
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow
import com.talrabex.corelib.sdk.api.exception.GlassesOnSdkOpenException
import com.melriro.listeners.GlassesOnOpenSdkListener
import com.melriro.managers.analytics.BIEventsManager
import com.melriro.managers.analytics.EventSource
import com.melriro.utils.GlassesOnUtils
import com.melriro.viewmodels.SelectionFlowViewModel
import java.util.Date

class SelectionFlowActivity : BaseActivity(), View.OnClickListener {
    private val TAG = "SelectionFlowActivity"
    private lateinit var selectionFlowViewModel: SelectionFlowViewModel
    /**
     * Set once in onCreate, and every layout and button lookup below branches on it. Because it is
     * lateinit, reading it before that assignment throws.
     */
    private lateinit var currentFlow: SelectionFlowViewModel.PageFlow

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        selectionFlowViewModel =
            ViewModelProvider(this).get(
                SelectionFlowViewModel::class.java
            )

        selectionFlowViewModel.requestNotificationsPermission(this)

        currentFlow = selectionFlowViewModel.numberOfFlows

        BIEventsManager.getInstance().sendEvent(this, "Start Page View", EventSource.HOST)

        // The content view must exist before initView, since every findViewById there searches the
        // layout chosen here.
        setLayoutByFlow()
        initView()
    }

    override fun onResume() {
        super.onResume()

        selectionFlowViewModel.processDiedInBackground(this)
    }

    private fun setLayoutByFlow() {
        when (currentFlow) {

            SelectionFlowViewModel.PageFlow.ONE_FLOW -> {
                setContentView(R.layout.activity_selection_flow)
            }

            SelectionFlowViewModel.PageFlow.TWO_FLOW -> {

                setContentView(R.layout.activity_selection_two_flow)

                val cvFullFlow = findViewById<CardView>(R.id.cvFullFlow)
                val cvUnSupportedFlow = findViewById<CardView>(R.id.cvUnSupportedFlow)

                // On the two-flow page, a device without lens support sees the unsupported card
                // instead of the full-flow card. The event is sent each time this layout is set
                // up.
                if (!GlassesOnUtils.isLensesSupportedForDevice(applicationContext)) {
                    cvFullFlow.visibility = View.GONE
                    cvUnSupportedFlow.visibility = View.VISIBLE

                    BIEventsManager.getInstance().sendEvent(
                        applicationContext,
                        "Device Not Supported",
                        EventSource.HOST
                    )
                }
            }

            SelectionFlowViewModel.PageFlow.THREE_FLOW -> {
                setContentView(R.layout.activity_selection_three_flow)
            }
        }
    }

    private fun initView() {

        initStartScanBtn()
        initImages()

        setDisclaimerText()
    }

    private fun initStartScanBtn() {

        // Button ids differ per layout. The three-flow page uses btnStartSingleScan and
        // btnStartMultiScan in place of btnStartScan, and only the two- and three-flow pages have
        // btnStartPd. Each button uses this activity as its listener, so onClick dispatches on the
        // id.
        when (currentFlow) {
            SelectionFlowViewModel.PageFlow.ONE_FLOW -> {
                val btnStartScan: Button = findViewById(R.id.btnStartScan)
                btnStartScan.setOnClickListener(this)
                ColorCustomizationHandler.replaceViewBackgroundTintColor(btnStartScan)
            }

            SelectionFlowViewModel.PageFlow.TWO_FLOW -> {
                val btnStartScan: Button = findViewById(R.id.btnStartScan)
                btnStartScan.setOnClickListener(this)
                ColorCustomizationHandler.replaceViewBackgroundTintColor(btnStartScan)

                val btnStartPd: Button = findViewById(R.id.btnStartPd)
                btnStartPd.setOnClickListener(this)
                ColorCustomizationHandler.replaceViewBackgroundTintColor(btnStartPd)
            }

            SelectionFlowViewModel.PageFlow.THREE_FLOW -> {
                val btnStartScan: Button = findViewById(R.id.btnStartSingleScan)
                btnStartScan.setOnClickListener(this)
                ColorCustomizationHandler.replaceViewBackgroundTintColor(btnStartScan)

                val btnStartMultiScan: Button = findViewById(R.id.btnStartMultiScan)
                btnStartMultiScan.setOnClickListener(this)
                ColorCustomizationHandler.replaceViewBackgroundTintColor(btnStartMultiScan)

                val btnStartPd: Button = findViewById(R.id.btnStartPd)
                btnStartPd.setOnClickListener(this)
                ColorCustomizationHandler.replaceViewBackgroundTintColor(btnStartPd)
            }
        }
    }

    private fun initImages() {

        val ivRxImage: ImageView = findViewById(R.id.ivRxImage)
        ivRxImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in))
        ColorCustomizationHandler.findAndReplaceImageVectorColor(R.drawable.ic_rx, ivRxImage)

        val ivRxPd: ImageView = findViewById(R.id.ivRxImagePd)

        // Relevant only in the 2 and 3 flows
        if (currentFlow == SelectionFlowViewModel.PageFlow.TWO_FLOW ||
            currentFlow == SelectionFlowViewModel.PageFlow.THREE_FLOW) {
            ivRxPd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in))
            ColorCustomizationHandler.findAndReplaceImageVectorColor(com.talrabex.corelib.R.drawable.ic_pd, ivRxPd)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Ties the SDK and app services to this activity's lifetime, so they are closed whenever
        // the selection page is destroyed, including after the error path calls finish.
        selectionFlowViewModel.closeSDKAndAppServices(this)
    }

    override fun onClick(v: View?) {
        // btnStartScan and btnStartSingleScan open the same LENSES_AND_PUPILS flow and differ only
        // in the analytics event name. Any id not listed here does nothing.
        when (v!!.id) {

            R.id.btnStartScan -> {
                BIEventsManager.getInstance().sendEvent(this, "Start Scan Button Click", EventSource.HOST)
                openSdk(GlassesOnSdkFlow.LENSES_AND_PUPILS)
            }

            R.id.btnStartPd -> {
                BIEventsManager.getInstance().sendEvent(this, "Start Pd Scan Button Click", EventSource.HOST)
                openSdk(GlassesOnSdkFlow.PUPILS_DISTANCE)
            }

            R.id.btnStartSingleScan -> {
                BIEventsManager.getInstance().sendEvent(this, "Start Single Scan Button Click", EventSource.HOST)
                openSdk(GlassesOnSdkFlow.LENSES_AND_PUPILS)
            }

            R.id.btnStartMultiScan -> {
                BIEventsManager.getInstance().sendEvent(this, "Start Multi Scan Button Click", EventSource.HOST)
                openSdk(GlassesOnSdkFlow.LENSES_MULTI_FOCAL)
            }
        }
    }

    private fun openSdk(glassesOnSdkFlow: GlassesOnSdkFlow) {
        selectionFlowViewModel.openSDK(this, glassesOnSdkFlow, object : GlassesOnOpenSdkListener {

            override fun onResults(glassesOnResults: Prescription?) {
                // When showResultPage() returns true, the rate-us popup is shown and
                // ResultActivity is not started; otherwise the result screen opens. The
                // Prescription argument is not read here.
                if (selectionFlowViewModel.showResultPage()) {
                    showRateUsPopup()
                } else {
                    startActivity(Intent(this@SelectionFlowActivity, ResultActivity::class.java))
                }
            }
            override fun onError(glassesOnSdkOpenException: GlassesOnSdkOpenException?) {
                // finish() only marks this activity to close, so the lines below still run and the
                // alert screen is started. The extra holds null when the exception is null.
                finish()

                val intent = Intent(this@SelectionFlowActivity, AlertActivity::class.java)
                intent.putExtra(
                    "ALERT_PARAM_OPEN_FAILURE_REASON",
                    glassesOnSdkOpenException?.failureReason
                )
                startActivity(intent)
            }

            // The other SDK callbacks take no action on this page.
            override fun onSdkDataHasChanged(glassesOnInitializeParams: GlassesOnInitializeParams?) {}
            override fun onUserNeedsSupport() {}
            override fun onSdkRestarted() {}
            override fun onSdkTerminated() {}
            override fun onSdkClosed(glassesOnSdkCloseReason: GlassesOnSdkCloseReason?) {}
            override fun onReminderNotificationSchedule(date: Date) {}
        })

        // Runs right after openSDK returns, so crash reports from then on carry this flow's string
        // under flow_id. A later openSdk call replaces the value.
        setFirebaseCrashlyticsCustomFields(glassesOnSdkFlow.flow)
    }

    private fun setFirebaseCrashlyticsCustomFields(flow: String) {
        val crashlytics = Firebase.crashlytics
        crashlytics.setCustomKey("flow_id", flow)
    }
}
