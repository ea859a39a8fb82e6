/*
 * Wires up the overflow menu button and the close button of an SDK screen on a given activity.
 * initMenu reads the menu configuration from preferences. Each tap on the menu button then builds
 * a PopupMenu, using the host's menu resource when one is configured, and localizes and shows or
 * hides the known items. A chosen item goes first to onMenuItemClicked, which handles the SDK
 * items with analytics events and then tries per-flavor actions. Anything still unhandled goes to
 * the external listener set through setGlassesOnMenuItemClickListener.
 */
package com.talrabex.corelib.ui.managers;

import android.app.Activity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.PopupMenu;

import com.talrabex.commons.utils.ViewUtils;
import com.talrabex.commons.utils.WindowUtils;
import com.talrabex.corelib.R;
import com.talrabex.corelib.assets.TextAssetsManager;
import com.talrabex.corelib.perflavor.PerFlavorManager;
import com.talrabex.corelib.sdk.GlassesOnSDK;
import com.talrabex.corelib.sdk.analytics.MixpanelSDK;
import com.talrabex.corelib.sdk.analytics.models.MixpanelCategory;
import com.talrabex.corelib.sdk.analytics.models.MixpanelEventType;
import com.talrabex.corelib.sdk.api.GlassesOnMenuItemClickListener;
import com.talrabex.corelib.sdk.api.entities.GlassesOnMenu;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkCloseReason;
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;
import com.talrabex.corelib.ui.abstractionlayer.IMenuNavigationAction;

/**
 * this class init glasses on menu
 */
public class GlassesOnMenuManager {

    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static GlassesOnMenuManager instance;
    /**
     * Receives items that neither the SDK nor the per-flavor manager consumed; while null, such
     * clicks return false.
     */
    private GlassesOnMenuItemClickListener glassesOnMenuItemClickListener;
    /**
     * Replaced on every initMenu call. The click lambdas read this field only when they run, so a
     * later initMenu call for another activity changes what earlier-registered buttons use.
     */
    private GlassesOnMenu glassesOnMenu;

    public static GlassesOnMenuManager getInstance() {
        if (instance == null) {
            instance = new GlassesOnMenuManager();
        }

        return instance;
    }

    private GlassesOnMenuManager() {
    }

    /**
     * set glasses on menu item click listener
     * @param glassesOnMenuItemClickListener is the external menu click listener
     */
    public void setGlassesOnMenuItemClickListener(GlassesOnMenuItemClickListener glassesOnMenuItemClickListener) {
        this.glassesOnMenuItemClickListener = glassesOnMenuItemClickListener;
    }

    /**
     * get glasses on menu item click listener
     */
    public GlassesOnMenuItemClickListener getGlassesOnMenuItemClickListener() {
        return glassesOnMenuItemClickListener;
    }

