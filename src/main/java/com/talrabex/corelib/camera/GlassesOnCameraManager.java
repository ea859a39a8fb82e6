package com.talrabex.corelib.camera;

import android.Manifest;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrabex.cameralib.models.CameraMode;
import com.talrabex.cameralib.models.FocusMode;
import com.talrabex.cameralib.utils.FocusAndExposureUtils;
import com.talrabex.commons.logs.Logger;
import com.talrabex.commons.logs.exceptions.CameraSdkException;
import com.talrabex.commons.utils.ImageUtils;
import com.talrabex.corelib.actions.managers.ExposureActionSkipper;
import com.talrabex.corelib.camera.frames.data.CameraExtendedData;
import com.talrabex.corelib.camera.frames.data.CameraLensDistortionData;
import com.talrabex.corelib.camera.frames.data.CameraLensIntrinsicCalibrationData;
import com.talrabex.corelib.camera.listeners.CameraManagerListener;
import com.talrabex.corelib.camera.utils.CameraErrorHelper;
import com.talrabex.corelib.camera.utils.CameraTestHelper;
import com.talrabex.corelib.camera.utils.GlassesOnCameraFailureReason;
import com.talrabex.corelib.camera.utils.MobileOrientationService;
import com.talrabex.corelib.ui.abstractionlayer.ICameraView;
import com.talrabex.corelib.ui.views.CameraPreview;
import com.talrabex.corelib.utils.PermissionsHelper;
import com.talrabex.corelib.utils.ScaleAndRotateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * use Camera2 API
 */
public class GlassesOnCameraManager {

    // camera metadata extracted from mCameraCharacteristics
    private Float focalLength;
    private Float horizontalAngle;
    private Float verticalAngle;
    private Size maxPictureSize;

    private static String TAG = "GlassesOnCameraManager";

    private CameraPreview mCameraPreview;
    private CameraDevice mCameraDevice;
    private String mCameraId;
    private CameraCaptureSession mCaptureSession;
    private CaptureRequest.Builder mPreviewRequestBuilder;
    private CameraManager mCameraManager;
    private CameraCharacteristics mCameraCharacteristics;
    private StreamConfigurationMap mStreamConfigurationMap;
    private ImageReader mImageReader;
    private Size mPreviewSize;
    private Rect mCameraSensorRegion;
    private boolean mIsCameraClosed;

    private Handler mBackgroundHandler;
    private HandlerThread mBackgroundThread;
    private CameraManagerListener mCameraManagerListener;

    // Stores the maximum number of areas that the active camera can be focused on
    private Integer maxNumFocusAreas;
    // Stores the auto focus modes supported by the camera
    private int[] supportedFocusModes;

    // Area not set, reset the focus region to the default.
    // This MeteringRectangle is used to reset circle focus area back to default.
    private final MeteringRectangle[] FOCUS_REGION_RESET = FocusAndExposureUtils.getRegionsForFocusReset();

    /**
     * The {@link Semaphore} to prevent the app from exiting before closing the camera.
     */
    private Semaphore mCameraOpenCloseLock = new Semaphore(1);

    // stores the last focus state to report changes
    private Integer mAfState = null;

    // stores the last exposures state to report changes
    private Integer mAeState = null;

