/*
 * Describes which SDK menu entries are shown (exit scan, contact support and an X button), plus an
 * optional custom menu resource with its click listener. Constructors set the three visibility
 * flags, and setters can change them afterwards. setGlassesOnSdkMenu attaches the resource id and
 * listener in one call. Only the flags and resource id take part in Java serialization.
 */
package com.talrabex.corelib.sdk.api.entities;

import com.talrabex.corelib.sdk.api.GlassesOnMenuItemClickListener;

import java.io.Serializable;

public class GlassesOnMenu implements Serializable {

    private boolean showExitScanItem;

    private boolean showContactSupportItem;

    private boolean showXButton;

    private int glassesOnSdkMenuRes;

    /**
     * Marked transient, so Java serialization drops the listener; a deserialized copy returns null
     * from getGlassesOnMenuItemClickListener while the flags and resource id survive.
     */
    private transient GlassesOnMenuItemClickListener glassesOnMenuItemClickListener;

    /**
     * Defaults: exit scan and contact support shown, X button hidden; the menu resource stays 0
     * and the listener null until setGlassesOnSdkMenu is called.
     */
    public GlassesOnMenu() {
        showExitScanItem = true;
        showContactSupportItem = true;
        showXButton = false;
    }

    /**
     * Same as the full constructor with showXButton forced to false.
     */
    public GlassesOnMenu(boolean showExitScanItem, boolean showContactSupportItem) {
        this.showXButton = false;
        this.showExitScanItem = showExitScanItem;
        this.showContactSupportItem = showContactSupportItem;
    }

    public GlassesOnMenu(boolean showExitScanItem, boolean showContactSupportItem, boolean showXButton) {
        this.showExitScanItem = showExitScanItem;
        this.showContactSupportItem = showContactSupportItem;
        this.showXButton = showXButton;
    }

    public boolean isShowExitScanItem() {
        return showExitScanItem;
    }

    /**
     * Sets resource id and listener together; neither has a separate setter, so replacing one
     * means passing both again.
     */
    public void setGlassesOnSdkMenu(int glassesOnSdkMenuRes, GlassesOnMenuItemClickListener glassesOnMenuItemClickListener) {
        this.glassesOnSdkMenuRes = glassesOnSdkMenuRes;
        this.glassesOnMenuItemClickListener = glassesOnMenuItemClickListener;
    }

    public int getGlassesOnSdkMenuRes() {
        return glassesOnSdkMenuRes;
    }

    public GlassesOnMenuItemClickListener getGlassesOnMenuItemClickListener() {
        return glassesOnMenuItemClickListener;
    }

    public void setShowExitScanItem(boolean showExitScanItem) {
        this.showExitScanItem = showExitScanItem;
    }

    public boolean isShowContactSupportItem() {
        return showContactSupportItem;
    }

    public void setShowContactSupportItem(boolean showContactSupportItem) {
        this.showContactSupportItem = showContactSupportItem;
    }

    public boolean isShowXButton() {
        return showXButton;
    }

    public void setShowXButton(boolean showXButton) {
        this.showXButton = showXButton;
    }
}
