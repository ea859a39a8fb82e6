package standin;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import io.intercom.android.sdk.Intercom;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * For the start with system property start.analytics (README): prints what the analytics stand-ins (stubs/java) got
 * since the last call: Mixpanel events per token, Google Analytics hits, AppsFlyer events, Crashlytics keys and what
 * the Intercom stand-in was asked (the user registered, the messenger shown).
 */
final class AnalyticsReport {
    private final Map<String, Integer> printed = new HashMap<>();
    private String keys = "{}";
    private String intercom;

    void print(Context app, PrintStream out) {
        for (Map.Entry<String, MixpanelAPI> mixpanel : new TreeMap<>(MixpanelAPI.getInstances(app)).entrySet()) {
            List<MixpanelAPI.Event> events = new ArrayList<>(mixpanel.getValue().getSentEvents());
            events.addAll(mixpanel.getValue().getQueuedEvents());
            List<String> names = new ArrayList<>();
            events.forEach(event -> names.add(event.name));
            print(out, "Mixpanel " + mixpanel.getKey(), names);
        }
        List<String> hits = new ArrayList<>();
        for (Tracker tracker : GoogleAnalytics.getInstance(app).getTrackers()) {
            tracker.getSentHits().forEach(hit -> hits.add(hit.get("&ec") + ": " + hit.get("&ea")));
        }
        print(out, "Google Analytics", hits);
        List<String> events = new ArrayList<>();
        AppsFlyerLib.getInstance().getEvents().forEach(event -> events.add(event.name));
        print(out, "AppsFlyer", events);
        try {
            Intercom intercom = Intercom.client();
            String asked = "user " + intercom.getUserId() + " " + intercom.getCustomAttributes() + ", messenger shown " + intercom.getMessengerDisplayCount() + " times";
            if (intercom.getMessengerDisplayCount() > 0 && !asked.equals(this.intercom)) {
                this.intercom = asked;
                out.println("  Intercom: " + asked);
            }
        } catch (IllegalStateException e) {
            // not initialised: a build without Intercom support
        }
        String now = new TreeMap<>(FirebaseCrashlytics.getInstance().getCustomKeys()).toString();
        if (!now.equals(keys)) {
            keys = now;
            out.println("  Crashlytics keys: " + now);
        }
    }

    private void print(PrintStream out, String provider, List<String> names) {
        int from = printed.getOrDefault(provider, 0);
        if (names.size() > from) {
            out.println("  " + provider + ": " + String.join(" | ", names.subList(from, names.size())));
            printed.put(provider, names.size());
        }
    }
}