    /**
     * A {@link CameraCaptureSession.CaptureCallback} that reports focus and exposure state changes
     * and the focus distance of the capture results.
     * <p>
     * This is typically needed when a manual focus button is pressed, the user touches
     * the screen or a button sets the focus region and then the focus and exposure are locked
     */
    private CameraCaptureSession.CaptureCallback mCaptureCallback
            = new CameraCaptureSession.CaptureCallback() {


        private void process(CaptureResult result, boolean completed) {
            Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
            if (afState != null && (!afState.equals(mAfState))) {
                Logger.v(TAG, "processCaptureResult focus state changed from " + mAfState + " to " + afState);
                mAfState = afState;

                switch (afState) {
                    case CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED:
                        Logger.d(TAG, "processCaptureResult focus CONTROL_AF_STATE_FOCUSED_LOCKED Focus lock success");
                        mCameraManagerListener.onCameraFocusOperationDone(true);
                        break;

                    case CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED:
                        Logger.d(TAG, "processCaptureResult focus CONTROL_AF_STATE_PASSIVE_FOCUSED Focus continuous success");
                        mCameraManagerListener.onCameraFocusOperationDone(true);
                        break;

                    case CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED:
                        Logger.w(TAG, "processCaptureResult focus CONTROL_AF_STATE_NOT_FOCUSED_LOCKED Focus lock failure");
                        mCameraManagerListener.onCameraFocusOperationDone(false);
                        break;

                    case CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED:
                        Logger.w(TAG, "processCaptureResult focus CONTROL_AF_STATE_PASSIVE_UNFOCUSED Focus continuous failed");
                        break;
                }
            }

            Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
            if (aeState != null && (!aeState.equals(mAeState))) {
                Logger.v(TAG, "processCaptureResult exposure state changed from " + mAeState + " to " + aeState);
                mAeState = aeState;

                switch (aeState) {
                    case CameraMetadata.CONTROL_AE_STATE_INACTIVE:
                        Logger.d(TAG, "processCaptureResult exposure CONTROL_AE_STATE_INACTIVE exposure inactive");
                        break;
                    case CameraMetadata.CONTROL_AE_STATE_SEARCHING:
                        Logger.d(TAG, "processCaptureResult exposure CONTROL_AE_STATE_SEARCHING exposure started");
                        break;
                    case CameraMetadata.CONTROL_AE_STATE_CONVERGED:
                        Logger.d(TAG, "processCaptureResult exposure CONTROL_AE_STATE_CONVERGED exposure success");
                        ExposureActionSkipper.getInstance().onExecutedExposureAction();
                        break;
                    case CameraMetadata.CONTROL_AE_STATE_PRECAPTURE:
                        Logger.d(TAG, "processCaptureResult exposure CONTROL_AE_STATE_PRECAPTURE exposure started");
                        break;
                    case CameraMetadata.CONTROL_AE_STATE_LOCKED:
                        Logger.d(TAG, "processCaptureResult exposure CONTROL_AE_STATE_LOCKED exposure locked");
                        break;
                }
            }
        }

        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request,
                                        CaptureResult partialResult) {
            process(partialResult, false);
        }

        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
                                       TotalCaptureResult result) {
            if (result != null) {
                try {
                    // Unboxing into a primitive float throws if the key is absent from the result;
                    // the catch below then reports 0 as the focus distance.
                    float focusDistanceDiopters = result.get(CaptureResult.LENS_FOCUS_DISTANCE);

                    // in case of fixed-focus camera LENS_FOCUS_DISTANCE value is zero
                    if (focusDistanceDiopters != 0) {
                        // LENS_FOCUS_DISTANCE is in diopters (1/m), so 1000 / diopters gives
                        // millimeters: 2.5 diopters becomes 400 mm. A zero reading is skipped
                        // above, so this division never runs with a zero divisor.
                        mCameraManagerListener.onReceivedCameraFocusDistance(1000f / focusDistanceDiopters);
                    }
                } catch (Exception e) {
                    // A distance of 0 is the listener's signal that no focus distance could be
                    // read, the same value sent for a null result.
                    mCameraManagerListener.onReceivedCameraFocusDistance(0f);
                    Logger.d(TAG, "error retrieving LENS_FOCUS_DISTANCE");
                }

                process(result, true);
            } else {
                mCameraManagerListener.onReceivedCameraFocusDistance(0f);
            }
        }
    };

    /**
     * This is a callback object for the {@link CameraDevice}.
     */
    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {

        @Override
        public void onOpened(@NonNull CameraDevice cameraDevice) {
            Logger.d(TAG, "CameraLifecycle CameraDevice onOpened");
            // The lock is released when the device reports open or disconnected. closeCamera waits
            // on the same lock, so a close never overlaps an open that is still in progress.
            mCameraOpenCloseLock.release();
            mCameraDevice = cameraDevice;
            createCameraPreviewSession();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice cameraDevice) {
            Logger.d(TAG, "CameraDevice onDisconnected");
            // The device passed to this callback is stored only in onOpened, so a disconnect that
            // arrives before open releases the lock without closing anything here.
            releaseOpenCloseLock();
            if (mCameraDevice != null) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int error) {
            Logger.e(TAG, "CameraDevice onError error " + error, new CameraSdkException("CameraDevice onError error " + error));

            GlassesOnCameraFailureReason errReason;

            // if the camera device hit a fatal error, we can try re-opening it
            if (error == CameraDevice.StateCallback.ERROR_CAMERA_DEVICE) {
                errReason = GlassesOnCameraFailureReason.GENERAL_ERROR_REOPEN_CAMERA;
            } else {
                errReason = GlassesOnCameraFailureReason.GENERAL_ERROR_CAMERA_FAILURE;
            }
            handleCameraFailure(errReason);
        }

    };

    // *******************************************************************************
    // ************************************ Public methods ***************************
    // *******************************************************************************

    public GlassesOnCameraManager() {
    }

    /**
     * Values given here are replaced when openCamera runs initCameraInfo.
     */
    public GlassesOnCameraManager(Float focalLength, Float horizontalAngle, Float verticalAngle, int maxPictureResolutionWidth, int maxPictureResolutionHeight) {
        this.focalLength = focalLength;
        this.horizontalAngle = horizontalAngle;
        this.verticalAngle = verticalAngle;
        this.maxPictureSize = new Size(maxPictureResolutionWidth, maxPictureResolutionHeight);

    }

    /**
     * Open a new camera.
     * After the camera is created we need to attach an image reader using the function setOnImageAvailableListener
     *
     * @param cameraType mode front / back
     * @param pictureSize   resolution for the image reader frames
     * @param previewSize   resolution for the video streaming
     * @return the new camera
     */
    public static GlassesOnCameraManager openNewCamera(@NonNull Context context, @NonNull CameraManagerListener cameraManagerListener, @NonNull CameraPreview cameraPreview, @NonNull CameraMode cameraType, @NonNull Size pictureSize, @NonNull Size previewSize) {
        GlassesOnCameraManager newCamera = new GlassesOnCameraManager();
        newCamera.openCamera(context, cameraManagerListener, cameraPreview, cameraType, pictureSize, previewSize);
        return newCamera;
    }

    public void openCamera(@NonNull Context context, @NonNull CameraManagerListener cameraManagerListener, @NonNull CameraPreview cameraPreview, @NonNull CameraMode cameraType, @NonNull Size pictureSize, @NonNull Size previewSize) {

        Logger.d(TAG, "CameraLifecycle openCamera");

        mCameraManagerListener = cameraManagerListener;
        mCameraPreview = cameraPreview;
        mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

        try {
            // Every camera on the device is described and stored in the static list before this
            // camera is picked, so getAllCamerasOnDevice reflects the most recent open.
            initAllCamerasInfo(context);
            mCameraId = getCameraId(context, cameraType.getMode());
            Logger.d(TAG, "cameradataTest GLASSESON cameraID = " + mCameraId);
            if(mCameraId == null) {
                Logger.e(TAG, "openCamera no cameraId found, handle failure", new CameraSdkException("no cameraId found"));
                handleCameraFailure(GlassesOnCameraFailureReason.GENERAL_ERROR_CAMERA_FAILURE);
                return;
        }
            mCameraCharacteristics = mCameraManager.getCameraCharacteristics(mCameraId);

            // Stream configuration has to be loaded before initCameraInfo and
            // isPreviewSizeSupported, since both read mStreamConfigurationMap.
            setUpCameraOutputs(context, pictureSize, previewSize);
            initCameraInfo(mCameraCharacteristics);

            // The background thread is started before the size and permission checks. If either
            // check fails it keeps running until closeCamera stops it.
            startBackgroundThread();

            if (!isPreviewSizeSupported(previewSize)) {
                Logger.e(TAG, "openCamera called but preview size not supported", new CameraSdkException("resolution not supported"));
                // An unsupported size is reported straight to the listener without closing
                // anything, unlike the failures that go through handleCameraFailure.
                mCameraManagerListener.onCameraError(GlassesOnCameraFailureReason.RESOLUTION_NOT_SUPPORTED);
                return;
            }

            // check if we have the permission to use the camera if not notify the error to the operator
            if (!PermissionsHelper.get().checkAllPermissions(context, new String[]{Manifest.permission.CAMERA})) {
                Logger.e(TAG, "openCamera no camera permission found, handle failure", new CameraSdkException("no camera permission"));
                handleCameraFailure(GlassesOnCameraFailureReason.CAMERA_PERMISSION_REMOVED);
                return;
            }

            // open the camera; the lock is held until onOpened, onDisconnected or a failure releases it
            mCameraOpenCloseLock.acquire();
            try {
                mCameraManager.openCamera(mCameraId, mStateCallback, mBackgroundHandler);
            } catch (CameraAccessException | RuntimeException e) {
                mCameraOpenCloseLock.release();
                throw e;
            }
            // The closed flag is cleared once the open has been requested, without waiting for
            // onOpened.
            mIsCameraClosed = false;

        } catch (CameraAccessException e) {
            Logger.e(TAG, "openCamera error", new CameraSdkException("openCamera error", e));
        } catch (InterruptedException e) {
            Logger.w(TAG, "openCamera InterruptedException", e);
        }

    }

    private String getCameraId(@NonNull Context context, int cameraMode) throws CameraAccessException {
        CameraManager cameraManager = context.getSystemService(CameraManager.class);
        // The default of 1 means front and 2 means back; any other mode gives -1, and the search
        // is skipped and null is returned.
        int cameraModeValue = CameraCharacteristics.LENS_FACING_BACK;

        Logger.d(TAG, "cameradataTest GlassesOn cameraMode = " + cameraMode);

        switch (cameraMode) {
            case 1:
                cameraModeValue = CameraCharacteristics.LENS_FACING_FRONT;
                break;
            case 2:
                cameraModeValue = CameraCharacteristics.LENS_FACING_BACK;
                break;
            default:
                cameraModeValue = -1;
                break;
        }


        if (cameraModeValue != -1) {
            String[] cameraIds = cameraManager.getCameraIdList();
            for (String id : cameraIds) {
                try {
                    Logger.d(TAG, "cameradataTest GLASSESON cameraID = " + id);
                    CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(id);
                    Integer currCameraModeValue = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                    // The first camera facing the right way is used, in the order getCameraIdList
                    // returns them.
                    if (currCameraModeValue != null && currCameraModeValue == cameraModeValue) {
                        Logger.d(TAG, "getCameraId cameraMode return " + id);
                        return id;
                    }
                } catch (Exception ex) {
                    Logger.e(TAG, "getCameraId error checking cameraId " + id);
                }
            }
        }
        Logger.w(TAG, "getCameraId didn't find cameraId for cameraMode " + cameraMode + ", return null");
        return null;
    }

    /**
     * close camera.
     * Closes the capture session, the camera device, the image reader and the background thread.
     */
    public void closeCamera() {
        Logger.d(TAG, "closeCamera");

        CameraErrorHelper.get().saveCloseCameraStacktrace();
        try {
            // This blocks until any open in progress reaches onOpened or onDisconnected, so the
            // session and device are not torn down in the middle of opening.
            mCameraOpenCloseLock.acquire();

            if (mCaptureSession != null) {
                try {
                    mCaptureSession.close();
                } catch (Exception ex) {
                    Logger.w(TAG, "closeCamera mCaptureSession.close error", ex);
                }
                mCaptureSession = null;
            }
            if (mCameraDevice != null) {
                try {
                    mCameraDevice.close();
                } catch (Exception ex) {
                    Logger.w(TAG, "closeCamera mCameraDevice.close error", ex);
                }
                mCameraDevice = null;
            }
            if (mImageReader != null) {
                try {
                    mImageReader.close();
                } catch (Exception ex) {
                    Logger.w(TAG, "closeCamera mImageReader.close error", ex);
                }
                mImageReader = null;
            }
            // The thread stops last, after the session, device and reader are closed, since their
            // callbacks run on its handler.
            stopBackgroundThread();

        } catch (InterruptedException e) {
            Logger.w(TAG, "closeCamera InterruptedException", e);

        } finally {
            // The closed flag is set even when the wait is interrupted. startCameraWithParameters
            // checks this flag and then sends no more repeating requests.
            mIsCameraClosed = true;
            mCameraOpenCloseLock.release();
        }
    }

    /**
     * Handle the camera failure by closing the camera and notifying the listener
     * close has to be processed first, since the listener may re-open the camera if the error is solvable
     */
    private void handleCameraFailure(GlassesOnCameraFailureReason reason) {
        Logger.d(TAG, "handleCameraFailure closing camera");
        // The device is closed before the listener is told, because the listener may reopen the
        // camera in response to the error.
        closeCameraDeviceForFailure();
        mCameraManagerListener.onCameraError(reason);
    }

    private void releaseOpenCloseLock() {
        // Leaves a single permit, whether or not an open was holding the lock.
        mCameraOpenCloseLock.tryAcquire();
        mCameraOpenCloseLock.release();
    }

    private void closeCameraDeviceForFailure() {
        if (mCameraOpenCloseLock != null) {
            try {
                // Releases the lock held by an open in progress, leaving a single permit.
                releaseOpenCloseLock();
            } catch (Exception e) {
                Logger.e(TAG, "closeCameraDeviceForFailure mCameraOpenCloseLock.release error", e);
            }
        }
        if (mCameraDevice != null) {
            try {
                mCameraDevice.close();
            } catch (Exception e) {
                Logger.e(TAG, "closeCameraDeviceForFailure mCameraDevice.close error", e);
            }
        }
        mCameraDevice = null;
    }

    /**
     * Sets the listener to be called when a new image buffer is available from this ImageReader.
     * We need to call this method after the camera is opened.
     */
    public void setOnImageAvailableListener(@NonNull ImageReader.OnImageAvailableListener imageAvailableListener) {
        Logger.d(TAG, "CameraLifecycle setOnImageAvailableListener with " + ((imageAvailableListener == null) ? "null" : "listener"));
        if(mImageReader == null) {
            Logger.e(TAG, "setOnImageAvailableListener called but camera already closed", new CameraSdkException("setOnImageAvailableListener called but mImageReader is null, attached stacktrace of closeCamera", CameraErrorHelper.get().getCameraClosedStacktrace()));
        } else {
            mImageReader.setOnImageAvailableListener(imageAvailableListener, mBackgroundHandler);
        }
    }

    /*
     Check if the preview size is supported. Return False if the camera cannot use this resolution.
     */
    private boolean isPreviewSizeSupported(@NonNull Size previewSize) {
        // Supported sizes are matched by exact width and height; a size with the same area but
        // swapped sides does not match.
        List<Size> allSupportedPreviewSizesList = Arrays.asList(mStreamConfigurationMap.getOutputSizes(SurfaceTexture.class));

        if (allSupportedPreviewSizesList.contains(previewSize)) {
            Logger.d(TAG, "checkSupportedPreviewSize (" + previewSize.getWidth() + ", " + previewSize.getHeight() + ") supported");
            return true;
        }
        // getOutputSizes carries no promise that the first entry is the largest, so the size named
        // as the maximum in this message may not be.
        Size maximumSupportedSizeConfiguration = allSupportedPreviewSizesList.get(0);
        String receivedSizeStr = "(" + previewSize.getWidth() + ", " + previewSize.getHeight() + ")";
        CameraSdkException exception = new CameraSdkException("Received unsupported preview size " + receivedSizeStr + ", max supported is (" + maximumSupportedSizeConfiguration.getWidth() + ", " + maximumSupportedSizeConfiguration.getHeight() + ")");

        Logger.e(TAG, "checkSupportedPreviewSize " + receivedSizeStr + " not supported on device, reporting and showing error page", exception );

        return false;
    }

    public void setupFocusOnTouch(boolean enableSelfService, @NonNull ICameraView cameraView) {
        if(mCameraPreview == null) {
            Logger.w(TAG, "setupFocusOnTouch called but mCameraPreview is null, skipping");
            return;
        }
        if (enableSelfService) {
            mCameraPreview.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {

                    // get the tap coordinates scaled between 0 and 1
                    float x = e.getX() / mCameraPreview.getWidth();
                    float y = e.getY() / mCameraPreview.getHeight();
                    PointF selectedPoint = new PointF(x, y);

                    // rotate the point to match the camera sensor coordinates (starting point is left upper of the portrait screen)
                    PointF pointAfterRotation = ScaleAndRotateUtils.rotate90CounterClockwiseFraction(selectedPoint);

                    MeteringRectangle focusArea = FocusAndExposureUtils.getFocusRegionForPoint(mCameraCharacteristics, pointAfterRotation);
                    // A tap also moves the exposure region unless a focus distance or manual
                    // exposure is active.
                    lockCameraFocusOnRegion(focusArea, true);
                    updateFocusRegionIndicator(cameraView, focusArea, null);
                    return true;
                }
            });
        } else {
            mCameraPreview.setGestureListener(null);
        }
    }

    /**
     * set the camera flashlight activation state
     */
    public void setFlashlightActive(boolean activate) {
        int flashMode = activate ? CameraMetadata.FLASH_MODE_TORCH : CameraMetadata.FLASH_MODE_OFF;
        // This throws if no session was ever built. The flash change takes effect only through the
        // repeating request.
        mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, flashMode);
        startCameraWithParameters();
    }

    /**
     * check the flashlight activation state
     */
    public boolean isFlashlightActive() {
        // This also reads the builder, so calling it before the capture session exists throws.
        Integer mode = mPreviewRequestBuilder.get(CaptureRequest.FLASH_MODE);
        return ((mode != null) && (mode == CameraMetadata.FLASH_MODE_TORCH));
    }

    /**
     * return the rotation angle to apply to the frame from this camera.
     */
    public int getRotation(@NonNull CameraMode cameraMode, int deviceRotation) {
        return MobileOrientationService.getDegreeByRotateType(cameraMode.getRotationType(), deviceRotation, mCameraCharacteristics);
    }

    // *******************************************************************************
    // ************************************ Getters and setters **********************
    // *******************************************************************************

    public float getFocalLength() {
        // Unboxing throws if the no-argument constructor was used and openCamera has not yet
        // reached initCameraInfo.
        return focalLength;
    }

    public float getHorizontalAngle() {
        return horizontalAngle;
    }

    public float getVerticalAngle() {
        return verticalAngle;
    }

    public Size getMaxPictureSize() {
        return maxPictureSize;
    }

    public boolean isCameraClosed() {
        return mIsCameraClosed;
    }

    // *******************************************************************************
    // ************************************ Private methods **************************
    // *******************************************************************************

    /**
     * Create a new {@link CameraCaptureSession} for camera preview.
     * The session outputs to the preview surface and to the image reader.
     */
    private void createCameraPreviewSession() {
        try {

            if (null == mCameraDevice) {
                return;
            }

            // We configure the size of default buffer to be the size of camera preview we want.
            SurfaceTexture texture = mCameraPreview.getSurfaceTexture();
            // Without a surface texture no session is created, so onCameraOpened is never called
            // for this open.
            if (texture == null) {
                return;
            }

            // The default buffer is set before the Surface is created, so preview frames arrive at
            // the chosen preview size.
            texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());

            // This is the output Surface we need to start preview.
            Surface surface = new Surface(texture);

            // We set up a CaptureRequest.Builder with the output Surface.
            mPreviewRequestBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            mPreviewRequestBuilder.addTarget(surface);

            // the image reader is used to get the single frames from the camera
            mPreviewRequestBuilder.addTarget(mImageReader.getSurface());

            // create a capture session for camera preview
            mCameraDevice.createCaptureSession(Arrays.asList(surface, mImageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {

                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {
                            Logger.d(TAG, "CameraLifecycle onConfigured");
                            // The camera is already closed
                            if (mCameraDevice == null) {
                                return;
                            }

                            // When the session is ready, we start displaying the preview.
                            mCaptureSession = cameraCaptureSession;
                            // The first repeating request is sent here with continuous AF and AE
                            // and reset regions, before the listener learns the camera is open.
                            resetCameraFocusAndExposure(null);
                            Logger.i(TAG, "CameraCaptureSession.StateCallback onConfigured");
                            mCameraManagerListener.onCameraOpened();
                        }

                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                            Logger.e(TAG, "onConfigureFailed", new CameraSdkException("onConfigureFailed"));
                            handleCameraFailure(GlassesOnCameraFailureReason.GENERAL_ERROR_CAMERA_FAILURE);
                        }

                        @Override
                        public void onClosed(@NonNull CameraCaptureSession session) {
                            super.onClosed(session);
                            Logger.d(TAG, "CameraLifecycle onClosed");
                            // The capture session closing also quits the background thread.
                            // Running on that thread, it does not join; closeCamera joins it.
                            stopBackgroundThread();
                        }
                    }, mBackgroundHandler
            );
        } catch (CameraAccessException e) {
            Logger.e(TAG, "createCameraPreviewSession error", new CameraSdkException("createCameraPreviewSession error", e));
        }
    }

    private void initCameraInfo(@NonNull CameraCharacteristics cameraCharacteristics) {
        focalLength = getFocalLength(cameraCharacteristics);
        horizontalAngle = getFovHorizontalAngle(cameraCharacteristics);
        verticalAngle = getFovVerticalAngle(cameraCharacteristics);

        // save the focus characteristics of the camera
        supportedFocusModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        maxNumFocusAreas = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);

        // get max output resolution for the YUV frames
        maxPictureSize = Collections.max(
                Arrays.asList(mStreamConfigurationMap.getOutputSizes(ImageFormat.YUV_420_888)),
                new ImageUtils.CompareSizesByArea());
    }

    private float getMax(@NonNull float[] values) {
        // The start value of -1 is below any real focal length. An empty array returns -1, but
        // getFocalLength only calls this with a non-empty array.
        float max = -1f;
        for (int j = 0; j < values.length; j++)
            if (values[j] > max)
                max = values[j];
        return max;
    }

    /**
     * Sets up member variables related to camera.
     * We choose the resolution for the Picture and for the video stream.
     */
    private void setUpCameraOutputs(@NonNull Context context, @NonNull Size pictureSize, @NonNull Size previewSize) {

        mStreamConfigurationMap = mCameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

        // image reader for the camera frames
        mImageReader = ImageReader.newInstance(pictureSize.getWidth(), pictureSize.getHeight(), ImageFormat.YUV_420_888, 1);
        mPreviewSize = previewSize;
        mCameraSensorRegion = FocusAndExposureUtils.getCameraSensorCompleteRegion(mCameraCharacteristics);
    }

    /**
     * Starts a background thread and its {@link Handler}.
     */
    private void startBackgroundThread() {
        Logger.d(TAG, "startBackgroundThread");
        mBackgroundThread = new HandlerThread("CameraBackground");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    /**
     * Stops the background thread and its {@link Handler}.
     */
    private void stopBackgroundThread() {
        Logger.d(TAG, "stopBackgroundThread");
        HandlerThread backgroundThread = mBackgroundThread;
        if (backgroundThread != null) {
            backgroundThread.quitSafely();
            if (Thread.currentThread() == backgroundThread) {
                return;
            }
            try {
                backgroundThread.join();
                mBackgroundThread = null;
                mBackgroundHandler = null;
            } catch (InterruptedException e) {
                Logger.w(TAG, "stopBackgroundThread error", e);
            }
        }
    }


    /**
     * Set focus and exposure method.
     * In order to set an Area Focus, you must set the weight different to zero and you must define an Area different to (0,0)
     *
     * @param focusMode FocusMode
     * @param pointToFocus coordinates to focus. Receiving a PointF with focused point coordinates refered to the landscape orientation. Ex: x is aligned to the height of the screen (not the wight!), y to the wight of the screen.
     */
    public void changeFocus(@NonNull FocusMode focusMode, PointF pointToFocus, float focusDistanceMeters, @NonNull ICameraView cameraView) {
        Logger.d(TAG, "changeFocus");
        if (mCameraDevice == null) {
            return;
        }
        switch (focusMode) {
            case MANUAL:
                Logger.d(TAG, "setCameraFocus MANUAL");
                MeteringRectangle focusArea = setFocusAndExposureScreenCenter();
                updateFocusRegionIndicator(cameraView, focusArea, null);
                cameraView.markManualFocusLocked();
                break;
            case CONTINUOUS:
                if(mPreviewRequestBuilder == null) {
                    //Avoid null pointer exception for mPreviewRequestBuilder
                    return;
                }
                // set the flag to disable the focus set by distance
                CameraTestHelper.get().setSetFocusDistance(false);
                Logger.d(TAG, "setCameraFocus CONTINUOUS");
                resetCameraFocusAndExposure(cameraView);
                break;
            case AREA:
                Logger.d(TAG, "setCameraFocus AREA");

                // set code here for area. pointToFocus is the focus area
                if (pointToFocus != null && maxNumFocusAreas > 0) {
                    // The offset of 0.02 is taken from x because the point is in landscape
                    // coordinates, where x runs along the screen height.
                    PointF elevatedPoint = new PointF(pointToFocus.x - 0.02f,
                                    pointToFocus.y);
                    Logger.d(TAG, "setCameraFocus AREA adding offset to elevate focus region, landscape point from server: (" + pointToFocus.x + ", " + pointToFocus.y + ") after" +
                            " elevation: (" + elevatedPoint.x + ", " + elevatedPoint.y + ")");
                    MeteringRectangle focusRegionArea = setFocusArea(elevatedPoint);
                    // The indicator is placed from the point as received, not the shifted point,
                    // so it shows where the point actually was.
                    updateFocusRegionIndicator(cameraView, focusRegionArea, pointToFocus);
                }

                break;
            case DISTANCE:
                Logger.d(TAG, "setCameraFocus DISTANCE");
                if(mPreviewRequestBuilder == null) {
                    //Avoid null pointer exception for mPreviewRequestBuilder
                    return;
                }
                // set the flag to avoid resetting the focus back to center
                CameraTestHelper.get().setSetFocusDistance(true);
                setFocusByDistance(focusDistanceMeters);
                break;
        }
    }

    /**
     * Set the camera focus distance using the property LENS_FOCUS_DISTANCE
     *
     * @param focusDistanceMeters the focus distance to set
     */
    public void setFocusByDistance(float focusDistanceMeters) {
        Logger.d(TAG, "setFocusByDistance " + focusDistanceMeters);

        // set the auto focus mode
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_OFF);
        // set the focus distance
        mPreviewRequestBuilder.set(CaptureRequest.LENS_FOCUS_DISTANCE, 1.0f / focusDistanceMeters);

        startCameraWithParameters();
    }

    public Float getFocusDistanceMeters() {
       // get the current preview request from when it was initialized or the camera request was sent
       if(mPreviewRequestBuilder == null) {
           return null;
       }

        // The reverse of setFocusByDistance: 2.0 diopters gives 0.5 m. A stored distance of 0
        // diopters gives infinity, and an unset key throws on unboxing.
        return 1.0f / mPreviewRequestBuilder.get(CaptureRequest.LENS_FOCUS_DISTANCE);
    }

    /**
     * Return the range of the camera focus distance
     * returns a range in meters, or null if the driver doesn't support focus distances
     *
     * @return distance range
     */
    public Range<Float> getCameraFocusDistanceRange() {
        Integer calibration = mCameraCharacteristics.get(CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION);

        // A null calibration is unboxed here and throws.
        if (calibration == CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION_UNCALIBRATED) {
            return null;
        }

        float minDiopter = mCameraCharacteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
        float hyperfocalDiopter = mCameraCharacteristics.get(CameraCharacteristics.LENS_INFO_HYPERFOCAL_DISTANCE);

        // we want to return in meters not diopeters, so let's invert the ranges
        Range<Float> distanceRange = new Range<>(
                1.0f / minDiopter,
                1.0f / hyperfocalDiopter
        );

        return distanceRange;
    }

    /**
     * Increase or decrease the exposure,
     * increase if compensationFraction is positive, decrease if it's negative
     */
    public void changeExposure(float compensationFraction) {

        // get the latest exposure value
        int currentExposureStep = mPreviewRequestBuilder.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION);
        float currentExposureFraction = FocusAndExposureUtils.exposureStepToFraction(mCameraCharacteristics, currentExposureStep);
        float newCompensationFraction = currentExposureFraction + compensationFraction;
        int newCompensationStep = FocusAndExposureUtils.exposureFractionToStep(mCameraCharacteristics, newCompensationFraction);

        Logger.d(TAG, "changeCompensationExposure from [fraction " + currentExposureFraction + " step " + currentExposureStep + "] to [fraction " + newCompensationFraction + " step " + newCompensationStep + "]");

        // The second argument has no effect inside setCameraExposure.
        setCameraExposure(newCompensationStep, true);
    }

    // get the current preview request from when it was initialized or the camera request was sent
    public float getExposureFraction() {
        if(mPreviewRequestBuilder == null) {
            //Avoid null pointer exception for mPreviewRequestBuilder
            return 0f;
        }
        // This unboxes the compensation value the same way, and throws if it is unset.
        int currentExposureStep = mPreviewRequestBuilder.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION);
        float currentExposureFraction = FocusAndExposureUtils.exposureStepToFraction(mCameraCharacteristics, currentExposureStep);
        return currentExposureFraction;
    }

    /**
     * Set {@code CaptureRequest.CONTROL_AF_REGIONS} for the preview request builder to lock the focus to an area.
     *
     * @param normalizedPoint the center location to focus on, in a normalized range of (0,0) to (1,1)
     */
    private MeteringRectangle setFocusArea(PointF normalizedPoint) {
        Logger.d(TAG, "setFocusArea lock AutoFocus on region for point (" + normalizedPoint.x + ", " + normalizedPoint.y + ")");
        MeteringRectangle focusRegion = FocusAndExposureUtils.getFocusRegionForAreaFocus(mCameraCharacteristics, normalizedPoint);
        lockCameraFocusOnRegion(focusRegion, false);
        return focusRegion;
    }

    private MeteringRectangle setFocusAndExposureScreenCenter() {
        Logger.d(TAG, "setFocusScreenCenter lock AutoFocus on center region");
        // get the region in the center of the camera sensor
        MeteringRectangle focusRegion = FocusAndExposureUtils.getFocusRegionForCenter(mCameraCharacteristics);
        lockCameraFocusOnRegion(focusRegion, false);
        return focusRegion;
    }

    /**
     * lock the focus directly on a passed focus area
     */
    private void lockCameraFocusOnRegion(MeteringRectangle focusRegion, boolean updateExposureRegion) {
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
        MeteringRectangle[] focusRegionWithWeight = {focusRegion};
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, focusRegionWithWeight);

        // The exposure region follows the focus region only if requested and neither a focus
        // distance nor manual exposure is in effect.
        if (updateExposureRegion && !CameraTestHelper.get().isFocusSetOrManualExposure()) {
            // update auto exposure if requested
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, focusRegionWithWeight);
        }
        // Trigger the auto focus on the region.
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
        // Tell #mCaptureCallback to wait for the lock.
        startCameraWithParametersSingleFrame();
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        startCameraWithParameters();
    }

    /**
     * Reset the exposure and the focus. Must be called when we want to return focus to the center of the screen
     */
    private void resetCameraFocusAndExposure(ICameraView cameraView) {
        Logger.d(TAG, "resetCameraFocusAndExposure");
        // Set continuous auto exposure mode and continuous auto focus mode, and reset the
        // metering regions. These are the default values for display operation, so resume the
        // repeating request with them.
        if (!CameraTestHelper.get().isFocusSetOrManualExposure()) {
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
            // Reset the focus to CONTROL_AF_MODE_CONTINUOUS_PICTURE
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        }

        // The AF region is reset every time, while the AE region reset is skipped under the same
        // condition as the modes.
        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, FOCUS_REGION_RESET);
        if (!CameraTestHelper.get().isFocusSetOrManualExposure()) {
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, FOCUS_REGION_RESET);
        }
        // start camera with stored parameters
        startCameraWithParameters();

        if(cameraView != null) {
            cameraView.hideFocusAreaIndicator();
        }
    }

    /**
     * If the manual exposure is not active, set auto exposure on the center region, then send a new camera request to the camera
     */
    public void setCameraExposureToCenter() {
        Logger.d(TAG, "setCameraExposureToCenter");

        if (!CameraTestHelper.get().isManualExposure()) {
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);

            // set the center metering rectangle for AE
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS,
                    new MeteringRectangle[]{FocusAndExposureUtils.getFocusRegionForCenter(mCameraCharacteristics)});

        }
        // start camera with stored parameters
        startCameraWithParameters();
    }

    /**
     * Set the exposure compensation step and apply it to the camera
     */
    private void setCameraExposure(int compensationStep, boolean setExposureManual) {
        Logger.d(TAG, "setCameraExposure [" + compensationStep + "]");

        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, compensationStep);

        // start camera with stored parameters
        startCameraWithParameters();
    }

    /**
     * Utility to apply current parameters to the repeating preview mode
     */
    private void startCameraWithParameters() {

        // Requests sent after closeCamera are dropped and logged, so setters called late only
        // change the builder.
        if (mCaptureSession == null || isCameraClosed()) {
            Logger.e(TAG, "startCameraWithParameters but camera is closed, skipping", new CameraSdkException("startCameraWithParameters but mCaptureSession is null or not reprocessable, attached stacktrace of closeCamera", CameraErrorHelper.get().getCameraClosedStacktrace()));
            return;
        }

        try {
            // The request is sent on the background handler. If closeCamera has already set the
            // handler to null, the callbacks run on the calling thread's looper.
            mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), mCaptureCallback, mBackgroundHandler);
        } catch (CameraAccessException e) {
            Logger.e(TAG, "startCameraWithParameters CameraAccessException error", e);
        } catch (IllegalArgumentException e) {
            Logger.e(TAG, "startCameraWithParametersSingleFrame IllegalArgumentException error", e);
        } catch (IllegalStateException e) { // catch also IllegalStateException error appear when mCaptureSession.setRepeatingRequest is called when the camera is already closed
            Logger.e(TAG, "startCameraWithParametersSingleFrame IllegalStateException error", e);
        }
    }

    /**
     * Send a single capture request with the current parameters
     */
    private void startCameraWithParametersSingleFrame() {
        // Unlike startCameraWithParameters, this does not check the closed flag.
        if (mCaptureSession == null) {
            Logger.e(TAG, "startCameraWithParametersSingleFrame but camera is closed, skipping", new CameraSdkException("startCameraWithParameters but mCaptureSession or mCameraDevice null, attached stacktrace of closeCamera", CameraErrorHelper.get().getCameraClosedStacktrace()));
            return;
        }
        try {
            // send a single request and listen with the callback if focusing or locking is done
            mCaptureSession.capture(mPreviewRequestBuilder.build(), mCaptureCallback, mBackgroundHandler);
        } catch (CameraAccessException e) {
            Logger.e(TAG, "startCameraWithParametersSingleFrame CameraAccessException error", e);
        } catch (IllegalArgumentException e) {
            Logger.e(TAG, "startCameraWithParametersSingleFrame IllegalArgumentException error", e);
        } catch (IllegalStateException e) {
            Logger.e(TAG, "startCameraWithParametersSingleFrame IllegalStateException error", e);
        }
    }

    /**
     * helper method to updateFocusIndicator
     *
     */
    private void updateFocusRegionIndicator(ICameraView cameraView, MeteringRectangle area, @Nullable PointF pointToFocus) {

        // skip updateFocusIndicator if showing the focus area is disabled
        if(!CameraTestHelper.get().isShowFocusArea()) {
            return;
        }

        // rotate focusCoordinatesLandscape clockwise by 90 degrees
        // sizes of camera sensor space are specified in landscape mode so we switch screen width and height
        Rect rotatedArea = ScaleAndRotateUtils.rotate90ClockwiseAndScale(area.getRect(),
                new Size(mCameraSensorRegion.width(), mCameraSensorRegion.height()),
                new Size(mCameraPreview.getWidth(), mCameraPreview.getHeight()));

        Logger.d(TAG, "updateFocusIndicator rect rotated properly: " + rotatedArea.flattenToString());

        if (pointToFocus != null) {
            // convert normalized point to one compatible with UI, do not adapt to elevate point
            Point uiPoint = convertScaledCameraPointToUi(pointToFocus);
            cameraView.showFocusAreaIndicator(rotatedArea, uiPoint);
        } else {
            cameraView.showFocusAreaIndicator(rotatedArea);
        }
    }

    /**
     * Convert point from camera space (range 0->1, 0->1) to UI space (preview dimensions)
     */
    private Point convertScaledCameraPointToUi(@NonNull PointF scaledCameraPoint) {
        // This undoes the counter-clockwise rotation used for taps, taking a landscape camera
        // point back to portrait UI pixels before scaling.
        PointF pointAfterRotation = ScaleAndRotateUtils.rotate90ClockwiseFraction(scaledCameraPoint);
        int uiX = (int) (pointAfterRotation.x * mCameraPreview.getWidth());
        int uiY = (int) (pointAfterRotation.y * mCameraPreview.getHeight());
        return new Point(uiX, uiY);
    }

    // *******************************************************************************
    // ************************************ camera characteristics *******************
    // *******************************************************************************
    private static ArrayList<CameraExtendedData> allCamerasOnDevice;

    /**
     * Initialize the Camera2 APIs with the camera info we need
     */
    private void initAllCamerasInfo(@NonNull Context context) throws CameraAccessException {

        CameraExtendedData cameraInfo;
        allCamerasOnDevice = new ArrayList<>();
        CameraManager cameraManager = context.getSystemService(CameraManager.class);
        String[] cameraIds = cameraManager.getCameraIdList();

        for (String id : cameraIds) {

            try {

                cameraInfo = new CameraExtendedData();
                CameraCharacteristics c = cameraManager.getCameraCharacteristics(id);

                Integer currCameraModeValue = c.get(CameraCharacteristics.LENS_FACING);
                cameraInfo.setCameraId(id);

                if(currCameraModeValue != null) {
                    cameraInfo.setLabel(currCameraModeValue);
                }

                SizeF size = getSensorSize(c);
                if (null != size) {
                    cameraInfo.setSensorWidth(size.getWidth());
                    cameraInfo.setSensorHeight(size.getHeight());
                }

                cameraInfo.setFocalLength(getFocalLength(c));
                cameraInfo.setFovHorizontal(getFovHorizontalAngle(c));
                cameraInfo.setFovVertical(getFovVerticalAngle(c));
                int[] modes = c.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);

                boolean autoFocusAvailable = false;

                if (modes != null) {
                    // Only CONTROL_AF_MODE_AUTO counts here; a camera with only continuous AF
                    // modes is recorded as having no auto focus.
                    for (int i = 0; i < modes.length && !autoFocusAvailable; i++) {
                        if (modes[i] == CameraCharacteristics.CONTROL_AF_MODE_AUTO) {
                            autoFocusAvailable = true;
                        }
                    }
                }

                cameraInfo.setAutoFocus(autoFocusAvailable);

                Rect sensorSize = c.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                if (null != sensorSize) {
                    cameraInfo.setResolutionWidth(sensorSize.width());
                    cameraInfo.setResolutionHeight(sensorSize.height());
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    float[] distortion = c.get(CameraCharacteristics.LENS_DISTORTION);
                    // The distortion array is used only when it has exactly five values: three
                    // radial followed by two tangential coefficients.
                    if (null != distortion && distortion.length == 5) {
                        CameraLensDistortionData s = new CameraLensDistortionData();
                        s.setRadialDistortion1(distortion[0]);
                        s.setRadialDistortion2(distortion[1]);
                        s.setRadialDistortion3(distortion[2]);
                        s.setTangentialDistortion1(distortion[3]);
                        s.setTangentialDistortion2(distortion[4]);
                        cameraInfo.setLensDistortionData(s);
                    }
                }

                float[] intrinsicCalibration = c.get(CameraCharacteristics.LENS_INTRINSIC_CALIBRATION);
                // Intrinsic calibration is likewise used only with five values, in the order of
                // the five setters below.
                if (null != intrinsicCalibration && intrinsicCalibration.length == 5) {
                    CameraLensIntrinsicCalibrationData s = new CameraLensIntrinsicCalibrationData();
                    s.setFocalLenHorizontal(intrinsicCalibration[0]);
                    s.setFocalLenVertical(intrinsicCalibration[1]);
                    s.setOpticalAxisHorizontal(intrinsicCalibration[2]);
                    s.setOpticalAxisVertical(intrinsicCalibration[3]);
                    s.setSensorPlane(intrinsicCalibration[4]);
                    cameraInfo.setLensIntrinsicCalibrationData(s);
                }

                allCamerasOnDevice.add(cameraInfo);
            } catch (Exception e) {
                Logger.e(TAG, "findAllCamerasInTheDevice Error:", e);
            }
        }
    }

    public static ArrayList<CameraExtendedData> getAllCamerasOnDevice(){
        return allCamerasOnDevice;
    }

    private SizeF getSensorSize(@NonNull CameraCharacteristics cameraCharacteristics) {
        return cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
    }

    private float getFovVerticalAngle(@NonNull CameraCharacteristics cameraCharacteristics) {

        float focalLength = getFocalLength(cameraCharacteristics);
        SizeF size = getSensorSize(cameraCharacteristics);
        if (0 != focalLength) {
            // Field of view from sensor size and focal length: 2 * atan(h / (2f)), converted to
            // degrees. A 3.6 mm sensor height with a 4 mm focal length gives 2 * atan(0.45), about
            // 48.5 degrees. The sensor size is not null-checked here.
            return (float) (180 * 2 * (Math.atan((size.getHeight() / (2 * focalLength)))) / Math.PI);
        } else {
            // With no focal length reported, a fixed fallback angle is returned in place of a
            // computed one.
            return 63.02536f;
        }
    }

    private float getFovHorizontalAngle(@NonNull CameraCharacteristics cameraCharacteristics) {

        float focalLength = getFocalLength(cameraCharacteristics);
        SizeF size = getSensorSize(cameraCharacteristics);
        if (0 != focalLength) {
            // Same formula as the vertical angle, using the sensor width.
            return (float) (180 * 2 * (Math.atan((size.getWidth() / (2 * focalLength)))) / Math.PI);
        } else {
            return 63.02536f;
        }
    }

    private float getFocalLength(@NonNull CameraCharacteristics cameraCharacteristics) {
        float[] floats = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        if (null != floats && floats.length > 0) {
            // When several focal lengths are listed, the longest one is used.
            return getMax(floats);
        } else {
            // Zero means no focal length is known; the FOV getters check for it and use their
            // fallback angle.
            return 0f;
        }
    }
}
