/*
 * Hosts the camera screen for QR, verification and device-calibration pages. Each new intent runs
 * one sequence: read the page type and parameters, have CameraViewModel build the matching
 * Camera2Fragment, then start it if camera permission is granted or request the permission first.
 * A permission grant in onRequestPermissionsResult leads to the same startCamera. The built
 * fragment is shared state: startCamera shows it, the container interface getters cast it, and
 * resetCameraHandler restores its handler from LastCameraPageParametersHolder on every start.
 * Sensors are registered and unregistered across resume and pause, and the vertical observer stops
 * on stop, on loading and on check mark.
 */
package com.talrabex.corelib.ui.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.talrabex.commons.logs.Logger
import com.talrabex.commons.utils.ViewUtils
import com.talrabex.corelib.R
import com.talrabex.corelib.actions.BaseAction
import com.talrabex.corelib.camera.listeners.ICameraFunctionalityWrapper
import com.talrabex.corelib.pages.entities.camera.CameraPageParameters
import com.talrabex.corelib.pages.entities.camera.DeviceCalibrationPageParameters
import com.talrabex.corelib.pages.entities.camera.LastCameraPageParametersHolder
import com.talrabex.corelib.pages.entities.camera.QrPageParameters
import com.talrabex.corelib.pages.entities.camera.VerificationPageParameters
import com.talrabex.corelib.pages.enums.CameraPageType
import com.talrabex.corelib.sdk.analytics.MixpanelSDK
import com.talrabex.corelib.sdk.analytics.models.MixpanelCategory
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType
import com.talrabex.corelib.sensor.OnSensorManagerListener
import com.talrabex.corelib.ui.abstractionlayer.ICameraContainer
import com.talrabex.corelib.ui.abstractionlayer.ICameraView
import com.talrabex.corelib.ui.abstractionlayer.IShowCheckMarkView
import com.talrabex.corelib.ui.abstractionlayer.IShowLoadingView
import com.talrabex.corelib.ui.fragments.Camera2Fragment
import com.talrabex.corelib.ui.fragments.CheckMarkFragment
import com.talrabex.corelib.ui.viewmodels.CameraViewModel
import com.talrabex.corelib.utils.PermissionsHelper
import com.talrabex.sound_manager.managers.SoundPlayer

