/*
 * Handles the contact form page by telling the SDK listener that the user needs support; with no
 * listener set, the page does nothing.
 */
package com.talrabex.corelib.pages.handlers;

import android.app.Activity;

import com.talrabex.corelib.pages.IPageHandler;
import com.talrabex.corelib.pages.models.ContactUsFormPage;
import com.talrabex.corelib.sdk.GlassesOnSDK;

public class ContactUsFormPageHandler implements IPageHandler<ContactUsFormPage> {
    @Override
    public void handle(Activity activity, ContactUsFormPage contactUsFormPage) {
        if (GlassesOnSDK.get(activity).getSdkListener() != null) {
            GlassesOnSDK.get(activity).getSdkListener().onUserNeedsSupport();
        }
    }
}
