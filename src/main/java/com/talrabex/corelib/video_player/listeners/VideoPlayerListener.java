package com.talrabex.corelib.video_player.listeners;

import android.view.View;

/**
 * Callbacks of VideoPlayerView to the screen that shows it.
 */
public interface VideoPlayerListener {
    /**
     * The continue button, the replay text or the skip text was pressed (skip also fires at the
     * end of a skippable video); the view tells which.
     */
    void onButtonClick(View view);

    /**
     * The video ended, or could not be played at all (success false).
     */
    void onCompleteVideo(boolean success);
}
