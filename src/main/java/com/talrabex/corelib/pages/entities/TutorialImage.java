/*
 * Serializable value object for one tutorial image step: title, body text, a drawable resource,
 * sounds, a button label and two MixpanelEvent values. Every field is set once in the constructor
 * and only read afterwards; the sound list is stored as given, not copied.
 */
package com.talrabex.corelib.pages.entities;

import com.talrabex.corelib.pages.resources.GlassesOnDrawableResource;
import com.talrabex.corelib.pages.resources.GlassesonResourceSound;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEvent;

import java.io.Serializable;
import java.util.ArrayList;

public class TutorialImage implements Serializable {
    private String title;
    private String content;
    private GlassesOnDrawableResource glassesonResource;
    /**
     * Stored as passed, null included, so readers should check before iterating.
     */
    private ArrayList<GlassesonResourceSound> soundList;
    private String buttonText;
    /**
     * mixpanelEvent belongs to the step itself and buttonMixpanelEvent to its button; the two are
     * kept apart and either may be null.
     */
    private MixpanelEvent mixpanelEvent;
    private MixpanelEvent buttonMixpanelEvent;

    public TutorialImage(String title, String content, GlassesOnDrawableResource glassesonResource,
                         ArrayList<GlassesonResourceSound> soundList, String buttonText,
                         MixpanelEvent mixpanelEvent,
                         MixpanelEvent buttonMixpanelEvent) {
        this.title = title;
        this.content = content;
        this.glassesonResource = glassesonResource;
        this.soundList = soundList;
        this.buttonText = buttonText;
        this.mixpanelEvent = mixpanelEvent;
        this.buttonMixpanelEvent = buttonMixpanelEvent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public GlassesOnDrawableResource getGlassesonResource() {
        return glassesonResource;
    }

    public ArrayList<GlassesonResourceSound> getSoundList() {
        return soundList;
    }

    public String getButtonText() {
        return buttonText;
    }

    public MixpanelEvent getMixpanelEvent() {
        return mixpanelEvent;
    }

    public MixpanelEvent getButtonMixpanelEvent() {
        return buttonMixpanelEvent;
    }
}
