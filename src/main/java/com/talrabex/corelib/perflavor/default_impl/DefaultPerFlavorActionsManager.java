/*
 * Default actions manager with no flavor-specific action or page types. Both map getters return
 * null rather than an empty map. Handling a menu item reports false, and the field-of-view check
 * reports false.
 */
package com.talrabex.corelib.perflavor.default_impl;

import android.app.Activity;
import android.content.Context;

import com.talrabex.corelib.actions.ActionType;
import com.talrabex.corelib.pages.PageType;
import com.talrabex.corelib.perflavor.api.IPerFlavorActionsManager;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow;
import com.talrabex.corelib.ui.managers.UIManager;

import java.util.Map;

public class DefaultPerFlavorActionsManager implements IPerFlavorActionsManager {
    @Override
    public Map<String, ActionType> getPerFlavorActionTypes() {
        return null;
    }

    @Override
    public Map<String, PageType> getPerFlavorPageTypes() {
        return null;
    }

    @Override
    public void openSdkScreen(Activity activity, GlassesOnSdkFlow sdkFlow) {
        // The only non-empty method here. It sends the activity and flow to the UIManager
        // singleton's flow launcher.
        UIManager.getInstance().showFlowLauncherActivity(activity, sdkFlow);
    }

    @Override
    public boolean handleMenuAction(Activity activity, int itemId) {
        return false;
    }

    @Override
    public boolean isFovExist(Context context) {
        return false;
    }
}
