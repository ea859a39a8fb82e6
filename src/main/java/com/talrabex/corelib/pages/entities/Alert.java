/*
 * Serializable value object for one alert: its type, title and message, an int icon resource id,
 * sounds, a primary and secondary button plus extra buttons, a MixpanelEvent, a reason string and
 * a list of message components. Three constructors chain to the full one, the shorter ones filling
 * what they lack with defaults. Every field is set once in the constructor and exposed only
 * through getters; list arguments are stored as given, so later changes to those lists show
 * through the alert.
 */
package com.talrabex.corelib.pages.entities;

import com.talrabex.corelib.actions.models.UiComponent;
import com.talrabex.corelib.pages.enums.AlertType;
import com.talrabex.corelib.pages.resources.GlassesonResourceSound;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEvent;

import java.io.Serializable;
import java.util.ArrayList;

public class Alert implements Serializable {

    private String title;
    private String message;
    /**
     * A resource id stored without checking, so zero or any other int is kept as passed.
     */
    private int iconResource;
    private ArrayList<GlassesonResourceSound> soundList;
    private PageButton button;
    private PageButton secondaryButton;
    private MixpanelEvent mixpanelEvent;
    private String reason;
    private boolean finishWhenClickBackButton;
    private AlertType alertType;
    /**
     * Buttons beyond the primary and secondary ones; null when the shortest constructor is used.
     */
    private ArrayList<PageButton> substringButtons;
    private ArrayList<UiComponent> messageList;

    public Alert(AlertType alertType, String title, String message,
                 int iconResource, ArrayList<GlassesonResourceSound> soundList,
                 MixpanelEvent mixpanelEvent, PageButton button, PageButton secondaryButton,
                 boolean finishWhenClickBackButton, ArrayList<PageButton> substringButtons,
                 String reason, ArrayList<UiComponent> messageList) {
        this.alertType = alertType;
        this.title = title;
        this.message = message;
        this.iconResource = iconResource;
        this.soundList = soundList;
        this.mixpanelEvent = mixpanelEvent;
        this.button = button;
        this.secondaryButton = secondaryButton;
        this.finishWhenClickBackButton = finishWhenClickBackButton;
        this.reason = reason;
        this.substringButtons = substringButtons;
        this.messageList = messageList;
    }

    /**
     * Same as the full constructor with finishWhenClickBackButton set to false.
     */
    public Alert(AlertType alertType, String title, String message,
                 int iconResource, ArrayList<GlassesonResourceSound> soundList,
                 MixpanelEvent mixpanelEvent, PageButton button, PageButton secondaryButton,
                 ArrayList<PageButton> substringButtons, String reason, ArrayList<UiComponent> messageList) {
        this(alertType, title, message, iconResource, soundList, mixpanelEvent, button,
                secondaryButton, false, substringButtons, reason, messageList);
    }

    /**
     * Shortest form with one button: secondaryButton, substringButtons and messageList are null
     * and finishWhenClickBackButton is false, so readers of those getters must allow for null.
     */
    public Alert(AlertType alertType, String title, String message,
                 int iconResource, ArrayList<GlassesonResourceSound> soundList,
                 MixpanelEvent mixpanelEvent, PageButton button, String reason) {
        this(alertType, title, message, iconResource, soundList, mixpanelEvent, button,
                null, false, null, reason, null);
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getIconResource() {
        return iconResource;
    }

    public PageButton getButton() {
        return button;
    }

    public PageButton getSecondaryButton() {
        return secondaryButton;
    }

    public ArrayList<GlassesonResourceSound> getSoundList() {
        return soundList;
    }

    public MixpanelEvent getMixpanelEvent() {
        return mixpanelEvent;
    }

    public boolean isFinishWhenClickBackButton() {
        return finishWhenClickBackButton;
    }

    public AlertType getAlertType() {
        return alertType;
    }

    public ArrayList<PageButton> getSubstringButtons() {
        return substringButtons;
    }

    public ArrayList<UiComponent> getMessageList() {
        return messageList;
    }

    public String getReason() {
        return reason;
    }
}
