/*
 * Runs a multi-position camera calibration. Once marker data is set, each camera frame goes
 * through a marker detector. When every marker is seen in ten consecutive frames, that position's
 * frame is saved, the next position's action runs and counting starts over. The first completed
 * position also switches the camera to manual focus and waits for the focus outcome before
 * advancing. After the last position's frame has been saved, the frames are uploaded one request
 * at a time, and each server reply either asks for the next frame or returns the actions that end
 * the flow. The frame listener, the save callback and the focus callback share the index and
 * counters, and reset() clears them.
 */
package com.talrabex.corelib.devicecalibration.camera;

import android.app.Activity;
import android.widget.Toast;

import com.talrabex.cameralib.models.FocusMode;
import com.talrabex.commons.logs.Logger;
import com.talrabex.commons.logs.exceptions.GeneralSdkException;
import com.talrabex.commons.managers.CoroutineJavaMigrationHandler;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.actions.NextActionService;
import com.talrabex.corelib.actions.models.DeviceCalibrationV2MatrixDrawMarkersAction;
import com.talrabex.corelib.actions.models.SendNextImageAction;
import com.talrabex.corelib.camera.frames.controllers.ICameraHandler;
import com.talrabex.corelib.camera.frames.data.GenerateDataForRequest;
import com.talrabex.corelib.camera.frames.data.RequestData;
import com.talrabex.corelib.camera.frames.data.RotationConvention;
import com.talrabex.corelib.camera.model.CameraParameters;
import com.talrabex.corelib.camera.output.IFrameListener;
import com.talrabex.corelib.devicecalibration.DcFramesHolder;
import com.talrabex.corelib.devicecalibration.detector.MarkersDetector;
import com.talrabex.corelib.devicecalibration.model.DeviceCalibrationV2DetectionConfiguration;
import com.talrabex.corelib.devicecalibration.model.MarkerRingInfo;
import com.talrabex.corelib.sdk.analytics.MixpanelSDK;
import com.talrabex.corelib.sdk.analytics.models.MixpanelCategory;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType;
import com.talrabex.corelib.sensor.SensorManager;
import com.talrabex.corelib.server.usecases.DeviceCalibrationMatrixUseCase;
import com.talrabex.corelib.ui.abstractionlayer.ICameraContainer;
import com.talrabex.corelib.ui.abstractionlayer.IShowCheckMarkView;
import com.talrabex.corelib.ui.abstractionlayer.IShowLoadingView;
import com.talrabex.corelib.ui.managers.NativeAlertsManager;
import com.talrabex.sound_manager.managers.SoundPlayer;

import java.util.HashMap;

public class DcMatrixCameraHandler implements ICameraHandler {
    private static final String TAG = "DcMatrixCameraHandler";


    /**
     * One action per calibration position, in order, indexed by mCurrentPositionDetectedIndex.
     * Each entry is cast to DeviceCalibrationV2MatrixDrawMarkersAction to read its position key,
     * so an entry of another type throws ClassCastException.
     */
    private BaseAction[] markerPositionActions;
    private Activity mActivity;

    private final DeviceCalibrationV2DetectionConfiguration detectionConfiguration;
    /**
     * Per-marker detection flags, reused for every frame. They are passed to the detector and then
     * to the camera view, and a frame counts only when all of them are true.
     */
    private boolean[] mDetectionResults = new boolean[4];

    /**
     * Consecutive frames with all markers found that a position needs. A single miss resets the
     * count, so 9 hits, then a miss, then 10 hits accepts the position on the 20th frame.
     */
    private static final int REQUIRED_FRAMES_FOR_DETECTION = 10;
    /**
     * Position currently being detected; only proceedToNextPosition and reset change it.
     */
    private int mCurrentPositionDetectedIndex = 0;
    private DcFramesHolder framesHolder;
    /**
     * Number of frames whose asynchronous save has finished; compared with the action count to
     * decide when uploading starts.
     */
    private int positionsSavedCounter = 0;
    private int mDetectedFramesForPositionCounter = 0;
    private MarkerRingInfo[] mMarkersInfo;
    private int mMarkerRingDiameterPx;
    private String uploadUrl;
    private String calibrationId;

