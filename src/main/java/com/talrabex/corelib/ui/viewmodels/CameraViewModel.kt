/*
 * Builds a configured Camera2Fragment for each of three camera page kinds (QR scanning,
 * verification and device calibration) and exposes camera permission, reminder button, flow checks
 * and upload-resume helpers to the UI. Each builder follows the same path: it turns page
 * parameters into a preview size, creates the fragment through buildCameraFragment, attaches a
 * page-specific frame handler as camera output, and adds a camera-ready listener when
 * NextActionService supplies actions. The verification builder also writes the scale-down size
 * into the shared FrameScaleAndCropHolder singleton before creating anything.
 */
package com.talrabex.corelib.ui.viewmodels

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Size

import com.talrabex.corelib.actions.BaseAction
import com.talrabex.corelib.actions.NextActionService
import com.talrabex.corelib.camera.frames.FrameScaleAndCropHolder
import com.talrabex.corelib.camera.frames.controllers.QrCameraHandler
import com.talrabex.corelib.camera.frames.controllers.VerifyCameraHandler
import com.talrabex.corelib.camera.frames.process.IEditBitmapAction
import com.talrabex.corelib.camera.listeners.OnCameraReadyGenericListener
import com.talrabex.corelib.camera.model.CameraParameters
import com.talrabex.corelib.devicecalibration.camera.DcMatrixCameraHandler
import com.talrabex.corelib.managers.ProgressManager
import com.talrabex.corelib.pages.entities.camera.CameraPageParameters
import com.talrabex.corelib.pages.entities.camera.DeviceCalibrationPageParameters
import com.talrabex.corelib.pages.entities.camera.QrPageParameters
import com.talrabex.corelib.pages.entities.camera.VerificationPageParameters
import com.talrabex.corelib.pages.enums.CameraPageType
import com.talrabex.corelib.pages.resources.GlassesOnDrawableResource
import com.talrabex.corelib.perflavor.PerFlavorManager
import com.talrabex.corelib.sdk.GlassesOnSDK
import com.talrabex.corelib.sdk.analytics.MixpanelSDK
import com.talrabex.corelib.sdk.analytics.models.MixpanelCategory
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow
import com.talrabex.corelib.sdk.api.preferences.GlassesOnHostPreferences
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences
import com.talrabex.corelib.sdk.preferences.LensesPdPreferences
import com.talrabex.corelib.sensor.VerticalErrorHelper
import com.talrabex.corelib.tilt.upload.TiltUploadVideoService
import com.talrabex.corelib.ui.fragments.Camera2Fragment
import com.talrabex.corelib.ui.managers.NativeAlertsManager
import com.talrabex.corelib.ui.models.QRPageUIDetails
import com.talrabex.corelib.utils.PermissionsHelper
import com.talrabex.corelib.utils.Tuple

open class CameraViewModel(app: Application) : BaseViewModel(app) {

    /**
     * Only the hub app store build with no QR URL on screen tracks a help event and opens the help
     * screen. Every other case falls back to the base view model's reminder handling.
     */
    fun onReminderBtnClicked(activity: Activity, isQRUrlDisplayed: Boolean) {
        if (isHubAppStoreVersion() && !isQRUrlDisplayed) {
            MixpanelSDK.trackEvent("act need help", "", MixpanelEventType.ACT, MixpanelCategory.SERENITY)
            showHowCanWeHelpScreen(activity)
        } else
            super.onReminderBtnClicked(activity)
    }

    /**
     * Delegates to the flavor's automation configuration, which receives the page's requested
     * preview resolution. Callers read value1 as the width and value2 as the height.
     */
    fun getPreviewSize(pageParameters: CameraPageParameters): Tuple<Int, Int> {
        val previewSizeToUse = PerFlavorManager
                .get().automationConfiguration
                .getPreviewSizeToUse(pageParameters.previewResolutionWidth, pageParameters.previewResolutionHeight)
        return previewSizeToUse
    }

    fun showReminderBtn(): Boolean = LensesPdPreferences.isShowReminderButton