open class CameraInstructionsActivity : BaseActivity(), ICameraContainer, OnSensorManagerListener, IShowLoadingView, IShowCheckMarkView {
    /**
     * Set only by initView for the three known page types. While it is null, startCamera does
     * nothing and the interface getters return null.
     */
    private var cameraFragment: Camera2Fragment? = null
    private lateinit var cameraViewModel: CameraViewModel
    private var cameraPageType: CameraPageType? = null
    private var cameraPageParameters: CameraPageParameters? = null
    private val TAG = CameraInstructionsActivity::class.java.simpleName
    private var networkConnectivityLost = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.melriro_sdk_activity_camera)
        Logger.i(TAG, "CameraInstructionsActivity: onCreate")
        // The provider is scoped to this activity, so the same view model instance is returned
        // across configuration changes.
        cameraViewModel = ViewModelProvider(this).get(CameraViewModel::class.java)

        handleIntent()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets handleIntent read the new extras; without it the extras
        // that first started the activity would be read again.
        setIntent(intent)
        handleIntent()
    }

    private fun handleIntent() {
        setCameraDetails()
        initView()
        checkCameraPermissionsAndStartCamera()
    }

    override fun onStart() {
        super.onStart()
        SoundPlayer.clearSoundManager(false, false)
        // Runs on every start, including a return from the background, so the fragment's handler
        // is restored and reset before the camera resumes.
        resetCameraHandler()
    }

    override fun onResume() {
        super.onResume()
        // Sensors are registered here and unregistered in onPause, so they are active only while
        // the activity is in the foreground; this activity receives the callbacks as
        // OnSensorManagerListener.
        cameraViewModel.initSensors(this)
    }

    override fun onPause() {
        super.onPause()
        cameraViewModel.unregisterSensors()
    }

    override fun onStop() {
        super.onStop()
        stopVerticalObserver()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1000 with RESULT_OK updates the help instruction text; every other
        // result is ignored.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            cameraFragment?.setInstructionTextForHelp()
        }
    }

    private fun setCameraDetails() {
        // Below API 33 both casts are non-null, so both extras must be present or the read throws.
        // From API 33 the typed overloads return null instead.
        cameraPageType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("INTENT_PARAM_CAMERA_PAGE_TYPE", CameraPageType::class.java)
        } else intent.getSerializableExtra("INTENT_PARAM_CAMERA_PAGE_TYPE") as CameraPageType

        cameraPageParameters = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("INTENT_PARAM_CAMERA_PAGE_OBJECT", CameraPageParameters::class.java)
        }
        else intent.getSerializableExtra("INTENT_PARAM_CAMERA_PAGE_OBJECT") as CameraPageParameters
    }

    private fun initView() {
        // A null type or any other type leaves cameraFragment as it was, which is null on the
        // first intent.
        when (cameraPageType) {
            CameraPageType.QR -> initCameraForQr()
            CameraPageType.VERIFY -> initCameraForVerification()
            CameraPageType.DEVICE_CALIBRATION -> initCameraForCalibration()
            else -> {}
        }
    }

    private fun initCameraForQr() {
        // The parameters must be the subclass that matches the page type; a mismatch makes this
        // cast throw ClassCastException. The same holds for the two builders below.
        val qrCodeParameters = cameraPageParameters as QrPageParameters
        cameraFragment = cameraViewModel.buildCameraFragmentForQr(this, qrCodeParameters)
    }

    private fun initCameraForVerification() {
        val verificationParameters = cameraPageParameters as VerificationPageParameters
        cameraFragment = cameraViewModel.buildCameraFragmentForVerification(this, verificationParameters)
    }

    private fun initCameraForCalibration() {
        val calibrationParameters = cameraPageParameters as DeviceCalibrationPageParameters
        cameraFragment = cameraViewModel.buildCameraForCalibration(this, calibrationParameters)
    }

    private fun checkCameraPermissionsAndStartCamera() {
        // Without permission, only the request is made and a page-view event is tracked; the
        // camera then starts from the granted callback in onRequestPermissionsResult.
        if (cameraViewModel.isCameraPermissionsGranted(this)) {
            startCamera()
        } else {
            cameraViewModel.askCameraPermissions(this)
            MixpanelSDK.trackEvent("pv mobile camera permission dialog", "permission", MixpanelEventType.PV, MixpanelCategory.SERENITY)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // PermissionsHelper evaluates the grant results and calls one listener branch. A grant
        // tracks the accept event and starts the camera; a denial is passed to the view model.
        PermissionsHelper.get().onRequestPermissionsResult(requestCode, grantResults, permissions, object : PermissionsHelper.PermissionsResultListener {
            override fun onPermissionGranted() {
                MixpanelSDK.trackEvent("act mobile camera permission accept", "permission", MixpanelEventType.ACT, MixpanelCategory.SERENITY)
                startCamera()
            }

            override fun onPermissionDenied(permissionsDenied: List<String>) {
                cameraViewModel.onCameraPermissionsDenied(this@CameraInstructionsActivity)
            }
        })
    }

    private fun startCamera() {
        if (cameraFragment != null) {
            // The fragment's current handler, which may be null, is saved to the shared holder
            // before display so resetCameraHandler can put it back later.
            LastCameraPageParametersHolder.get().lastCameraHandler = cameraFragment!!.cameraOutput?.cameraHandler
            ViewUtils.displayAndAnimateFragment(this, cameraFragment!!, R.id.fragment_container, 0, R.anim.melriro_sdk_fade_out)
        }
    }

    override fun showLoading(instructionActionsArray: Array<BaseAction>?) {
        // The instruction actions are not used; the vertical observer is stopped before the base
        // loading view is shown.
        stopVerticalObserver()
        super.showLoading()
    }

    override fun stopVerticalObserver() {
        cameraViewModel.stopVerticalObserver()
    }

    // Restores the last known camera handler if the fragment has none, then resets it
    private fun resetCameraHandler() {
        if (cameraFragment?.cameraOutput?.cameraHandler == null) {
            cameraFragment?.cameraOutput?.setHandler(LastCameraPageParametersHolder.get().getLastCameraHandler())
        }
        // The reset runs on whichever handler is now set, kept or restored; if both are null
        // nothing happens.
        cameraFragment?.cameraOutput?.cameraHandler?.reset()
    }

    fun getCameraFragment(): Camera2Fragment? {
        return cameraFragment
    }

    override fun getCameraFunctionalityWrapper(): ICameraFunctionalityWrapper? {
        // Returns null when there is no fragment; a non-null fragment is cast to the interface
        // directly.
        return getCameraFragment() as ICameraFunctionalityWrapper?
    }

    override fun getCameraView(): ICameraView? {
        return getCameraFragment() as ICameraView?
    }

    override fun removeCameraView() {
        // Fragments are removed only while the activity is not destroyed.
        if (!isDestroyed) {
            ViewUtils.removeAllFragments(this)
        }
    }

    override fun showCheckMark(runnable: Runnable?) {
        stopVerticalObserver()
        // The check mark takes the camera's place in fragment_container without animation, and the
        // runnable is handed to the fragment through setRunnableToGifFinish.
        val checkMarkFragment = CheckMarkFragment()
        checkMarkFragment.setRunnableToGifFinish(runnable)
        ViewUtils.displayAndAnimateFragment(this, checkMarkFragment, R.id.fragment_container, 0, 0)
    }

    /**
     * Left empty, so progress, sound name and runnable are all ignored here.
     */
    override fun showCheckMarkProgress(runnable: Runnable?, progress: Int, soundFileName: String?) {}
}
