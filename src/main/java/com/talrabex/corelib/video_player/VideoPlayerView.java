/*
 * A layout that plays a video asset looked up by name through AssetsDownloadManager, with a
 * pause/play icon, an optional seek bar with a timer, and a continue button that fades in when
 * playback ends or the file is missing. Callers set it up through chained setters and then call
 * playVideo(). Playback and button events go both to buttonEventLiveData and to an optional
 * VideoPlayerListener. When progress is shown, a runnable polls the position once a second on the
 * main thread until it is removed. One saved position is shared by the pause toggle, the seek bar
 * and the background save/restore methods.
 */
package com.talrabex.corelib.video_player;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.talrabex.commons.logs.Logger;
import com.talrabex.commons.logs.exceptions.MissingAssetsSdkException;
import com.talrabex.commons.ui.colorCustomization.ColorCustomizationHandler;
import com.talrabex.commons.utils.FileUtils;
import com.talrabex.corelib.R;
import com.talrabex.corelib.assets.AssetsDownloadManager;
import com.talrabex.corelib.managers.MainThreadManager;
import com.talrabex.corelib.video_player.enums.MixPanelVideoPlayerTypeEvent;
import com.talrabex.corelib.video_player.listeners.VideoPlayerListener;
import com.talrabex.corelib.video_player.managers.VideoPlayerHelper;

/**
 * The constructor inflates the child views, so every setter below can touch them as soon as the
 * view exists.
 */
public class VideoPlayerView extends ConstraintLayout {
    private static final String TAG = "VideoPlayerView";
    private VideoView vvPage;
    private AppCompatButton btnContinue;
    private SeekBar sbProgress;
    private LinearLayout llSeekBar;
    private ImageView ivPausePlay;
    private Animation fadeInAnimation;
    private String videoName;
    private boolean skipVideo;
    /**
     * This flag and the next make each analytics event fire at most once per view. Nothing resets
     * them, so a replay does not send them again.
     */
    private boolean firstDurationEvent2SecondWasSent = false;
    private boolean secondDurationEvent50PresentWasSent = false;
    private VideoPlayerListener videoPlayerListener;
    private TextView tvProgressTimer;
    private TextView tvReplay;
    private TextView tvSkipTitle;
    private View halfCircleBgLayout;
    /**
     * Both values are in milliseconds. mTotalDuration is the divisor in the 50% check.
     */
    private double mCurrentPosition;
    private double mTotalDuration;
    private boolean showProgress = false;
    private boolean debugMode = false;

    /**
     * Position in milliseconds. It is written by a pause toggle, by releasing the seek bar and by
     * saveCurrentPositionWhenAppIsBackground(), and read when playback resumes. It starts at 0, so
     * resuming without an earlier save seeks to the start.
     */
    private int mCurrentPositionWhenAppIsBackground;

    /**
     * The mutable holder stays private and callers only see the LiveData below. LiveData.setValue
     * must run on the main thread, so every event here is sent from UI callbacks.
     */
    private MutableLiveData<MixPanelVideoPlayerTypeEvent> _buttonEventLiveData = new MutableLiveData<>();
    public LiveData<MixPanelVideoPlayerTypeEvent> buttonEventLiveData = _buttonEventLiveData;