    /**
     * The delay is in milliseconds: 10000 in the hub app store build and 3000 in every other
     * build.
     */
    fun getReminderBtnDelayTime(): Long = if (isHubAppStoreVersion()) 10000L else 3000L

    fun buildCameraFragmentForQr(
            activity: Activity,
            qrPageParameters: QrPageParameters): Camera2Fragment {
        // For QR pages the same adjusted size serves as both the preview size and the picture
        // size.
        val previewSize = getPreviewSize(qrPageParameters)
        var cameraFragment = buildCameraFragment(
                qrPageParameters, CameraPageType.QR,
                previewSize.value1,
                previewSize.value2,
                previewSize.value1,
                previewSize.value2,
                qrPageParameters.scanner_rect_width,
                qrPageParameters.scanner_rect_height)
        // Shown only when the stored preference enables it, so this must run on the fragment
        // before it is returned.
        if (showReminderBtn()) cameraFragment.showReminderBtn()

        // A new edit-bitmap instance is created from the crop type for each fragment, so no
        // instance is shared between builds.
        val editBitmapAction: IEditBitmapAction = (qrPageParameters.cropType).getEditBitmapActionNewInstance()
        cameraFragment.setCameraOutput(
                QrCameraHandler(activity,
                        editBitmapAction, qrPageParameters.compress,
                        qrPageParameters.requestUrlPath))
        // The target URL comes from host preferences, not from the page parameters. A null qrImage
        // is passed through as null instead of being wrapped in a drawable resource.
        cameraFragment.setQRPageUIDetails(
                QRPageUIDetails(
                        qrPageParameters.alternativeTitle,
                        qrPageParameters.verboseTitle,
                        qrPageParameters.mainBody,
                        qrPageParameters.secondaryBody,
                        qrPageParameters.buttonText,
                        GlassesOnHostPreferences.qrTargetUrl,
                        qrPageParameters.qrImage?.let { GlassesOnDrawableResource(it) }
                ))
        // A listener is registered only when actions exist. The array is fetched again and spread
        // into the listener's varargs.
        getCameraReadyActions()?.let {
            cameraFragment.addCameraReadyListener(OnCameraReadyGenericListener(*getCameraReadyActions()!!))
        }
        return cameraFragment
    }

    /**
     * Open so that subclasses can change how the verification fragment is assembled.
     */
    open fun buildCameraFragmentForVerification(
            activity: Activity,
            verificationPageParameters: VerificationPageParameters): Camera2Fragment {
        // The scale-down size is recorded in the shared singleton before the fragment and handler
        // are created. The same two values are also passed to the handler below.
        FrameScaleAndCropHolder.getInstance().setScaledSizeBeforeCrop(Size(
                verificationPageParameters.scale_down_resolution_width,
                verificationPageParameters.scale_down_resolution_height))

        val previewSize = getPreviewSize(verificationPageParameters)
        var cameraFragment = buildCameraFragment(
                verificationPageParameters, CameraPageType.VERIFY,
                previewSize.value1,
                previewSize.value2,
                previewSize.value1,
                previewSize.value2,
                verificationPageParameters.scanner_rect_width,
                verificationPageParameters.scanner_rect_height)


        // The only header is the SDK version. It is passed to the handler together with the page's
        // url.
        val headerMap = HashMap<String, Any?>()
        headerMap.put("version", GlassesOnSDKPreferences.version)

        // The handler is set up with chained calls that enable or disable face detection and set
        // the scale-down width and height.
        cameraFragment.setCameraOutput(
                VerifyCameraHandler(activity,
                        (verificationPageParameters.cropType).getEditBitmapActionNewInstance(),
                        verificationPageParameters.compress, verificationPageParameters.url, headerMap)
                        .shouldDetectFace(verificationPageParameters.isShouldDetectFace)
                        .setScaleDownWidth(verificationPageParameters.scale_down_resolution_width)
                        .setScaleDownHeight(verificationPageParameters.scale_down_resolution_height))
        getCameraReadyActions()?.let {
            cameraFragment.addCameraReadyListener(OnCameraReadyGenericListener(*getCameraReadyActions()!!))
        }
        return cameraFragment
    }