    /**
     * uploadUrl and calibrationId are forwarded unchanged to every upload request.
     */
    public DcMatrixCameraHandler(Activity activity, BaseAction[] actions, DeviceCalibrationV2DetectionConfiguration detectionConfig, String uploadUrl, String calibrationId) {
        this.mActivity = activity;
        this.markerPositionActions = actions;
        this.detectionConfiguration = detectionConfig;
        this.framesHolder = new DcFramesHolder(activity);
        this.uploadUrl = uploadUrl;
        this.calibrationId = calibrationId;
    }
    
    /**
     * Must run before frames are processed, since the listener drops frames while mMarkersInfo is
     * null. It also clears the consecutive-frame count and resumes camera output so detection
     * restarts for the new markers.
     */
    public void setMarkersData(MarkerRingInfo[] markersInfo, int markerRingDiameterPx) {
        mMarkersInfo = markersInfo;
        mMarkerRingDiameterPx = markerRingDiameterPx;
        mDetectedFramesForPositionCounter = 0;
        ((ICameraContainer) mActivity).getCameraFunctionalityWrapper().getCameraOutput().resume();
    }

    @Override
    public IFrameListener getFrameListener() {
        return new IFrameListener() {
            @Override
            public void onCameraDataRead(byte[] imageData, CameraParameters cameraData) {
                // Returns without calling resume, unlike every other path in this listener.
                if (mMarkersInfo == null) {
                    Logger.w(TAG, "onCameraDataRead called before setMarkersData, aborting");
                    return;
                }

                MarkersDetector.getInstance(detectionConfiguration).checkIfMarkersDetected(
                        imageData,
                        cameraData.getPictureSize().getWidth(),
                        cameraData.getPictureSize().getHeight(),
                        mMarkerRingDiameterPx,
                        mMarkersInfo,
                        mDetectionResults);


                ((ICameraContainer)mActivity).getCameraView().updateMarkersDetectionIndication(mDetectionResults);


                // Output is resumed after each frame that doesn't complete a position. The
                // completing frame skips resume, and capture continues only when
                // proceedToNextPosition resumes it.
                if (checkResults(mDetectionResults)) {
                    mDetectedFramesForPositionCounter++;
                    if (mDetectedFramesForPositionCounter >= REQUIRED_FRAMES_FOR_DETECTION) {
                            onMarkersPositionDetected(imageData, cameraData);
                    }
                    else {
                        ((ICameraContainer)mActivity).getCameraFunctionalityWrapper().getCameraOutput().resume();
                    }
                } else {
                    // Counting needs consecutive frames, so any frame missing a marker starts it
                    // over.
                    mDetectedFramesForPositionCounter = 0;
                    ((ICameraContainer)mActivity).getCameraFunctionalityWrapper().getCameraOutput().resume();
                }
            }
        };
    }