    /**
     * init menu ui to the menu manager
     * @param activity is an activity that using sdk
     */
    public void initMenu(final Activity activity) {
        // A missing configuration is replaced by a default GlassesOnMenu so that the code below
        // never reads a null menu.
        glassesOnMenu = GlassesOnSDKPreferences.INSTANCE.getGlassesOnMenu();
        if (glassesOnMenu == null){
            glassesOnMenu = new GlassesOnMenu();
        }

        // Either button may be absent from the activity's layout, and each is wired only when
        // found.
        ImageButton breakpad = activity.findViewById(R.id.ivMenu);
        ImageButton xButton = activity.findViewById(R.id.ivClose);
        if (breakpad != null) {
            breakpad.setOnClickListener(v -> {
                // create the popup menu and display it
                PopupMenu popupMenu = new PopupMenu(activity, breakpad, Gravity.RIGHT);
                WindowUtils.Companion.stickSystemUI(activity);

                // A resource id above 0 is treated as a host-supplied menu, and 0 or below falls
                // back to the SDK menu. A custom menu may lack any of the SDK item ids, which is
                // why each lookup below is null-checked.
                if (glassesOnMenu.getGlassesOnSdkMenuRes() > 0) {
                    popupMenu.getMenuInflater().inflate(glassesOnMenu.getGlassesOnSdkMenuRes(), popupMenu.getMenu());
                } else {
                    popupMenu.getMenuInflater().inflate(R.menu.melriro_sdk_menu, popupMenu.getMenu());
                }

                MenuItem copySessionId = popupMenu.getMenu().findItem(R.id.menuCopySessionid);
                if (copySessionId != null) {
                    copySessionId.setVisible(GlassesOnSDKPreferences.INSTANCE.isShowCopySessionId());
                }
                MenuItem glassesOnMenuContactSupport = popupMenu.getMenu().findItem(R.id.menuItemContactSupport);
                if (glassesOnMenuContactSupport != null) {
                    glassesOnMenuContactSupport.setTitle(TextAssetsManager.get(activity).getStringResource("menu_contactSupport"));
                    glassesOnMenuContactSupport.setVisible(glassesOnMenu.isShowContactSupportItem());
                }

                MenuItem aboutMenuItem = popupMenu.getMenu().findItem(R.id.menuItemAbout);
                if (aboutMenuItem != null) {
                    aboutMenuItem.setTitle(TextAssetsManager.get(activity).getStringResource("menu_aboutus"));
                    // Unlike the other items, About is not driven by the configuration and is
                    // shown whenever it is present.
                    aboutMenuItem.setVisible(true);
                }

                MenuItem glassesOnMenuClose = popupMenu.getMenu().findItem(R.id.menuItemClose);
                if (glassesOnMenuClose != null) {
                    glassesOnMenuClose.setTitle(TextAssetsManager.get(activity).getStringResource("menu_exitScan"));
                    glassesOnMenuClose.setVisible(glassesOnMenu.isShowExitScanItem());
                }

                // The SDK and per-flavor handling run first, so the external listener never sees
                // those items. When a listener is set, the click counts as consumed whatever the
                // listener does.
                popupMenu.setOnMenuItemClickListener(item -> {
                    if (onMenuItemClicked(activity, item.getItemId())) {
                        return true;
                    }

                    boolean isConsumedByPerflavor = false;
                    if (getGlassesOnMenuItemClickListener() != null) {
                        // getInstance() returns the same object as this, so this is the listener
                        // checked just above.
                        getInstance().getGlassesOnMenuItemClickListener().onMenuItemClick(activity, item);
                        isConsumedByPerflavor = true;
                    }

                    return isConsumedByPerflavor;
                });
                popupMenu.show();
            });
        }

        if (xButton != null) {
            // When hidden, INVISIBLE keeps the button's space in the layout, and no click listener
            // is attached.
            if (glassesOnMenu.isShowXButton()) {
                xButton.setVisibility(View.VISIBLE);
                xButton.setOnClickListener(v -> {
                    MixpanelSDK.INSTANCE.trackEvent("act mobile x button", "x button",
                            MixpanelEventType.ACT, MixpanelCategory.SERENITY);
                    GlassesOnSDK.get(activity).close(GlassesOnSdkCloseReason.CLOSED_BY_USER);
                });
            }
            else {
                xButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns true when the id was handled here or by the per-flavor actions manager, and false to
     * let the popup listener pass the item on to the external listener.
     */
    private boolean onMenuItemClicked(final Activity activity, int menuItemid) {
        if (menuItemid == R.id.menuItemContactSupport) {
            MixpanelSDK.INSTANCE.trackEvent("act contact support", "contact support",
                    MixpanelEventType.ACT, MixpanelCategory.SERENITY);

            // With no SDK listener to take the support request, the SDK closes with the
            // fatal-error reason instead. When there is a listener, an activity implementing
            // IMenuNavigationAction is also told that it is navigating away from the menu.
            if (GlassesOnSDK.get(activity).getSdkListener() != null) {
                GlassesOnSDK.get(activity).getSdkListener().onUserNeedsSupport();
                if(activity instanceof IMenuNavigationAction){
                    ((IMenuNavigationAction) activity).onNavigateFromMenu();
                }
            } else {
                GlassesOnSDK.get(activity).close(GlassesOnSdkCloseReason.CLOSED_FATAL_ERROR);
            }
            return true;

        } else if (menuItemid == R.id.menuItemAbout) {
            MixpanelSDK.INSTANCE.trackEvent("act sdk menu about open", "",
                    MixpanelEventType.ACT, MixpanelCategory.SERENITY);
            UIManager.getInstance().showAboutActivity(activity);
            return true;

        } else if (menuItemid == R.id.menuItemClose) {
            MixpanelSDK.INSTANCE.trackEvent("act mobile exit scan", "exit scan",
                    MixpanelEventType.ACT, MixpanelCategory.SERENITY);
            GlassesOnSDK.get(activity).close(GlassesOnSdkCloseReason.CLOSED_BY_USER);
            return true;
        }else if (menuItemid == R.id.menuCopySessionid){
            // Puts the current session id on the clipboard under the label "Copied Session id".
            ViewUtils.Companion.copyToClipboard(activity,"Copied Session id",GlassesOnSDK.get(activity).getSessionId());
            return true;
        }
        // check for general per-flavor actions
        boolean responded = PerFlavorManager.get().getPerFlavorActionsManager().handleMenuAction(activity, menuItemid);
        if (responded) {
            return true;
        }

        return false;
    }
}
