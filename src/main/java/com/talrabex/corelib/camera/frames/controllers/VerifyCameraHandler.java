/*
 * Receives camera preview frames and sends them one at a time to the configured url, letting the
 * actions the server returns decide whether more frames follow. Each frame first passes the
 * lockCameraOutput check under lock and is handed to SendFrameQueue. It is then checked against
 * lockSendFramesFlag and camera focusing before generateCameraDataForRequest builds the request
 * and SendFrameImageTask posts it. A response goes to onFrameResponse, which either clears the
 * send flag and resumes the camera or sets lockCameraOutput to stop frames; an error clears the
 * send flag and resumes. reset clears both flags, and the fluent setters are read per request, so
 * they should be called before frames arrive.
 */
package com.talrabex.corelib.camera.frames.controllers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Size;

import com.talrabex.commons.logs.Logger;
import com.talrabex.commons.logs.exceptions.GeneralSdkException;
import com.talrabex.commons.logs.exceptions.ServerErrorSdkException;
import com.talrabex.commons.utils.ImageUtils;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.actions.NextActionService;
import com.talrabex.corelib.camera.frames.FrameScaleAndCropHolder;
import com.talrabex.corelib.camera.frames.SendFrameQueue;
import com.talrabex.corelib.camera.frames.data.GenerateDataForRequest;
import com.talrabex.corelib.camera.frames.data.RequestData;
import com.talrabex.corelib.camera.frames.process.IBitmapListener;
import com.talrabex.corelib.camera.frames.process.IEditBitmapAction;
import com.talrabex.corelib.camera.frames.process.SendFrameImageTask;
import com.talrabex.corelib.camera.listeners.ICameraFunctionalityWrapper;
import com.talrabex.corelib.camera.model.CameraParameters;
import com.talrabex.corelib.camera.output.IFrameListener;
import com.talrabex.corelib.pd.MtcnnOutput;
import com.talrabex.corelib.pd.MtcnnWrapper;
import com.talrabex.corelib.pd.PdErrorCheckerService;
import com.talrabex.corelib.sdk.BackgroundManager;
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;
import com.talrabex.corelib.sensor.SensorManager;
import com.talrabex.corelib.server.IServerCallback;
import com.talrabex.corelib.ui.abstractionlayer.ICameraContainer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class VerifyCameraHandler implements ICameraHandler {

    private static final String TAG = "VerifyCameraHandler";

    /**
     * Held weakly so the handler does not keep the Activity alive; get() returns null once it is
     * collected, and several casts below assume it is an ICameraContainer.
     */
    private WeakReference<Activity> activity;

    // Used to lock camera from receiving more frames once a frame is processed.
    private AtomicBoolean lockCameraOutput = new AtomicBoolean(false);
    /**
     * Set while one frame's request is in flight. It is cleared on an error, on a keep-sending
     * response, while focusing, or by reset, and no new frame is sent while it is set.
     */
    private AtomicBoolean lockSendFramesFlag = new AtomicBoolean(false);
    /**
     * Crop action passed to SendFrameImageTask with each request.
     */
    private IEditBitmapAction cropType;
    private int compress;
    private String url;
    /**
     * Extra fields sent with every request. Face detection writes eye keys into this same map, so
     * they persist into later requests.
     */
    private HashMap<String, Object> extraData;
    private boolean shouldDetectFace;

    /**
     * Zero unless setScaleDownWidth or setScaleDownHeight is called; passed unchanged to
     * setScaleDown for each request.
     */
    private int scaleDownWidth;
    private int scaleDownHeight;
    private Context mContext;

    public VerifyCameraHandler(final Activity activity, IEditBitmapAction cropType,
                               final int compress, String url, HashMap<String, Object> extraData) {
        mContext = activity.getApplicationContext();
        this.activity = new WeakReference<>(activity);
        this.url = url;
        this.extraData = extraData;
        this.cropType = cropType;
        this.compress = compress;

        Logger.d(TAG, "created VerifyCameraHandler with url " + url);

        // A url containing "/pd/" notifies PdErrorCheckerService at construction, and again on
        // reset.
        if (url != null && url.contains("/pd/")){
            PdErrorCheckerService.getInstance().onPdStarted();
        }

        // Only a newly made map gets the "version" entry; a map passed in is used as given and is
        // later written to by face detection.
        if (this.extraData == null) {
            this.extraData = new HashMap<>();
            this.extraData.put("version", GlassesOnSDKPreferences.INSTANCE.getVersion());
        }
    }

    /**
     * Guards the lockCameraOutput check in the frame listener against onFrameResponse setting it
     * at the same time.
     */
    private Object lock = new Object();

    // onCameraDataRead happens once for every image frame
    private IFrameListener frameListener = new IFrameListener() {
        @Override
        public void onCameraDataRead(final byte[] data, final CameraParameters cameraParameters) {
            Logger.d(TAG, "onCameraDataRead");
            synchronized (lock) {
                // Camera output is locked, ignore this frame
                if (lockCameraOutput.get()) {
                    Logger.d(TAG, "onCameraDataRead but lockCameraOutput true, skipping..");
                    return;
                }

                    // The runnable's body does not take lock itself; whether and when it runs is
                    // left to SendFrameQueue.runIfPossible.
                    SendFrameQueue.getInstance().runIfPossible(new Runnable() {
                        @Override
                        public void run() {
                            if (lockSendFramesFlag.get()) {
                                Logger.w(TAG, "=== onCameraDataRead SendFrameQueue but lockSendFrames active, skipping..");
                                return;
                            }
                            // Make sure another send frames call won't be done until this one returns with a response.
                            Logger.d(TAG, "onCameraDataRead SendFrameQueue locking send-frame");
                            lockSendFramesFlag.set(true);

                            // Casts activity directly, unlike getCameraFunctionalityWrapper. While
                            // the camera is focusing, the frame is dropped, the flag is cleared
                            // and camera output is resumed so a later frame can be tried.
                            if (((ICameraContainer) activity.get()).getCameraFunctionalityWrapper().isCurrentlyFocusing()) {
                                Logger.d(TAG, "onCameraDataRead camera is currently focusing, skip sending frame");
                                lockSendFramesFlag.set(false);
                                getCameraFunctionalityWrapper(activity.get()).getCameraOutput().resume();
                                return;
                            }

                            // Report frames that still arrive after the PD analysis succeeded
                            if (url != null && url.contains("/pd/") && PdErrorCheckerService.getInstance().wasPdAnalyzeSuccessful()){
                                Logger.e(TAG,"PD keeps sending frames although already received StartPdAnalyzeAction",
                                        new GeneralSdkException("PD keeps sending frames although already received StartPdAnalyzeAction"));
                            }

                            ((ICameraContainer) activity.get()).getCameraView().setRealTimeFocusDistanceValue(cameraParameters.getRealTimeFocusDistance());

                            // With a null or empty url no request is made, and lockSendFramesFlag,
                            // already set above, stays set until reset.
                            if (url != null && !url.isEmpty()) {
                                final RequestData data1 = generateCameraDataForRequest(data, cameraParameters);
                                Logger.i(TAG, "=== onCameraDataRead sending frame");
                                // Start time for the elapsed milliseconds reported in onError.
                                final long requestStartTime = System.currentTimeMillis();
                                new SendFrameImageTask(activity.get(), url)
                                        .input(data1)
                                        .action(cropType, new IBitmapListener() {
                                            @Override
                                            public void rectAfterCrop(Rect cropRect) {
                                                // Stores the crop rectangle in the shared
                                                // FrameScaleAndCropHolder singleton.
                                                FrameScaleAndCropHolder.getInstance().setLastCropRect(cropRect);
                                            }
                                        }, new IServerCallback<BaseAction[]>() {
                                            @Override
                                            public void onResults(BaseAction[] actions) {
                                                // Flag handling for a successful response happens in
                                                // onFrameResponse, under lock.
                                                VerifyCameraHandler.this.onFrameResponse(actions, getCameraFunctionalityWrapper(activity.get()));
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                                Logger.e(TAG, "=== onCameraDataRead onError", throwable);
                                                long executionTimeMillis = (System.currentTimeMillis()-requestStartTime);
                                                Logger.e(TAG, "SendFrameImageTask onErrorResponse verify request returned with error",
                                                        new ServerErrorSdkException("VerifyCameraHandler got error response for upload request",
                                                                throwable, url, throwable.getMessage(),
                                                                executionTimeMillis));

                                                // get a frame from the camera.
                                                lockSendFramesFlag.set(false);

                                                // Both the wrapper and its output are checked for
                                                // null, since the activity may be gone or may not be
                                                // an ICameraContainer.
                                                if (getCameraFunctionalityWrapper(activity.get()) != null &&
                                                        getCameraFunctionalityWrapper(activity.get()).getCameraOutput() != null) {
                                                    getCameraFunctionalityWrapper(activity.get()).getCameraOutput().resume();
                                                }
                                            }
                                        });
                            }
                        }
                    });


            }
        }
    };

    // Set sensors and lighting data.
    private RequestData generateCameraDataForRequest(byte[] image, CameraParameters cameraParameters) {
        // Builds the request from several inputs: the raw frame, the handler's compress and
        // scale-down settings, and this frame's crop height, focus state and focus distance. It
        // also adds the current yaw, pitch, roll and light from SensorManager and stamps the
        // capture time.
        GenerateDataForRequest datRequest = new GenerateDataForRequest()
                .setImageData(image)
                .setCameraParametersData(cameraParameters, (ICameraContainer) activity.get(), null)
                .setCompress(compress)
                .setScaleDown(scaleDownWidth, scaleDownHeight)
                .setBottomCropHeight(cameraParameters.getBottomCropHeight())
                .setIsFocus(cameraParameters.isFocus())
                .setFocusDistance(cameraParameters.getRealTimeFocusDistance())
                .setSensorData(
                        SensorManager.get().getYaw(),
                        SensorManager.get().getPitch(),
                        SensorManager.get().getRoll(),
                        SensorManager.get().getLight())
                .setCaptureTimeNow();


        // detection
        if (shouldDetectFace) {
            // The frame is decoded from YUV at quality 100 with the landscape crop from
            // ImageUtils, then rotated by 270 degrees before it is passed to MtcnnWrapper.
            Size pictureSize = cameraParameters.getPictureSize();
            Rect temp = ImageUtils.getCropRectForLandscape(pictureSize.getWidth(), pictureSize.getHeight(), true);
            Bitmap bitmap = ImageUtils.yuvBytesToBitmap(image,
                    pictureSize.getWidth(),
                    pictureSize.getHeight(), 100, temp);
            bitmap = ImageUtils.rotateBitmap(bitmap, 270);
            if (bitmap != null) {
                // detect the face landmarks
                MtcnnOutput output = MtcnnWrapper.getInstance(activity.get()).detectFaceLandmarks(activity.get(), bitmap);
                // Eye keys are written only when both eyes are found; otherwise the map keeps any
                // values from an earlier frame.
                if (output != null && output.getLeftEye()!=null && output.getRightEye()!=null){
                    Logger.d(TAG, "FrameListener onCameraDataRead PD");
                    int height = cameraParameters.getPreviewSize().getHeight();
                    // inserting data to extra data after the JNI
                    if (extraData == null) {
                        extraData = new HashMap<>();
                    }

                    // eyes_y is stored as the string "0", while the eye coordinates are floats.
                    // Each eye's x is the landmark's y, and its y is the preview height minus the
                    // landmark's x; for height 480 and a left eye at x=100, y=200, leye_x is 200
                    // and leye_y is 380.
                    extraData.put("eyes_y", 0 + "");
                    extraData.put("leye_x", (float) output.getLeftEye().y);
                    extraData.put("leye_y", (float)(height - output.getLeftEye().x));

                    extraData.put("reye_x", (float)output.getRightEye().y);
                    extraData.put("reye_y", (float)(height - output.getRightEye().x));
                }
            }
        }

        // The whole extraData map is attached to every request: the version or caller entries plus
        // any eye keys.
        datRequest.setExtraData(extraData);
        return datRequest.build();
    }

    /**
     * Runs under lock so its check and setting of lockCameraOutput cannot interleave with the
     * frame listener's check.
     */
    private void onFrameResponse(final BaseAction[] baseActions,
                                 final ICameraFunctionalityWrapper camera) {
        synchronized (lock) {
            Logger.i(TAG, "=== onCameraDataRead frame request finished");
            // Camera output was locked while the request was running
            if (lockCameraOutput.get()) {
                Logger.w(TAG, "onFrameResponse but lock camera output is true");
                return;
            }

            // Handle Actions provided by the server.
            try {
                // If freeCamera throws, the catch below logs it and both flags stay as they are,
                // so no more frames are sent until reset.
                boolean keepSendingFrames = NextActionService.getInstance().freeCamera(baseActions);
                if (keepSendingFrames) {
                    Logger.v(TAG, "onCameraDataRead keep sending frames");
                    lockSendFramesFlag.set(false);

                    // resume camera
                    if (!BackgroundManager.getInstance().isInBackground()) {
                        Logger.d(TAG, "=== onCameraDataRead resuming camera after frame response");
                        camera.getCameraOutput().resume();

                    }

                } else {
                    Logger.i(TAG, "onCameraDataRead stop sending frames");
                    // From here the frame listener drops every frame until reset.
                    lockCameraOutput.set(true);
                }
                // Actions are executed after the flags are updated, in both branches.
                NextActionService.getInstance().executeActions(activity.get(), baseActions);
            } catch (Exception e) {
                Logger.e(TAG, "executeActions error", e);
            }
        }
    }

    @Override
    public IFrameListener getFrameListener() {
        return frameListener;
    }

    @Override
    public void reset() {
        lockCameraOutput.set(false);
        lockSendFramesFlag.set(false);

        if (url != null && url.contains("/pd/")) {
            PdErrorCheckerService.getInstance().onPdStarted();
        }
    }

    /**
     * Fluent setter; the value is read each time a request is built.
     */
    public VerifyCameraHandler setScaleDownWidth(int scaleDownWidth) {
        this.scaleDownWidth = scaleDownWidth;
        return this;
    }

    public VerifyCameraHandler setScaleDownHeight(int scaleDownHeight) {
        this.scaleDownHeight = scaleDownHeight;
        return this;
    }

    public VerifyCameraHandler shouldDetectFace(boolean shouldDetectFace) {
        this.shouldDetectFace = shouldDetectFace;
        return this;
    }

    /**
     * Returns null when the activity has been collected or does not implement ICameraContainer.
     */
    private ICameraFunctionalityWrapper getCameraFunctionalityWrapper(Activity activity) {
        if (activity instanceof ICameraContainer) {
            return ((ICameraContainer) activity).getCameraFunctionalityWrapper();
        }

        return null;
    }

    @Override
    public Runnable onInstructionFinish() {
        return null;
    }

}
