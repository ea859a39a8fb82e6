/*
 * Runs the app from its launcher through onboarding and flow selection into the SDK's QR page,
 * then checks what each analytics provider, the crash reporter and the remote log received along
 * the way. The single test edits the server's flows before launch, taps through, and only then
 * reads every provider's recorded events. The try-with-resources closes the server once the
 * assertions are done.
 */
package com.melriro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.talrabex.corelib.sdk.GlassesOnSDK;
import com.talrabex.corelib.ui.activities.CameraInstructionsActivity;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StartApp;

/** From the launcher: analytics events, crash keys and remote logs as the app sends them. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StartApp.SANDBOX)
public class AnalyticsFromTheStartTest {

    @Test
    public void hostAndSdkEventsReachTheProvidersAndAMissingTextIsLoggedRemotely() throws Exception {
        try (AppRun run = new AppRun()) {
            // Removing downloadPage_title from the texts the server serves makes the app report
            // missing text resources, which the last block finds in the server's remote logs.
            run.flows.getAsJsonObject("texts").remove("downloadPage_title");
            // The flow starts at the QR page with an analyticsEvent attached, so the last event in
            // each provider comes from the SDK, not the host.
            run.start("lensesAndPupils", "[{type: GoToNextPageAction, transitionType: fadein, page: '$qr', analyticsEvent: {eventName: 'QR Page View'}}]");
            run.launch().tap("btnStartScan", "btn_continue");
            assertEquals(run.printed(), CameraInstructionsActivity.class, run.current().getClass());
            Application app = RuntimeEnvironment.getApplication();
            GlassesOnSDK sdk = GlassesOnSDK.get(app);

            List<MixpanelAPI.Event> mixpanel = MixpanelAPI.getInstance(app, "MIXPANEL_PRODUCTION_TOKEN", false).getQueuedEvents();
            List<String> names = mixpanel.stream().map(event -> event.name).collect(Collectors.toList());
            // Nine events in order. The SDK's 'QR Page View' arrives lower-cased here, while the
            // Google Analytics and AppsFlyer entries keep its original case.
            assertEquals(List.of("splash page view", "start sdk init", "app launched", "onboarding page 1 view", "onboarding page 2 view",
                    "onboarding page 3 view", "start page view", "start scan button click", "qr page view"), names);
            MixpanelAPI.Event fromSdk = mixpanel.get(mixpanel.size() - 1);
            assertEquals(sdk.getUserId(), fromSdk.properties.getString("userId"));
            assertEquals("lensesAndPupils", fromSdk.properties.getString("flow_name"));
            assertEquals("App - SDK - Android", fromSdk.properties.getString("eventFrom"));
            // The instance for the extra token must receive exactly the same sequence of names.
            assertEquals(names, MixpanelAPI.getInstance(app, "MIXPANEL_PRODUCTION_EXTRA_TOKEN", false).getQueuedEvents()
                    .stream().map(event -> event.name).collect(Collectors.toList()));
            // For the SDK token, only the setup page's next action has to be present; other events
            // there are not checked.
            assertTrue(MixpanelAPI.getInstance(app, "MIXPANEL_SDK_PRODUCTION_TOKEN", false).getQueuedEvents()
                    .stream().anyMatch(event -> event.name.equals("act mobile setup next")));

            // Index 8 is the ninth hit, matching the ninth Mixpanel event, so Google Analytics and
            // AppsFlyer must receive the same events in the same order.
            Map<String, String> hit = GoogleAnalytics.getInstance(app).getTrackers().get(0).getSentHits().get(8);
            assertEquals("QR Page View", hit.get("&ea"));
            assertEquals("App - SDK - Android", hit.get("&ec"));
            assertEquals("QR Page View", AppsFlyerLib.getInstance().getEvents().get(8).name);

            // Map equality allows no other crash keys, so any extra key set during the run fails
            // the test.
            assertEquals(Map.of("user_id", sdk.getUserId(), "session_id", sdk.getSessionId(), "flow_id", "lensesAndPupils"),
                    FirebaseCrashlytics.getInstance().getCustomKeys());

            // orElseThrow fails the test if no remote log mentions the removed text.
            String missingText = run.server.remoteLogs.stream().filter(log -> log.contains("downloadPage_title")).findFirst().orElseThrow();
            JsonObject body = AppRun.json(missingText).getAsJsonObject();
            assertEquals("CORALOGIX_PRIVATE_KEY", body.get("privateKey").getAsString());
            assertEquals("PRODUCTION", body.get("applicationName").getAsString());
            // The entry's text is itself a JSON string, so it is parsed a second time to reach
            // message and userId.
            JsonObject text = AppRun.json(body.getAsJsonArray("logEntries").get(0).getAsJsonObject().get("text").getAsString()).getAsJsonObject();
            assertEquals("[TextAssetsManager]: Missing text resources from server", text.get("message").getAsString());
            assertEquals(sdk.getUserId(), text.get("userId").getAsString());
        }
    }
}
