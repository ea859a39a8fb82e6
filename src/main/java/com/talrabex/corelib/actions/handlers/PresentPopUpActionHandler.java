/*
 * Presents a pop-up by giving the action's page to the IPageHandler that PageProvider registers
 * for it. Unlike page navigation, it never finishes the current activity.
 */
package com.talrabex.corelib.actions.handlers;

import android.app.Activity;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.actions.IActionHandler;
import com.talrabex.corelib.actions.models.PresentPopUpAction;
import com.talrabex.corelib.pages.IPageHandler;
import com.talrabex.corelib.pages.PageProvider;

public class PresentPopUpActionHandler implements IActionHandler<PresentPopUpAction> {
    private final static String TAG = PresentPopUpActionHandler.class.getSimpleName();
    private PresentPopUpAction presentPopUpAction;

    public PresentPopUpActionHandler() {
    }

    @Override
    public void handle(Activity activity, PresentPopUpAction action) {
        handlePage(action, activity);
    }

    private void handlePage(PresentPopUpAction action, Activity activity) {
        // The handler is chosen from the page object carried by the action, and the same page is
        // then passed to it.
        IPageHandler pageHandler = PageProvider.get().getPageHandler(action.getGlassesonPage());

        // When no handler matches the page, an error is logged and no pop-up is shown.
        if (pageHandler == null) {
            Logger.e(TAG, "handlePage got null IPageHandler");
            return;
        }

        pageHandler.handle(activity, action.getGlassesonPage());
    }
}
