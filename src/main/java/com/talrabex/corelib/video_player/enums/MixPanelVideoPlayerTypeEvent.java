package com.talrabex.corelib.video_player.enums;

/**
 * What the user did with (or how far they watched) a video of VideoPlayerView; published on its
 * buttonEventLiveData for analytics.
 */
public enum MixPanelVideoPlayerTypeEvent {
    BTN_CONTINUE,
    PLAY_VIDEO,
    VIDEO_PLAYED_2_SECS,
    VIDEO_PLAYED_50_PERCENTS,
    VIDEO_SEEK
}
