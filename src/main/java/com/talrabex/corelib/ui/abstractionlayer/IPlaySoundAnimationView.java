package com.talrabex.corelib.ui.abstractionlayer;

/**
 * Animation shown to prompt the user about sound playback.
 */
public interface IPlaySoundAnimationView {
    /**
     * Display gesture animation in case speaker is on or off as appropriate
     */
    void showPlaySoundAnimation(double percentageFilled);

    /**
     * In case sound is not played, hide the animation
     */
    void hidePlaySoundAnimation();
}