    /**
     * Only the XML-inflation constructor exists, so this view is meant to be declared in layouts.
     */
    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating with attachToRoot true makes this view the parent, which the findViewById
        // calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.video_player_view, this, true);
        vvPage = findViewById(R.id.vv_page);
        btnContinue = findViewById(R.id.btn_continue);
        sbProgress = findViewById(R.id.sb_progress);
        llSeekBar = findViewById(R.id.ll_seek_bar);
        ivPausePlay = findViewById(R.id.iv_pause_play);
        tvProgressTimer = findViewById(R.id.tv_progress_timer);
        tvSkipTitle = findViewById(R.id.tv_skip_title);
        tvReplay = findViewById(R.id.tv_replay);
        halfCircleBgLayout = findViewById(R.id.half_circle_bg_layout);
        // set click listener to the button
        btnContinue.setOnClickListener(view -> {
            // The event is sent even when no listener is set.
            _buttonEventLiveData.setValue(MixPanelVideoPlayerTypeEvent.BTN_CONTINUE);
            if (videoPlayerListener != null)
                videoPlayerListener.onButtonClick(btnContinue);
        });
        // load animation
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.melriro_sdk_fade_in);
    }

    /**
     * videoName must be set first. Any exception is printed and swallowed, so a failure leaves the
     * view as it was.
     */
    public void playVideo() {
        try {
            Uri videoFileUri = AssetsDownloadManager.getInstance(getContext()).getVideoUri(videoName);
            // make sure video file exist
            if (!FileUtils.checkIfFileExists(videoFileUri)) {
                // A missing file reports onCompleteVideo(false) and shows the continue button, so
                // the user can still leave the screen.
                Logger.e(TAG, "video file doesn't exist!",
                        new MissingAssetsSdkException("video", videoFileUri.getLastPathSegment()));
                // final exit if file doesn't exists
                if (videoPlayerListener != null)
                    videoPlayerListener.onCompleteVideo(false);
                showButton();
                return;
            }
            // After completion the icon goes back to play. With skipVideo set, the end of the
            // video acts like a skip-title click before completion is reported.
            vvPage.setOnCompletionListener(mediaPlayer -> {
                Logger.v(TAG, "playVideoView videoView onCompletion");
                // show button
                showButton();
                ivPausePlay.setImageResource(R.drawable.ic_progress_play);
                // execute "onButtonClick()" on complete when "skipVideo" is true
                if (skipVideo && videoPlayerListener != null)
                    videoPlayerListener.onButtonClick(tvSkipTitle);
                // fire listener
                if (videoPlayerListener != null)
                    videoPlayerListener.onCompleteVideo(true);
            });

            // The view's actual size is known only once the video is prepared, so the scale is
            // computed here.
            vvPage.setOnPreparedListener(mp -> {
                // update video scale type
                float videoProportion = (float) mp.getVideoWidth() / (float) mp.getVideoHeight();
                float screenProportion = (float) vvPage.getWidth() / (float) vvPage.getHeight();

                // A ratio of 1 or more stretches the view horizontally, otherwise vertically.
                // Example: a 1920x1080 video (1.78) in a 1080x1920 view (0.5625) gives a ratio of
                // about 3.16, so scaleX is about 3.16.
                if (videoProportion / screenProportion >= 1) {
                    vvPage.setScaleX(videoProportion / screenProportion);
                } else {
                    vvPage.setScaleY(screenProportion / videoProportion);
                }
                // Progress starts only after prepare, when getDuration() returns the real length
                // for the seek bar maximum.
                if (showProgress) {
                    setVideoProgress();
                }
            });
            // set and start the video
            vvPage.setVideoURI(videoFileUri);
            vvPage.start();
            _buttonEventLiveData.setValue(MixPanelVideoPlayerTypeEvent.PLAY_VIDEO);
            ivPausePlay.setImageResource(R.drawable.ic_progress_pause);
            // The toggle is attached only here, so the pause icon does nothing before playVideo().
            ivPausePlay.setOnClickListener(v -> togglePlayPause());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pausing stores the position and resuming seeks back to it. A seek bar drag made while paused
     * is therefore kept.
     */
    public void togglePlayPause() {
        if (vvPage.isPlaying()) {
            // Pause the video
            mCurrentPositionWhenAppIsBackground = vvPage.getCurrentPosition();
            vvPage.pause();
            ivPausePlay.setImageResource(R.drawable.ic_progress_play);
        } else {
            // Play the video
            vvPage.seekTo(mCurrentPositionWhenAppIsBackground);
            vvPage.start();
            ivPausePlay.setImageResource(R.drawable.ic_progress_pause);
        }
    }

    public boolean isPlaying() {
       return vvPage.isPlaying();
    }

    public void stopPlayback() {
        vvPage.stopPlayback();
    }

    private void showButton() {
        // This is posted to the main thread so callers on any thread can use it.
        MainThreadManager.getInstance().post(() -> {
            ivPausePlay.setVisibility(GONE);
            tvSkipTitle.setVisibility(GONE);
            llSeekBar.setVisibility(GONE);
            // Replay is shown only when there is no seek bar.
            tvReplay.setVisibility(showProgress ? GONE : VISIBLE);
            // The fade runs only when the button was GONE, so a button that is already visible
            // does not animate again.
            if (btnContinue.getVisibility() == GONE)
                btnContinue.startAnimation(fadeInAnimation);
            btnContinue.setVisibility(VISIBLE);
        });
    }

    /**
     * The seek bar range is the duration in milliseconds. The first update comes one second later,
     * and the runnable keeps going after that.
     */
    private void setVideoProgress() {
        mCurrentPosition = vvPage.getCurrentPosition();
        mTotalDuration = vvPage.getDuration();
        tvProgressTimer.setText(VideoPlayerHelper.getInstance().timeConversion((long) mCurrentPosition));
        sbProgress.setMax((int) mTotalDuration);
        MainThreadManager.getInstance().postDelayed(runnableVideoProgress, 1000);

        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in milliseconds, so 2000 means two seconds. Both the runnable's
                // updates and user drags can trigger it.
                if (progress >= 2000 && !firstDurationEvent2SecondWasSent) {
                    firstDurationEvent2SecondWasSent = true;
                    _buttonEventLiveData.setValue(MixPanelVideoPlayerTypeEvent.VIDEO_PLAYED_2_SECS);
                }
                // Example: with a 60000 ms video, progress 30000 gives 30000 / 60000 * 100 = 50,
                // so the event fires.
                if (progress / mTotalDuration * 100 >= 50 && !secondDurationEvent50PresentWasSent) {
                    secondDurationEvent50PresentWasSent = true;
                    _buttonEventLiveData.setValue(MixPanelVideoPlayerTypeEvent.VIDEO_PLAYED_50_PERCENTS);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                _buttonEventLiveData.setValue(MixPanelVideoPlayerTypeEvent.VIDEO_SEEK);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Storing the released position here means a later pause and resume continues from
                // where the user dragged.
                mCurrentPosition = seekBar.getProgress();
                mCurrentPositionWhenAppIsBackground = (int) mCurrentPosition;
                vvPage.seekTo((int) mCurrentPosition);
            }
        });
    }

    /**
     * The runnable reposts itself every 1000 ms until removeCallbacks is called. An exception
     * before the repost ends the loop.
     */
    Runnable runnableVideoProgress = new Runnable() {
        @Override
        public void run() {
            try {
                mCurrentPosition = vvPage.getCurrentPosition();
                tvProgressTimer.setText(VideoPlayerHelper.getInstance().timeConversion((long) mCurrentPosition));
                sbProgress.setProgress((int) mCurrentPosition);
                MainThreadManager.getInstance().postDelayed(this, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * clear() calls this so no tick runs after the view is torn down.
     */
    public void removeRunnableProgress(){
        MainThreadManager.getInstance().removeCallbacks(runnableVideoProgress);
    }

    /**
     * Paired with saveCurrentPositionWhenAppIsBackground() to restore the spot after the app
     * returns to the foreground.
     */
    public void seekToCurrentPositionWhenAppIsBackground(){
        vvPage.seekTo(mCurrentPositionWhenAppIsBackground);
    }


    public void saveCurrentPositionWhenAppIsBackground(){
        mCurrentPositionWhenAppIsBackground = vvPage.getCurrentPosition();
    }

    /**
     * The setters return this so they can be chained before playVideo().
     */
    public VideoPlayerView setVideoName(String videoName) {
        this.videoName = videoName;
        return this;
    }


    public VideoPlayerView setSkipVideo(boolean skipVideo) {
        this.skipVideo = skipVideo;
        return this;
    }

    /**
     * Takes a color resource id and recolors the seek bar's progress drawable through
     * ColorCustomizationHandler.
     */
    public VideoPlayerView setProgressColorId(int progressColorId) {
        ColorCustomizationHandler.INSTANCE.replaceProgressDrawableColor(sbProgress, progressColorId);
        return this;
    }

    public VideoPlayerView setButtonText(String buttonText) {
        btnContinue.setText(buttonText);
        return this;
    }

    public VideoPlayerView setButtonTextAllCaps(boolean allCaps) {
        btnContinue.setAllCaps(allCaps);
        return this;
    }

    public VideoPlayerView setButtonTextColorId(int textColorId) {
        ColorCustomizationHandler.INSTANCE.replaceTextColor(btnContinue, textColorId);
        return this;
    }

    public VideoPlayerView setButtonBackgroundDrawableId(int resId) {
        btnContinue.setBackgroundDrawable(AppCompatResources.getDrawable(getContext(), resId));
        return this;
    }

    /**
     * The flag is read again when the video is prepared and when the button is shown. It must be
     * set before then for the seek bar to track playback.
     */
    public VideoPlayerView setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        llSeekBar.setVisibility(showProgress ? VISIBLE : GONE);

        return this;
    }

    public VideoPlayerView setReplayButtonText(String replayButtonText) {
        // A null text leaves the replay view as it was. Any other text shows it at once, before
        // playback ends.
        if (replayButtonText != null) {
            tvReplay.setVisibility(VISIBLE);
            tvReplay.setText(replayButtonText);
            tvReplay.setOnClickListener(view -> {
                // The listener may not be set yet, and after clear() the listener is null.
                if (videoPlayerListener != null)
                    videoPlayerListener.onButtonClick(tvReplay);
            });
        }

        return this;
    }

    public VideoPlayerView setShowHalfCircleBgLayout(boolean showHalfCircleBgLayout) {
        halfCircleBgLayout.setVisibility(showHalfCircleBgLayout ? VISIBLE : GONE);
        return this;
    }

    /**
     * Debug mode exposes the skip title and, without the seek bar, replay and continue right away.
     */
    public VideoPlayerView setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        if (debugMode) {
            tvSkipTitle.setOnClickListener(view -> {
                // Disabling the view makes the skip click take effect only once.
                view.setEnabled(false);
                videoPlayerListener.onButtonClick(tvSkipTitle);
            });
            tvSkipTitle.setVisibility(VISIBLE);
            tvReplay.setVisibility(this.showProgress ? GONE : VISIBLE);
            btnContinue.setVisibility(this.showProgress ? GONE : VISIBLE);
        } else {
            tvSkipTitle.setVisibility(GONE);
            tvReplay.setVisibility(GONE);
            btnContinue.setVisibility(GONE);
        }
        return this;
    }

    public VideoPlayerView setListener(VideoPlayerListener videoPlayerListener) {
        this.videoPlayerListener = videoPlayerListener;
        return this;
    }

    /**
     * Stops the progress ticks, cancels the fade and drops the listener. It does not stop
     * playback; stopPlayback() does that.
     */
    public void clear() {
        removeRunnableProgress();
        btnContinue.clearAnimation();
        videoPlayerListener = null;
    }

}