    fun buildCameraForCalibration(
            activity: Activity,
            deviceCalibrationPageParameters: DeviceCalibrationPageParameters): Camera2Fragment {
        val previewSize = getPreviewSize(deviceCalibrationPageParameters)
        // Unlike the other builders, the picture size here is the page's own requested resolution
        // rather than the adjusted preview size. For example, if the configuration adjusts
        // 1920x1080 to 1280x720, the preview uses 1280x720 while the picture size stays 1920x1080.
        var cameraFragment = buildCameraFragment(
                deviceCalibrationPageParameters, CameraPageType.DEVICE_CALIBRATION,
                previewSize.value1,
                previewSize.value2,
                deviceCalibrationPageParameters.previewResolutionWidth,
                deviceCalibrationPageParameters.previewResolutionHeight,
                deviceCalibrationPageParameters.scanner_rect_width,
                deviceCalibrationPageParameters.scanner_rect_height)

        // The handler receives the device calibration matrix actions from NextActionService, along
        // with the detection configuration, upload URL and calibration id.
        cameraFragment.setCameraOutput(
                DcMatrixCameraHandler(activity,
                        NextActionService.getInstance().getDeviceCalibrationMatrixActions(),
                        deviceCalibrationPageParameters.detectionConfiguration,
                        deviceCalibrationPageParameters.getUploadUrl(),
                        deviceCalibrationPageParameters.getCalibrationId()))
        // Only this builder starts the output listener, and it does so after the output has been
        // set.
        cameraFragment.startCameraOutputListener()
        getCameraReadyActions()?.let {
            cameraFragment.addCameraReadyListener(OnCameraReadyGenericListener(*getCameraReadyActions()!!))
        }
        return cameraFragment
    }

    /**
     * The surface holder dimensions become the preview size, the frame resize dimensions become
     * the picture size, and the scanner rectangle becomes the scanner size. Mode and focus are
     * copied from the page parameters.
     */
    private fun buildCameraFragment(
            pageParameters: CameraPageParameters,
            pageType: CameraPageType,
            surfaceHolderWidth: Int,
            surfaceHolderHeight: Int,
            frameResizeWidth: Int,
            frameResizeHeight: Int,
            scannerRectWidth: Int,
            scannerRectHeight: Int): Camera2Fragment {
        return Camera2Fragment.create(CameraParameters.Builder.create()
                .mode(pageParameters.cameraMode)
                .focus(pageParameters.focus)
                .previewSize(surfaceHolderWidth, surfaceHolderHeight)
                .pictureSize(frameResizeWidth, frameResizeHeight)
                .scannerSize(scannerRectWidth, scannerRectHeight), pageType)
    }

    /**
     * A null result means no camera-ready listener is added by any builder.
     */
    private fun getCameraReadyActions(): Array<BaseAction>? {
        return NextActionService.getInstance().getCameraReadyActions()
    }

    fun onCameraPermissionsDenied(activity: Activity) =
            NativeAlertsManager.get().showNoCameraAccess(activity)

    /**
     * Only the CAMERA permission is checked.
     */
    fun isCameraPermissionsGranted(context: Context): Boolean {
        return PermissionsHelper.get().checkAllPermissions(context,
                arrayOf(Manifest.permission.CAMERA))
    }

    fun askCameraPermissions(activity: Activity) {
        // The request uses request code 1.
        PermissionsHelper.get()
                .requestPermission(activity, arrayOf(Manifest.permission.CAMERA),
                        1)
    }

    fun stopVerticalObserver() =
            VerticalErrorHelper.getInstance().stopVerticalObserver()

    /**
     * True only when the SDK's current flow is face distance calibration.
     */
    fun isFaceDistanceCalibrationFlow(context: Context) =
            GlassesOnSDK.get(context).sdkFlow == GlassesOnSdkFlow.FACE_DISTANCE_CALIBRATION


    /**
     * Progress is shown first, then the pending tilt video upload request is run again through its
     * service.
     */
    fun onConnectivityResumedInTiltProcess() {
        ProgressManager.startProgress()
        TiltUploadVideoService.get().runRequest()
    }

}
