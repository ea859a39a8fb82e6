/*
 * Opens customer support from an activity and picks the channel from build flags: Intercom chat
 * wins over email, and when neither flag is set, only the analytics event is sent. Every call
 * first records a "Contact Us Click" event with the caller's source and the chosen method. The
 * email path builds a mailto URI with the SDK session id in the body and shows an app chooser.
 */
package com.melriro.managers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.glasseson.visionDirect.R;
import com.talrabex.corelib.sdk.GlassesOnSDK;
import com.melriro.managers.analytics.BIEventsManager;
import com.melriro.managers.analytics.EventSource;
import com.melriro.utils.HostPreferences;

import java.util.HashMap;
import java.util.Map;

public class SupportManager {
    public static void openSupport(Activity activity, String source, String customSubject) {
        sendBiEvent(activity, source);
        if (BuildConfigWrapper.INSTANCE.useIntercomSupport()) {
            openIntercomSupport(activity);
        } else if (BuildConfigWrapper.INSTANCE.useEmailSupport()) {
            openEmailSupport(activity, customSubject);
        }
    }

    public static void openSupport(Activity activity, String source) {
        // The default subject fills the support-subject string with the configured app name.
        String defaultSubject = activity.getString(R.string.contact_support_email_subject_support, activity.getString(R.string.GLASSESON_CONFIG_APP_NAME));;
        openSupport(activity, source, defaultSubject);
    }

    private static void sendBiEvent(Activity activity,
                                    String source) {
        Map<String, Object> eventProperties = new HashMap<String, Object>();
        eventProperties.put("contact_support_source", source);

        // Checks the flags in the same order as openSupport, so the reported method matches the
        // channel actually opened; it is an empty string when neither is enabled.
        String supportMethod = BuildConfigWrapper.INSTANCE.useIntercomSupport() ? "intercom" : (BuildConfigWrapper.INSTANCE.useEmailSupport() ? "email" : "");
        eventProperties.put("contact_support_method", supportMethod);

        BIEventsManager.getInstance().sendEvent(activity, "Contact Us Click", EventSource.HOST, eventProperties);
    }

    /**
     * opens the intercom support chat
     */
    private static void openIntercomSupport(Activity activity) {
        // The flag is stored before opening, even when Intercom was not initialized and open does
        // nothing.
        HostPreferences.INSTANCE.setEverOpenedIntercom(true);
        IntercomManager.get().open(activity);
    }

    /**
     * Opens email
     */
    private static void openEmailSupport(Activity activity, String subject) {
        String body = "" +
                activity.getString(R.string.contact_support_email_content, GlassesOnSDK.get(activity).getSessionId());

        // Percent-encodes the body so that spaces, ampersands and newlines do not break the query
        // string.
        String encodedBody = Uri.encode(body);
        String uriString = "mailto:" + activity.getString(R.string.GLASSESON_CONFIG_EMAIL_SUPPORT)
                + "?body=" + encodedBody;

        // A null subject leaves only the body parameter; the two-argument overload always passes a
        // non-null default.
        if(subject != null) {
            String encodedSubject = Uri.encode(subject);
            uriString += "&subject=" + encodedSubject;
        }

        // SENDTO with mailto data limits the chooser to apps that handle mailto links.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(uriString));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_email)));
    }
}
