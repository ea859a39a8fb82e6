/*
 * Base screen for the SDK's activities. onCreate fetches the activity-scoped BaseViewModel and
 * sets window brightness and keep-screen-on. Each resume and pause then adds and removes the menu,
 * voice indicator, sound handler and network observer as a pair. Back presses always go through an
 * exit-scan dialog, whose buttons report back here through the listener interface. Subclasses also
 * get helpers that show a loading fragment and a configurable bottom sheet, and every callback
 * depends on viewModel having been set in onCreate.
 */
package com.talrabex.corelib.ui.activities

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talrabex.commons.logs.Logger
import com.talrabex.commons.utils.ViewUtils
import com.talrabex.commons.utils.WindowUtils
import com.talrabex.corelib.R
import com.talrabex.corelib.automation.ui.AutomationResultActivity
import com.talrabex.corelib.connectivity.NetworkConnectivityType
import com.talrabex.corelib.sdk.GlassesOnSDK
import com.talrabex.corelib.sdk.analytics.MixpanelSDK
import com.talrabex.corelib.sdk.analytics.models.MixpanelCategory
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow
import com.talrabex.corelib.ui.dialogs.ExitScanDialogFragment
import com.talrabex.corelib.ui.fragments.LoadingFragment
import com.talrabex.corelib.ui.managers.GlassesOnMenuManager
import com.talrabex.corelib.ui.managers.NativeAlertsManager
import com.talrabex.corelib.ui.models.BottomDialogSheetData
import com.talrabex.corelib.ui.viewmodels.BaseViewModel
import com.talrabex.corelib.ui.viewmodels.LoadingViewModel
import com.talrabex.corelib.utils.PermissionsHelper
import com.talrabex.sound_manager.managers.SoundActionHandler
import com.talrabex.sound_manager.managers.SoundPlayer

