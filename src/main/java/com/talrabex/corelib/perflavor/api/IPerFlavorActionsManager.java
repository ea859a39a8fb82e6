/*
 * Gives a flavor its own action and page type maps, SDK screen launching, menu handling and a
 * field-of-view check.
 */
package com.talrabex.corelib.perflavor.api;

import android.app.Activity;
import android.content.Context;

import com.talrabex.corelib.actions.ActionType;
import com.talrabex.corelib.pages.PageType;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow;

import java.util.Map;

public interface IPerFlavorActionsManager {
    Map<String, ActionType> getPerFlavorActionTypes();

    Map<String, PageType> getPerFlavorPageTypes();

    void openSdkScreen(Activity activity, GlassesOnSdkFlow sdkFlow);

    boolean handleMenuAction(Activity activity, int itemId);

    boolean isFovExist(Context context);
}
