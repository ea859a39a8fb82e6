/*
 * Drives a burst capture of camera frames and hands the collected results to an upload service.
 * Each frame reaches the listener returned by getFrameListener and goes to handleCameraFrame,
 * which counts it against countDown. It then passes the frame to handleTiltFrame, which posts a
 * delayed task. That task wraps the frame in a TiltFrameOperationThread and queues it on
 * opreationQueue. Each finished operation appends its RequestData to requestDataArrayList. When
 * the list size reaches countDown, either the processing-page actions or the checkmark-and-loading
 * flow runs, followed by startUpload. The shared counters scheduledFrames and tiltNum, and the
 * result list, are never cleared by reset.
 */
package com.talrabex.corelib.tilt;

import android.app.Activity;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.actions.NextActionService;
import com.talrabex.corelib.actions.handlers.ShowCheckMarkActionHandler;
import com.talrabex.corelib.actions.models.InstructionAction;
import com.talrabex.corelib.camera.frames.SendFrameQueue;
import com.talrabex.corelib.camera.frames.controllers.ICameraHandler;
import com.talrabex.corelib.camera.frames.data.RequestData;
import com.talrabex.corelib.camera.frames.process.IEditBitmapAction;
import com.talrabex.corelib.camera.model.CameraParameters;
import com.talrabex.corelib.camera.output.IFrameListener;
import com.talrabex.corelib.camera.utils.CameraTestHelper;
import com.talrabex.corelib.perflavor.PerFlavorManager;
import com.talrabex.corelib.sdk.analytics.MixpanelSDK;
import com.talrabex.corelib.sdk.analytics.models.MixpanelCategory;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType;
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;
import com.talrabex.corelib.sound.TiltFrameQueue;
import com.talrabex.corelib.tilt.upload.TiltUploadVideoService;
import com.talrabex.corelib.ui.abstractionlayer.ICameraContainer;
import com.talrabex.corelib.ui.abstractionlayer.IShowLoadingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class TiltBulkHandler implements ICameraHandler {
    private static final String TAG = "TiltBulkHandler";

    protected Activity activity;
    protected HashMap<String, Object> extraData;
    protected String cropMode;
    protected String url;
    protected String version;
    protected int numberOfImages;
    protected int maxSeries;
    protected int compress;
    protected CropArea cropArea;
    /**
     * Passed unchanged to the upload service as its starting index.
     */
    protected int tiltCurrentIndex = 0;
    protected BaseAction[] instructionActionsArray;

    protected SimpleDateFormat dateFormatGmt;
    /**
     * The capacity of 80 is only the initial size; the list grows past it if countDown is larger.
     */
    protected ArrayList<RequestData> requestDataArrayList = new ArrayList<>(80);
    protected TiltFrameQueue opreationQueue;
    /**
     * Number given to the next operation; it is read and incremented inside the delayed runnable,
     * so it lags behind scheduledFrames.
     */
    protected int tiltNum = 0;
    /**
     * Total number of results expected before upload starts; also the cap on frames scheduled.
     */
    protected int countDown;
    protected boolean isTiltUploadVideo;
    private BaseAction[] showProcessingPageActionArray;
    private IEditBitmapAction cropType;
    private int delayBetweenPictures;
    protected boolean isInTiltError = false;
    /**
     * Incremented as soon as a frame is accepted, before its delayed work runs, so the stop check
     * in handleCameraFrame can't over-schedule while tasks are still pending.
     */
    private int scheduledFrames = 0;

    public TiltBulkHandler(
            Activity activity,
            int compress,
            HashMap<String, Object> extraData,
            String cropMode,
            CropArea cropArea,
            BaseAction[] instructionActionsArray,
            String url, int delayBetweenPictures, BaseAction[] showProcessingPageActionArray) {

        init(
                activity,
                compress,
                extraData,
                cropMode,
                cropArea,
                instructionActionsArray,
                url, delayBetweenPictures, showProcessingPageActionArray);
    }

    private void init(
            final Activity activity,
            int compress,
            HashMap<String, Object> extraData,
            String cropMode,
            CropArea cropArea,
            BaseAction[] instructionActionsArray,
            String url, int delayBetweenPictures, BaseAction[] showProcessingPageActionArray) {
        this.activity = activity;
        this.extraData = extraData;
        this.cropMode = cropMode;
        this.cropArea = cropArea;
        this.instructionActionsArray = instructionActionsArray;
        this.url = url;
        this.opreationQueue = new TiltFrameQueue();
        this.opreationQueue.setConsumerSize(1);
        this.version = GlassesOnSDKPreferences.INSTANCE.getVersion();
        // Capture times carry milliseconds and are formatted in UTC rather than the device's local
        // zone.
        this.dateFormatGmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        this.dateFormatGmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Unboxing casts: a missing key throws a NullPointerException and a non-Integer value
        // throws a ClassCastException.
        this.numberOfImages = (Integer) extraData.get("numOfPictures");
        this.maxSeries = (Integer) extraData.get("maxSeries");

        // Example: numOfPictures 20 and maxSeries 3 give countDown 60 outside lab mode, but only
        // 20 in lab mode.
        if (!GlassesOnSDKPreferences.INSTANCE.isLab()) {
            this.countDown = numberOfImages * maxSeries;
        } else {
            this.countDown = numberOfImages;
        }
        this.compress = compress;
        this.isTiltUploadVideo = true;
        this.delayBetweenPictures = delayBetweenPictures;
        this.showProcessingPageActionArray = showProcessingPageActionArray;
        MixpanelSDK.INSTANCE.trackEvent("act mobile tilt start taking pictures", "tilt", MixpanelEventType.SYSTEM, MixpanelCategory.SERENITY);
        // Hides the frame counter at the start of a run; handleCameraFrame later shows it with the
        // current tiltNum.
        if (CameraTestHelper.get().isShowTiltFramesCountIndicator()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((ICameraContainer) activity).getCameraView().hideCountTiltFrames();
                }
            });
        }
    }

    /**
     * Resumes camera output after each frame unless manual frames mode is on, then either
     * schedules the frame or, once enough are scheduled, stops the camera.
     */
    private void handleCameraFrame(final byte[] data, final CameraParameters cameraPropertiesBuilder) {
        if (CameraTestHelper.get().isShowTiltFramesCountIndicator()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    ((ICameraContainer) activity).getCameraView().displayCountTiltFrames(tiltNum);
                }
            });
        }

        //in manual frames mode the camera output is not resumed here; the next frame waits for a command
        if (PerFlavorManager.get().getAutomationConfiguration().getIsTiltManualFramesModeOn()) {
            Logger.d(TAG, "handleCameraFrame not proceeding to next frame until command");
        } else {
            Logger.i(TAG, "handleCameraFrame tiltNum " + tiltNum + " countDown " + countDown);
            ((ICameraContainer) activity).getCameraFunctionalityWrapper().getCameraOutput().resume();
        }
        ((ICameraContainer) activity).getCameraView().setRealTimeFocusDistanceValue(cameraPropertiesBuilder.getRealTimeFocusDistance());

        // scheduledFrames counts frames handed to handleTiltFrame, not finished ones. tiltNum only
        // grows inside the delayed runnable in handleTiltFrame.
        if (scheduledFrames >= countDown) {
            // Reached on the first frame after countDown frames have been scheduled. With
            // countDown 60, the 61st frame halts output, detaches the handler and is itself
            // dropped.
            Logger.i(TAG, "onStopListener " + tiltNum);
            ((ICameraContainer) activity).getCameraFunctionalityWrapper().getCameraOutput().halt();
            ((ICameraContainer) activity).getCameraFunctionalityWrapper().getCameraOutput().setHandler(null);
            MixpanelSDK.INSTANCE.trackEvent("system mobile tilt finish taking pictures", "tilt", MixpanelEventType.SYSTEM, MixpanelCategory.SERENITY);
        } else {
            // Counting before scheduling keeps the next frame's check accurate even though
            // handleTiltFrame only posts work.
            scheduledFrames++;
            handleTiltFrame(data, cameraPropertiesBuilder);
        }
    }

    /**
     * Posts to the UI thread and from there to SendFrameQueue with delayBetweenPictures. The
     * operation's image number and capture time are therefore fixed when the delayed runnable
     * runs, not when the frame arrived.
     */
    private void handleTiltFrame(final byte[] data, final CameraParameters cameraPropertiesBuilder) {
        this.activity.runOnUiThread(new Runnable() {
            public void run() {

                SendFrameQueue.getInstance().runWithDelay(new Runnable() {
                    @Override
                    public void run() {
                        Logger.i(TAG, "tilt++ = tiltNum " + tiltNum);
                        // tiltNum is copied into the operation here, before the increment below,
                        // so the first operation gets 0.
                        TiltFrameOperationThread operationThread = new TiltFrameOperationThread((ICameraContainer) activity, cameraPropertiesBuilder, data, compress, tiltNum, version, dateFormatGmt.format(new Date()), activity.getApplicationContext(), new TiltFrameOperationThread.TiltFrameOperationListener() {
                            @Override
                            public void onFinish(RequestData requestData) {
                                // Every finished operation adds a result, including one whose
                                // image conversion returned null.
                                requestDataArrayList.add(requestData);
                                Logger.i(TAG, "finish operation tiltNum " + requestDataArrayList.size());
                                // The equality check fires once, when the last expected result
                                // arrives; results keep being appended after that, so a larger
                                // size never triggers again.
                                if (requestDataArrayList.size() == countDown) {
                                    Logger.i(TAG, "runTiltRequest ");
                                    // Caller-supplied processing actions take priority; the
                                    // checkmark flow is only the fallback.
                                    if (showProcessingPageActionArray != null) {
                                        NextActionService.getInstance().executeActions(activity, showProcessingPageActionArray);
                                    } else {
                                        showCheckmarkAndLoading();
                                    }
                                    // Upload starts in both branches, right after the UI actions
                                    // are dispatched.
                                    startUpload();
                                } else if (tiltNum == 40) {
                                    Logger.d(TAG, "runTiltRequest took 40 images");
                                }
                            }
                        }, cropMode, cropArea, extraData, numberOfImages, isTiltUploadVideo, "tilt");
                        opreationQueue.execute(operationThread);
                        tiltNum++;
                    }
                }, delayBetweenPictures);
            }
        });
    }

    /**
     * Plays the first instruction action's sound with a checkmark, then shows loading with the
     * remaining actions. For [A, B, C], A's sound plays and loading receives [B, C]. The first
     * element must be an InstructionAction, and an empty array throws at copyOfRange.
     */
    private void showCheckmarkAndLoading() {
        //no checkmark and loading screen in lab mode
        if (!GlassesOnSDKPreferences.INSTANCE.isLab()) {
            BaseAction[] newInstructionActionArray = Arrays.copyOfRange(instructionActionsArray, 1, instructionActionsArray.length);
            new ShowCheckMarkActionHandler()
                    .setSound(((InstructionAction) instructionActionsArray[0]).getSound())
                    .after(new Runnable() {
                        @Override
                        public void run() {
                            ((IShowLoadingView) activity).showLoading(newInstructionActionArray);
                        }
                    })
                    .handle(activity, null);
        }
    }

    private void startUpload() {
        // System.gc is only a request; the JVM may skip the collection.
        System.gc();
        // Passes the list itself, not a copy, together with maxSeries so the service can treat the
        // results as series.
        TiltUploadVideoService.get().run(activity, requestDataArrayList, tiltCurrentIndex, numberOfImages, this.url, activity.getApplicationContext(), this.maxSeries);
    }


    /**
     * Every camera frame delivered to this listener goes straight into handleCameraFrame.
     */
    final IFrameListener iGenerateDataFromPic = new IFrameListener() {

        @Override
        public void onCameraDataRead(byte[] data, CameraParameters cameraPropertiesBuilder) {
            handleCameraFrame(data, cameraPropertiesBuilder);
        }
    };

    @Override
    public void reset() {
    }

    @Override
    public IFrameListener getFrameListener() {
        return this.iGenerateDataFromPic;
    }


    @Override
    public Runnable onInstructionFinish() {
        // No follow-up runnable is offered when an instruction finishes.
        return null;
    }
}