open class BaseActivity : AppCompatActivity(),
    ExitScanDialogFragment.OnFragmentInteractionListener {

    /**
     * Built from BaseActivity rather than the runtime class, so subclasses also log under this
     * base name.
     */
    private val TAG = BaseActivity::class.java.simpleName
    /**
     * Set in onCreate, so reading it in a subclass before super.onCreate throws
     * UninitializedPropertyAccessException.
     */
    open lateinit var viewModel: BaseViewModel
    lateinit var soundActionHandler: SoundActionHandler
    /**
     * Holds the observer instance created by observeNetworkChanges so that
     * unregisterNetworkConnectivity can remove exactly that instance.
     */
    protected var networkConnectivityObserver: Observer<NetworkConnectivityType>? = null
    /**
     * Passed to WindowUtils.changeBrightness once, during onCreate.
     */
    private val WINDOW_BRIGHTNESS = 0.7f
    /**
     * Only the most recently shown exit dialog is kept, and onDialogCancelButtonClicked dismisses
     * that one.
     */
    private var exitDialog: ExitScanDialogFragment? = null
    /**
     * Replaced on each showBottomDialogSheet call and dismissed in onPause, so a sheet does not
     * outlive the resumed state.
     */
    var bottomSheetDialog: BottomSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.i(TAG, "BaseActivity: onCreate")
        // ViewModelProvider scoped to this activity returns the same instance after a
        // configuration change.
        viewModel = ViewModelProvider(this).get(BaseViewModel::class.java)
        setWindowParameters()
    }

    override fun onResume() {
        super.onResume()
        Logger.i(TAG, "BaseActivity: onResume")
        // System bars are hidden again on every resume, not only when the window gains focus.
        hideSystemUIShowTransitionOnSwipe()
        initMenu()
        // The indicator starts from whether SoundPlayer is playing at resume time, and onPause
        // removes the handler under the same condition.
        if (isShowVoiceIndicator()) {
            showVoiceInstruction(SoundPlayer.isPlaying())
            viewModel.addSoundActionHandler(this)
        }
        // When processDiedInBackground returns true for a non-result screen, onResume stops here,
        // so network monitoring is not registered during that resume.
        if (this !is BaseResultActivity && viewModel.processDiedInBackground(this))
            return
        registerNetworkConnectivity()
    }

    override fun onPause() {
        super.onPause()
        bottomSheetDialog?.dismiss()
        unregisterNetworkConnectivity()
        if (isShowVoiceIndicator()) {
            viewModel.removeSoundActionHandler(this)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Losing focus, for example to a dialog, leaves the system UI unchanged; it is hidden
        // again only when focus returns.
        if (hasFocus)
            hideSystemUIShowTransitionOnSwipe()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // PermissionsHelper decides grant or denial, and the anonymous listener captures
        // requestCode to choose the follow-up.
        PermissionsHelper.get().onRequestPermissionsResult(
            requestCode,
            grantResults,
            permissions,
            object : PermissionsHelper.PermissionsResultListener {
                override fun onPermissionGranted() {
                    // Request code 4 is the only one that leads to the reminder popup on grant,
                    // while both 4 and 5 lead to the same denied handling below.
                    if (requestCode == 4)
                        NativeAlertsManager.get().showReminderPopup(this@BaseActivity)
                }

                override fun onPermissionDenied(permissionsDenied: MutableList<String>) {
                    if (requestCode == 4 || requestCode == 5)
                        viewModel.onNotificationPermissionsDenied(this@BaseActivity)
                }
            }
        )
    }

    private fun setWindowParameters() {
        WindowUtils.changeBrightness(this, WINDOW_BRIGHTNESS)
        WindowUtils.keepScreenOn(this)
    }

    private fun hideSystemUIShowTransitionOnSwipe() {
        WindowUtils.hideSystemUIShowTransitionOnSwipe(this)
    }

    private fun initMenu() {
        GlassesOnMenuManager.getInstance().initMenu(this)
    }

    protected fun showExitDialog() {
        // A new dialog is built on every call, so repeated back presses overwrite the earlier
        // reference.
        exitDialog = ExitScanDialogFragment().also { it.setListener(this) }
        exitDialog?.show(supportFragmentManager, "NoticeDialogFragment")
    }

    private fun registerNetworkConnectivity() {
        viewModel.registerNetworkConnectivity(applicationContext)

        observeNetworkChanges()
        val networkConnectivityObservable: MutableLiveData<NetworkConnectivityType> =
            viewModel.networkConnectivityObservable
        // The !! depends on observeNetworkChanges having assigned the field, so an override that
        // does not set it makes this throw. Observing with this activity as owner ties delivery to
        // its lifecycle.
        networkConnectivityObservable.observe(this, networkConnectivityObserver!!)
    }

    protected open fun observeNetworkChanges() {
        // A fresh observer replaces the field on each registration; the previous one was already
        // removed in onPause.
        networkConnectivityObserver = Observer { networkConnectivityType ->
            when (networkConnectivityType) {
                // LOST and UNAVAILABLE both hand off to the view model; every other state is only
                // logged.
                NetworkConnectivityType.LOST,
                NetworkConnectivityType.UNAVAILABLE ->
                {
                    Logger.i(TAG, "network connection is unavailable")
                    viewModel.onNetworkConnectivityLost(this)
                }
                else -> Logger.i(TAG, "network connection is available")
            }
        }
    }

    protected fun unregisterNetworkConnectivity() {
        // If no observer was ever created, this step is skipped and only the view model's own
        // unregistration runs.
        networkConnectivityObserver?.let {
            viewModel.networkConnectivityObservable.removeObserver(it)
        }
        viewModel.unregisterNetworkConnectivity()
    }

    override fun onDialogExitScanButtonClicked() {
        MixpanelSDK.trackEvent(
            "act mobile back exit scan",
            "back exit scan",
            MixpanelEventType.ACT, MixpanelCategory.SERENITY
        )
        // The base context is passed here, not the activity itself.
        viewModel.onExitScanButtonClicked(this.baseContext)
    }

    override fun onDialogCancelButtonClicked() {
        exitDialog?.dismiss()
    }

    /**
     * super is not called, so back never finishes the screen directly; it records an analytics
     * event and asks for confirmation first.
     */
    override fun onBackPressed() {
        MixpanelSDK.trackEvent(
            "act mobile onBackPressed",
            "onBackPressed",
            MixpanelEventType.ACT, MixpanelCategory.SERENITY
        )
        showExitDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sound services are reset only when the view model reports that the process dies in the
        // background.
        if (viewModel.doesProcessDieInTheBackground(applicationContext))
            viewModel.resetSoundServices()
    }

    //region Loading Fragment
    open fun showLoading(
        progressDelayTime: Long,
        onCompleteDelayTime: Long,
        analyzeImageCounter: Int
    ) {
        // The loading bar is started on the activity-scoped LoadingViewModel before the fragment
        // is shown.
        ViewModelProvider(this).get(LoadingViewModel::class.java)
            .startLoadingBar(
                progressDelayTime,
                onCompleteDelayTime,
                analyzeImageCounter
            )
        // A new LoadingFragment goes into fragment_container, entering from the right while the
        // old content leaves to the left.
        ViewUtils.displayAndAnimateFragment(
            this,
            LoadingFragment(),
            R.id.fragment_container,
            R.anim.melriro_sdk_right_in,
            R.anim.melriro_sdk_left_out
        )
    }

    /**
     * Same display path as the overload above, but startLoadingBar is called with no timing or
     * counter arguments.
     */
    open fun showLoading() {
        ViewModelProvider(this).get(LoadingViewModel::class.java).startLoadingBar()
        ViewUtils.displayAndAnimateFragment(
            this,
            LoadingFragment(),
            R.id.fragment_container,
            R.anim.melriro_sdk_right_in,
            R.anim.melriro_sdk_left_out
        )
    }
    //endregion Loading Fragment

    open fun showVoiceInstruction(enable: Boolean) {
        // Layouts without ivInstructionAnimation make this a no-op.
        val instructionsLottie =
            findViewById<LottieAnimationView>(R.id.ivInstructionAnimation) ?: return
        if (enable) {
            instructionsLottie.visibility = View.VISIBLE
        } else {
            instructionsLottie.visibility = View.GONE
        }
    }

    open fun showBottomDialogSheet(bottomDialogSheetData: BottomDialogSheetData) {
        // Each call builds a new dialog; a sheet already referenced here is not dismissed first.
        bottomSheetDialog =
            BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme).apply {
                setDismissWithAnimation(true)
            }
        bottomSheetDialog?.setContentView(R.layout.melriro_sdk_bottom_sheet_layout)
        val titleTextView = bottomSheetDialog?.findViewById<TextView>(R.id.tv_title)
        val messageTextView = bottomSheetDialog?.findViewById<TextView>(R.id.tv_message)
        val iconImageView = bottomSheetDialog?.findViewById<ImageView>(R.id.iv_icon)
        val buttonContinue = bottomSheetDialog?.findViewById<Button>(R.id.btn_continue)
        val pdLayout = bottomSheetDialog?.findViewById<View>(R.id.pd_layout)
        // Icon and button text are set the same way for both layouts.
        iconImageView?.setImageResource(bottomDialogSheetData.iconResource)
        buttonContinue?.text = bottomDialogSheetData.buttonText

        // When isPdLayout is true, the title goes into tv_pd_result_title inside pd_layout, the
        // message goes into tv_pd, and the plain title and message views are hidden.
        if (bottomDialogSheetData.isPdLayout) {
            pdLayout?.visibility = View.VISIBLE
            val titleResult = pdLayout?.findViewById<TextView>(R.id.tv_pd_result_title)
            titleResult?.text = bottomDialogSheetData.title
            val pdTextView = bottomSheetDialog?.findViewById<TextView>(R.id.tv_pd)
            pdTextView?.text = bottomDialogSheetData.message
            titleTextView?.visibility = View.GONE
            messageTextView?.visibility = View.GONE
        } else {
            pdLayout?.visibility = View.GONE
            titleTextView?.visibility = View.VISIBLE
            messageTextView?.visibility = View.VISIBLE
            titleTextView?.text = bottomDialogSheetData.title
            messageTextView?.text = bottomDialogSheetData.message
        }
        // The caller's onButtonClick runs right after the slide-down starts, while the dismissal
        // waits for the animation to end.
        buttonContinue?.setOnClickListener {
            val slideDown =
                AnimationUtils.loadAnimation(this, R.anim.melriro_sdk_dialog_slide_down)
            val bottomSheet = bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.startAnimation(slideDown)
            slideDown.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation) {
                    // Dismiss the sheet once the slide-down animation finishes
                    bottomSheetDialog?.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            bottomDialogSheetData.onButtonClick.invoke()
        }
        // Cancel fires on back or outside touch, not on the programmatic dismiss after the button,
        // so onDismissListener does not run on a continue click.
        bottomSheetDialog?.setOnCancelListener {
            bottomDialogSheetData.onDismissListener.invoke()
        }

        // FLAG_LAYOUT_NO_LIMITS lets the sheet window extend under the system bars. API 30 and
        // above hide the navigation bar through insetsController, and older versions use
        // systemUiVisibility flags.
        if (bottomDialogSheetData.hideNavigationButtons) {
            bottomSheetDialog?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                    bottomSheetDialog?.window?.insetsController?.hide(WindowInsets.Type.navigationBars())
                }

                else -> {
                    bottomSheetDialog?.window?.decorView?.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                }
            }
        }
        bottomSheetDialog?.show()
    }

    private fun isShowVoiceIndicator(): Boolean {
        // Tutorial video and automation result screens never show the indicator; any other screen
        // shows it only in the four listed SDK flows.
        if (this is TutorialVideoActivity || this is AutomationResultActivity)
            return false
        return when (GlassesOnSDK.get(this).sdkFlow) {
            GlassesOnSdkFlow.LENSES,
            GlassesOnSdkFlow.LENSES_AND_PUPILS,
            GlassesOnSdkFlow.PUPILS_DISTANCE,
            GlassesOnSdkFlow.LENSES_AND_PUPILS_V2 -> true
            else -> false
        }
    }
}
