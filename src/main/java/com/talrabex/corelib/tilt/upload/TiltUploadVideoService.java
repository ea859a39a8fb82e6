/*
 * Turns stored image series into a video through the codec wrapper chosen by PerFlavorManager,
 * uploads it with the request data, and hands the returned actions to NextActionService. run saves
 * its arguments into fields and starts series 1. startSendNextSeriesMultitiltAction later builds
 * and uploads series 2, and it needs the videoService that run set. The build callbacks store the
 * video and series number in fields that runRequest and its callbacks read, so these fields carry
 * state between the asynchronous steps. Any build or upload failure ends in tiltUploadError.
 */
package com.talrabex.corelib.tilt.upload;

import android.app.Activity;
import android.content.Context;

import com.talrabex.commons.managers.CoroutineJavaMigrationHandler;
import com.talrabex.corelib.actions.BaseAction;
import com.talrabex.corelib.actions.NextActionService;
import com.talrabex.corelib.actions.models.SendNextSeriesMultitiltAction;
import com.talrabex.corelib.camera.frames.data.RequestData;
import com.talrabex.corelib.managers.ProgressManager;
import com.talrabex.corelib.perflavor.PerFlavorManager;
import com.talrabex.corelib.perflavor.api.ICodecVideoWrapper;
import com.talrabex.corelib.sdk.analytics.MixpanelSDK;
import com.talrabex.corelib.sdk.analytics.models.MixpanelCategory;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType;
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;
import com.talrabex.corelib.server.usecases.SendTiltVideoRequestUseCase;
import com.talrabex.corelib.tilt.compress.CodecVideoListeners;
import com.talrabex.corelib.ui.managers.NativeAlertsManager;
import com.talrabex.sound_manager.managers.SoundPlayer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class TiltUploadVideoService implements ITiltUploadService {

    private static final String TAG = "TiltUploadVideoService";
    private ArrayList<RequestData> requestDataArrayList;
    private File videoFileToSend;
    private int tiltCurrentIndex;
    private String url;
    private Activity activity;
    private SimpleDateFormat dateFormatGmt;
    /**
     * Shared instance returned by get(), created on its first call.
     */
    private static TiltUploadVideoService instance;
    private long mRequestStartTime;
    private long videoRequestSize;
    private int imagesInSeries;
    /**
     * Series currently being uploaded; it is set to 1 or 2 just before each runRequest and read
     * again when that request's response arrives, including by getCurrentSeriesIndex.
     */
    private int currentSeriesIndex = 1;
    private Context context;
    private ICodecVideoWrapper videoService;


    public static TiltUploadVideoService get() {
        if (instance == null) instance = new TiltUploadVideoService();

        return instance;
    }

    public TiltUploadVideoService() {
    }

    @Override
    public void run(Activity activity,
                    ArrayList<RequestData> requestDataArrayList,
                    int tiltCurrentIndex,
                    int imagesInSeries,
                    String url,
                    Context context,
                    int partsNumber) {
        this.activity = activity;
        this.requestDataArrayList = requestDataArrayList;
        this.tiltCurrentIndex = tiltCurrentIndex;
        this.imagesInSeries = imagesInSeries;
        this.url = url;
        this.context = context;
        dateFormatGmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        dateFormatGmt.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Returns as soon as the build is started; the upload begins from the build callback.
        initVideoService();
    }

    private void initVideoService() {
        MixpanelSDK.INSTANCE.trackEvent("system mobile tilt load ffmpeg", "tilt", MixpanelEventType.SYSTEM, MixpanelCategory.SERENITY);
        // Kept in a field because the series 2 step reuses it, so run must come before
        // startSendNextSeriesMultitiltAction.
        videoService = PerFlavorManager.get().getFfmpegWrapper();
        MixpanelSDK.INSTANCE.trackEvent("system mobile tilt series 1 start preparing video", "tilt", MixpanelEventType.SYSTEM, MixpanelCategory.SERENITY);

        videoService.createVideoFromInnerFilesImages(context, tiltCurrentIndex, imagesInSeries, "tilt", new CodecVideoListeners.ListenToFinishCreateVideo() {
            @Override
            public void onFinishExecute(File video) {
                videoFileToSend = video;
                MixpanelSDK.INSTANCE.trackEvent("system mobile tilt series 1 finish preparing video", "tilt", MixpanelEventType.SYSTEM, MixpanelCategory.SERENITY);

                // Must be set before runRequest, which sends it and uses it for the event name and
                // for the failure alert.
                currentSeriesIndex = 1;
                runRequest();
            }

            @Override
            public void onFailure(Throwable error) {
                tiltUploadError(error, 1);
            }
        });
    }

    public void startSendNextSeriesMultitiltAction(SendNextSeriesMultitiltAction action) {
        MixpanelSDK.INSTANCE.trackEvent("system mobile tilt series 2 start preparing video", "tilt", MixpanelEventType.SYSTEM, MixpanelCategory.SERENITY);
        // Advances the shared index so both the build and the later upload use it; after run with
        // index 3, series 2 is built and sent with index 4.
        tiltCurrentIndex++;
        videoService.createVideoFromInnerFilesImages(context, tiltCurrentIndex, imagesInSeries, "tilt", new CodecVideoListeners.ListenToFinishCreateVideo() {
            @Override
            public void onFinishExecute(File video) {
                videoFileToSend = video;
                MixpanelSDK.INSTANCE.trackEvent("system mobile tilt series 2 finish preparing video", "tilt", MixpanelEventType.SYSTEM, MixpanelCategory.SERENITY);

                currentSeriesIndex = 2;
                runRequest();
            }

            @Override
            public void onFailure(Throwable error) {
                tiltUploadError(error, 2);
            }
        });


        // Tracked once the build has been started, whatever its outcome.
        if (action.mixpanelEvent != null) {
            MixpanelSDK.INSTANCE.trackEvent(action.mixpanelEvent);
        }
    }

    public void runRequest() {
        // Reads the fields at call time, so the video and indexes set by the latest build callback
        // are the ones sent.
        new SendTiltVideoRequestUseCase().invoke(activity, url, requestDataArrayList, videoFileToSend, imagesInSeries, tiltCurrentIndex, currentSeriesIndex, new CoroutineJavaMigrationHandler.ResultListener<BaseAction[]>() {
            @Override
            public void onSuccess(BaseAction[] result) {
                // A null or empty action array is treated as a failure and routed through
                // onFailure, so it ends in the same alert.
                if (result != null && result.length > 0) {
                    // For series 2 this gives "system mobile tilt series 2 finish upload".
                    String mixpanelName = "system mobile tilt series $seriesIndex finish upload"
                            .replace("$seriesIndex", String.valueOf(currentSeriesIndex));
                    MixpanelSDK.INSTANCE.trackEvent(mixpanelName, "tilt", MixpanelEventType.SYSTEM, MixpanelCategory.SERENITY);

                    NextActionService.getInstance().executeActions(activity, result);
                } else {
                    onFailure(new Throwable("Null result"));
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // Uses the field value at response time, not a value captured when the request
                // started.
                tiltUploadError(e, currentSeriesIndex);
            }
        });
    }


    /**
     * In lab mode failures are dropped with no alert. Otherwise sound is cleared, the progress
     * display is finished quickly, and only then is the failure alert shown with the series
     * number.
     */
    public void tiltUploadError(Throwable e, int seriesIndex) {
        if (!GlassesOnSDKPreferences.INSTANCE.isLab()) {
            SoundPlayer.INSTANCE.clearSoundManager(false, false);
            ProgressManager.INSTANCE.finishRapidly(() -> NativeAlertsManager.get().showTiltRequestFailedAlert(activity, e, seriesIndex));
        }
    }

    public int getCurrentSeriesIndex() {
        return currentSeriesIndex;
    }
}
