/*
 * Serializable button description: display text, an action key and a MixpanelEvent, all fixed in
 * the constructor.
 */
package com.talrabex.corelib.pages.entities;

import com.talrabex.corelib.sdk.analytics.models.MixpanelEvent;

import java.io.Serializable;

public class PageButton implements Serializable {
    /**
     * Package-private, so classes in this package can read these fields directly as well as
     * through the getters.
     */
    String text;
    String actionKey;
    MixpanelEvent actionEvent;

    public PageButton(String text, String actionKey, MixpanelEvent actionEvent) {
        this.text = text;
        this.actionKey = actionKey;
        this.actionEvent = actionEvent;
    }

    public String getText() {
        return text;
    }

    public String getActionKey() {
        return actionKey;
    }

    public MixpanelEvent getActionEvent() {
        return actionEvent;
    }
}