    private void onMarkersPositionDetected(byte[] imageData, CameraParameters cameraData) {
        Logger.d(TAG, "onMarkersDetected position " + (mCurrentPositionDetectedIndex + 1));
        // The key names this position in analytics, in the saved frame and later as the upload
        // request id.
        String positionKey =  ((DeviceCalibrationV2MatrixDrawMarkersAction) markerPositionActions[mCurrentPositionDetectedIndex]).getPositionKey();
        MixpanelSDK.INSTANCE.trackEvent("system mobile device_calibration matrix " + positionKey + " matched", "device_calibration", MixpanelEventType.SYSTEM, MixpanelCategory.GOOD);

            // Built from the frame that reached the required count, with sensor readings taken at
            // this moment.
            RequestData data = generateCameraData(imageData, cameraData);

            framesHolder.saveFrame(
                data,
                mCurrentPositionDetectedIndex,
                positionKey,
                new DcFramesHolder.OnFrameSaverFinishListener() {
                    @Override
                    public void onFrameSaved() {
                            positionsSavedCounter++;
                            Logger.d(TAG, "onFrameSaved position " +positionsSavedCounter );
                            // Saves finish asynchronously, so the upload starts only from a
                            // callback that finds the index on the last position and every
                            // position saved; with 3 actions that is index 2 and a count of 3. The
                            // triggering position's key is uploaded first.
                            if (mCurrentPositionDetectedIndex >= markerPositionActions.length - 1 && positionsSavedCounter >= markerPositionActions.length) {
                                Logger.d(TAG, "onFrameSaved last frame, sending upload request");
                                HashMap<String,RequestData> cameraDataHashMap = framesHolder.getCameraDataHashMap();
                                // A copy is passed because the upload removes entries as requests
                                // succeed, which leaves the holder's own map unchanged.
                                sendFramesRecursive(positionKey, new HashMap<>(cameraDataHashMap));
                            }
                    }
                });

        // After the first position the camera switches to manual focus, and advancing waits until
        // focus succeeds, fails or times out.
        if (mCurrentPositionDetectedIndex == 0) {
            ((ICameraContainer) mActivity).getCameraFunctionalityWrapper()
                    .changeCameraParameters(CameraParameters.Builder.create()
                            .focus(FocusMode.MANUAL, new CameraParameters.FocusListener() {
                                // More than one focus callback may fire. Without this flag, a late
                                // timeout after a success would advance the index a second time
                                // and skip a position.
                                private boolean alreadyProceededToNextPositionAfterFocus = false;

                                @Override
                                public void onFocusSuccess() {
                                    Logger.d(TAG, "onMarkersDetected onFocusSuccess");
                                    proceedAfterFocus();
                                }

                                @Override
                                public void onFocusFail(Throwable cause) {
                                    Logger.e(TAG, "onMarkersDetected lockFocus failed", cause);
                                    proceedAfterFocus();
                                }

                                @Override
                                public void onFocusTimeout() {
                                    Logger.e(TAG, "onMarkersDetected lockFocus timeout");
                                    proceedAfterFocus();
                                }

                                private synchronized void proceedAfterFocus() {
                                    if (!alreadyProceededToNextPositionAfterFocus) {
                                        proceedToNextPosition(mActivity);
                                        alreadyProceededToNextPositionAfterFocus = true;
                                    }
                                }
                            })
                    );
        } else if (mCurrentPositionDetectedIndex >= markerPositionActions.length - 1) {
            Logger.d(TAG, "onMarkersDetected detected last position, closing camera");
            SoundPlayer.INSTANCE.clearSoundManager(true, false);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((ICameraContainer)mActivity).getCameraView().hideDeviceCalibrationMarkersRings();
                    ((IShowLoadingView) mActivity).showLoading(null);
                }
            });
        } else {
            proceedToNextPosition(mActivity);
        }
    }


    /**
     * Uploads the frame stored under requestId, and on a SendNextImageAction reply removes that
     * entry and recurses with another key from the map. Returns quietly on a null or empty map; a
     * missing key is logged and ends the chain.
     */
    private void sendFramesRecursive(String requestId, HashMap<String,RequestData> cameraDataHashMap) {
        Logger.d(TAG, "sendFramesRecursive " + requestId);

        if (cameraDataHashMap == null || cameraDataHashMap.isEmpty()) {
            return;
        }
        RequestData framesData = cameraDataHashMap.get(requestId);
        if (framesData == null) {
            Logger.e(TAG, "sendRequest byteArraysFromFolderFrames returned null",
                    new GeneralSdkException("DcRequestHandler sendRequest framesData for request is null"));
            return;
        }

        // Every frame is sent with a single display rotation of 0.
        framesData.setImageDisplayTransform(getRotationParams());

        MixpanelSDK.INSTANCE.trackEvent("system mobile device_calibration upload request start", "device_calibration_v2", MixpanelEventType.SYSTEM, MixpanelCategory.SERENITY);

        DeviceCalibrationMatrixUseCase useCase = new DeviceCalibrationMatrixUseCase();
        useCase.invoke(mActivity, framesData, uploadUrl,calibrationId,requestId, new CoroutineJavaMigrationHandler.ResultListener<BaseAction[]>() {
            @Override
            public void onSuccess(final BaseAction[] actions) {
                // An empty or null reply is handled as a failed request, so the failure alert is
                // shown.
                if (actions == null || actions.length <= 0) {
                    this.onFailure(new Throwable("Null Result"));
                    return;
                }

                MixpanelSDK.INSTANCE.trackEvent("system mobile device_calibration upload request successful", "device_calibration_v2", MixpanelEventType.SYSTEM, MixpanelCategory.SERENITY);

                if (actions[0] instanceof SendNextImageAction) {
                    cameraDataHashMap.remove(requestId);
                    try {
                        // Later keys come in HashMap iteration order, which is not position order.
                        // When the map is empty after removal, next() throws
                        // NoSuchElementException and the catch ends the chain with only a stack
                        // trace.
                        String nextRequestId = cameraDataHashMap.entrySet().iterator().next().getKey();
                        sendFramesRecursive(nextRequestId, cameraDataHashMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ((IShowCheckMarkView) mActivity).showCheckMark(() -> {
                        ((ICameraContainer) mActivity).removeCameraView();
                        NextActionService.getInstance().executeActions(mActivity, actions);
                    });
                }
            }

            @Override
            public void onFailure(final Throwable cause) {
                Logger.e(TAG, "onUploadFailureResponse", new GeneralSdkException("DeviceCalibrationV2 upload failed", cause));
                MixpanelSDK.INSTANCE.trackEvent("system mobile device_calibration upload request unsuccessful", "device_calibration_v2", MixpanelEventType.SYSTEM, MixpanelCategory.SERENITY);
                NativeAlertsManager.get().showDeviceCalibrationMatrixUploadFailedAlert(mActivity, cause);
            }
        });
    }


    private RotationConvention getRotationParams() {
        RotationConvention rotationConvention = new RotationConvention();
        rotationConvention.getRotationList().add(0);
        return rotationConvention;
    }

    /**
     * Called from the focus callback for position 0 and directly for middle positions. The toast
     * shows the new index, which equals the number of positions completed, e.g. 1 after the first.
     */
    private void proceedToNextPosition(Activity activity) {
        mCurrentPositionDetectedIndex++;
        Logger.d(TAG, "proceedToNextPosition " +(mCurrentPositionDetectedIndex+1));
        Toast.makeText(activity.getApplicationContext(), "Camera frame " + mCurrentPositionDetectedIndex + " successful!", Toast.LENGTH_SHORT).show();

        // The incremented index is used without a bounds check against markerPositionActions.
        NextActionService.getInstance().executeActions(activity, markerPositionActions[mCurrentPositionDetectedIndex]);

        // start next image taking (not waiting for next marker position action to end)
        mDetectedFramesForPositionCounter = 0;
        ((ICameraContainer)mActivity).getCameraFunctionalityWrapper().getCameraOutput().resume();
    }


    /**
     * Combines the frame bytes and camera parameters with the current yaw, pitch, roll and light
     * from SensorManager and a capture time of now, so these values are taken when the position is
     * accepted.
     */
    private RequestData generateCameraData(byte[] data, CameraParameters cameraData) {
        return new GenerateDataForRequest().setImageData(data)
                .setCameraParametersData(cameraData, (ICameraContainer) mActivity, null)
                .setSensorData(SensorManager.get().getYaw(),
                        SensorManager.get().getPitch(),
                        SensorManager.get().getRoll(),
                        SensorManager.get().getLight())
                .setCaptureTimeNow()
                .build();
    }


    /**
     * True only when every flag is true; an empty array also returns true.
     */
    private boolean checkResults(boolean[] results) {
        for (boolean result : results) {
            if (!result) {
                return false;
            }
        }
        return true;
    }



    @Override
    public Runnable onInstructionFinish() {
        // No follow-up runnable is supplied when an instruction finishes.
        return null;
    }

    @Override
    public void reset() {
        // Clears progress only. The markers info, detection flags and frames holder are left
        // untouched.
        mCurrentPositionDetectedIndex = 0;
        positionsSavedCounter = 0;
        mDetectedFramesForPositionCounter = 0;
    }
    
    
}
