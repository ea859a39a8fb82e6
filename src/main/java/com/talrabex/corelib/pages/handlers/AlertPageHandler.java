/*
 * Shows a server-provided alert page. It stops current sounds, builds an alert from the page and
 * opens the alert screen. Each button's actions are saved in the shared page action holder under
 * the same key that is given to that button.
 */
package com.talrabex.corelib.pages.handlers;

import android.app.Activity;

import com.talrabex.corelib.pages.IPageHandler;
import com.talrabex.corelib.pages.entities.Alert;
import com.talrabex.corelib.pages.entities.PageButton;
import com.talrabex.corelib.pages.enums.AlertType;
import com.talrabex.corelib.pages.models.AlertPage;
import com.talrabex.corelib.sdk.PageActionsHolder;
import com.talrabex.corelib.ui.managers.UIManager;
import com.talrabex.sound_manager.managers.SoundPlayer;

public class AlertPageHandler implements IPageHandler<AlertPage> {
    @Override
    public void handle(Activity activity, AlertPage alertPage) {
        SoundPlayer.INSTANCE.clearSoundManager(true, false);

        // createAlert saves the button actions before it returns, so they are in the holder before
        // the alert screen opens.
        Alert alert = createAlert(activity, alertPage);

        UIManager.getInstance().showAlertActivity(activity, alert, true);

    }

    public Alert createAlert(Activity activity, AlertPage alertPage) {
        // Every alert built here has the type SERVER_ERROR. A missing primary or secondary button
        // gives a null button in the alert.
        Alert alert = new Alert(
                AlertType.SERVER_ERROR,
                alertPage.getTitle(),
                alertPage.getMessage(),
                alertPage.getBackgroundImageResource().getDrawableRes(activity),
                alertPage.getSoundResources(),
                alertPage.getMixpanelEvent(),
                alertPage.getButton() == null ? null : new PageButton(alertPage.getButton().getButtonTitle(), "key_alert_button_action", alertPage.getButton().getMixpanelEvent()),
                alertPage.getSecondaryButton() == null ? null : new PageButton(alertPage.getSecondaryButton().getButtonTitle(),
                        "key_alert_button_secondary_action",
                        alertPage.getSecondaryButton().getMixpanelEvent()),
                null,
                "AlertPageHandler: Server error",
                null);

        // When a button is absent, null is saved under the key its PageButton would have used.
        PageActionsHolder.get().saveAction("key_alert_button_action", alertPage.getButton() != null ? alertPage.getButton().getActions() : null);
        PageActionsHolder.get().saveAction("key_alert_button_secondary_action", alertPage.getSecondaryButton() != null ? alertPage.getSecondaryButton().getActions() : null);
        return alert;
    }
}
