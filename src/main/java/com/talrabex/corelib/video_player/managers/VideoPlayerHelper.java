package com.talrabex.corelib.video_player.managers;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Formatting helpers of the video player.
 */
public class VideoPlayerHelper {

    private static final VideoPlayerHelper instance = new VideoPlayerHelper();

    public static VideoPlayerHelper getInstance() {
        return instance;
    }

    private VideoPlayerHelper() {
    }

    /**
     * A playback position in milliseconds as minutes and seconds, e.g. 75000 gives "01:15".
     */
    public String timeConversion(long millis) {
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
