/*
 * Serializable value object for one tutorial video step: the video file name, button and replay
 * labels, sounds, a button delay in whole seconds and two MixpanelEvent values. Unlike
 * TutorialImage, buttonText and mixpanelEvent have setters, so those two can change after
 * construction while the rest stay fixed.
 */
package com.talrabex.corelib.pages.entities;

import com.talrabex.corelib.pages.resources.GlassesonResourceSound;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEvent;

import java.io.Serializable;
import java.util.ArrayList;

public class TutorialVideo implements Serializable {
    private String buttonText;
    private String buttonReplayText;
    private String videoFileName;
    private ArrayList<GlassesonResourceSound> soundList;
    /**
     * Whole seconds as an int with no range check, so zero or a negative value is kept as given.
     */
    private int presentButtonDelayInSeconds;
    private MixpanelEvent mixpanelEvent;
    private MixpanelEvent buttonMixpanelEvent;

    public TutorialVideo(String buttonText, String buttonReplayText, String videoFileName,
                         ArrayList<GlassesonResourceSound> soundList,
                         int presentButtonDelayInSeconds, MixpanelEvent mixpanelEvent,
                         MixpanelEvent buttonMixpanelEvent) {
        this.buttonText = buttonText;
        this.buttonReplayText = buttonReplayText;
        this.videoFileName = videoFileName;
        this.soundList = soundList;
        this.presentButtonDelayInSeconds = presentButtonDelayInSeconds;
        this.mixpanelEvent = mixpanelEvent;
        this.buttonMixpanelEvent = buttonMixpanelEvent;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getButtonReplayText() {
        return buttonReplayText;
    }

    public String getVideoFileName() {
        return videoFileName;
    }

    public ArrayList<GlassesonResourceSound> getSoundList() {
        return soundList;
    }

    public int getPresentButtonDelayInSeconds() {
        return presentButtonDelayInSeconds;
    }

    public MixpanelEvent getMixpanelEvent() {
        return mixpanelEvent;
    }

    /**
     * Replaces the step's own event; buttonMixpanelEvent has no setter and keeps its constructor
     * value.
     */
    public void setMixpanelEvent(MixpanelEvent mixpanelEvent) {
        this.mixpanelEvent = mixpanelEvent;
    }

    public MixpanelEvent getButtonMixpanelEvent() {
        return buttonMixpanelEvent;
    }
}
