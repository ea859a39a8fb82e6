/*
 * Drives the app from its launcher through onboarding, init failure, flow setup, unsupported flows
 * and launch configuration, using a MeasurementServer and a StartApp that launches the Robolectric
 * activities, taps views and idles. Most tests call start, which parses the flows JSON, lets the
 * test change it and then starts the server before launching. One test starts the server itself so
 * that it can set the admin.file property before launching. The server's log, headers and the
 * captured printed output are what the tests assert against. stop runs after each test and clears
 * admin.file and closes the server, so no test sees another's server or admin file.
 */
package com.melriro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;

import androidx.viewpager2.widget.ViewPager2;

import com.glasseson.visionDirect.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melriro.ui.activities.AlertActivity;
import com.melriro.ui.activities.OnBoardingActivity;
import com.melriro.ui.activities.SelectionFlowActivity;
import com.melriro.ui.activities.SplashActivity;
import com.talrabex.corelib.fastEnvironment.models.FastEnvironmantDetails;
import com.talrabex.corelib.fastEnvironment.models.FastEnvironmentActions;
import com.talrabex.corelib.pages.enums.CameraPageType;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkInitializeFailureReason;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkOpenFailureReason;
import com.talrabex.corelib.sdk.config.GlassesOnSDKConfig;
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;
import com.talrabex.corelib.ui.activities.CameraInstructionsActivity;
import com.talrabex.corelib.ui.activities.FlowLauncherActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import okhttp3.Headers;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.MeasurementServer;
import standin.StartApp;

/** Jobs 1-7 from the launcher (SplashActivity) against the stand-in measurement server, the way README's start runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StartApp.SANDBOX)
public class StartJobsTest {
    /**
     * Collects everything the app prints; tests search it for lines such as the one written when
     * an intent leaves the app, and use it as an assertion message.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final StartApp app = new StartApp();
    {
        // The instance initializer runs before any test method, so the app's output reaches
        // printed from the first launch; autoflush makes each println visible to toString at once.
        app.out = new PrintStream(printed, true);
    }
    /**
     * Set by start or directly by a test; it stays null if a test fails before that, which is why
     * stop checks for null.
     */
    private MeasurementServer server;

    /** Starts the server on stubs/server/flows.json as {@code change} leaves it, then the app with {@code with}'s extras and data. */
    private Activity start(Consumer<JsonObject> change, Intent with) throws Exception {
        // The file is read again on every call, so changes one test makes to the parsed object
        // never reach another test.
        JsonObject flows = JsonParser.parseString(Files.readString(Path.of("stubs/server/flows.json"))).getAsJsonObject();
        // change edits the JsonObject in place before the server sees it; an empty lambda leaves
        // the flows as the file has them.
        change.accept(flows);
        server = MeasurementServer.start(flows);
        return launch(with);
    }

    /** Launches the app and runs it past the splash screen (mobile init may take longer than the start's settling time). */
    private Activity launch(Intent with) throws Exception {
        app.launch(server, with);
        // Polls at most 40 rounds of idle(500) and stops as soon as the current activity is no
        // longer a SplashActivity; if the splash screen is still up after 40 rounds, it is
        // returned and the caller's class assertion fails.
        for (int i = 0; i < 40 && app.current() instanceof SplashActivity; i++) {
            app.idle(500);
        }
        return app.current();
    }

    private void toFlowSelection() throws Exception {
        // Three Next taps move through the onboarding pages; app.screen() serves as the failure
        // message.
        for (int page = 0; page < 3; page++) {
            app.tap("btnNext");
        }
        assertEquals(app.screen(), SelectionFlowActivity.class, app.current().getClass());
    }

    /**
     * isShown is true only when the view and every ancestor are visible; if the id is not in the
     * current layout, findViewById returns null and this throws.
     */
    private boolean shown(int id) {
        return app.current().findViewById(id).isShown();
    }

    @After
    public void stop() throws Exception {
        // Only the launch-extras test sets admin.file; clearing it here keeps later app starts
        // from reading that admin file.
        System.clearProperty("admin.file");
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void firstRunWalksOnboardingToFlowSelectionAndLaterRunsGoStraightThere() throws Exception {
        // A first run with the unchanged flows lands on onboarding, and the first request in the
        // server log must be the mobile init call.
        assertEquals(OnBoardingActivity.class, start(flows -> { }, new Intent()).getClass());
        assertTrue(server.log.get(0), server.log.get(0).startsWith("GET @/mobile/init (client vision-direct, profile default) -> mobile init"));
        ViewPager2 pages = app.current().findViewById(R.id.vpOnboarding);
        // Next then Prev checks that the pager goes from page 0 to 1 and back to 0, and that Prev
        // is hidden on the first page.
        app.tap("btnNext");
        assertEquals(1, pages.getCurrentItem());
        app.tap("btnPrev");
        assertEquals(0, pages.getCurrentItem());
        assertFalse(shown(R.id.btnPrev));
        toFlowSelection();

        // A second launch in the same test reuses the server and the app's stored state, so
        // onboarding is skipped.
        assertEquals(SelectionFlowActivity.class, launch(new Intent()).getClass());
    }

    @Test
    public void initFailureAlertRestartsTheAppWhetherTheServerErrsOrIsDown() throws Exception {
        // The requests entry makes the server answer mobile init with status 500, so the app opens
        // the alert with INIT_SERVER_ERROR.
        start(flows -> flows.add("requests", JsonParser.parseString("{\"@/mobile/init\": [{\"status\": 500}]}")), new Intent());
        assertEquals(app.screen(), AlertActivity.class, app.current().getClass());
        assertEquals(GlassesOnSdkInitializeFailureReason.INIT_SERVER_ERROR,
                app.current().getIntent().getSerializableExtra("ALERT_PARAM_INIT_FAILURE_REASON"));

        // Continue restarts the app, which sends init a second time (a count of 2) and gets the
        // same 500, so the alert shows again.
        app.tap("btnContinue");
        assertEquals(2, server.log.stream().filter(line -> line.startsWith("GET @/mobile/init")).count());
        assertEquals(AlertActivity.class, app.current().getClass());

        // With the server closed, the retry cannot connect, and the test expects the same
        // INIT_SERVER_ERROR reason as for a 500 answer.
        server.close();
        app.tap("btnContinue");
        assertEquals(app.screen(), AlertActivity.class, app.current().getClass());
        assertEquals(GlassesOnSdkInitializeFailureReason.INIT_SERVER_ERROR,
                app.current().getIntent().getSerializableExtra("ALERT_PARAM_INIT_FAILURE_REASON"));
    }

    @Test
    public void chosenFlowOpensTheSetupPageWhichDownloadsMissingAssetsAndContinuesToTheFlowsFirstPage() throws Exception {
        start(flows -> { }, new Intent());
        toFlowSelection();
        // delete returns false for a missing file, so this assertion also proves that both assets
        // existed before the flow's setup page ran.
        File video = new File(app.current().getFilesDir(), "videos/lenses_tutorial.mp4");
        // downloaded after init; the setup page fetches them again
        assertTrue(video.delete() && new File(app.current().getFilesDir(), "sounds/tick.mp3").delete());
        // Marks the log size so that the download check only looks at requests made after the
        // start tap.
        int before = server.log.size();

        app.tap("btnStartScan");
        assertEquals(app.screen(), FlowLauncherActivity.class, app.current().getClass());
        assertEquals(GlassesOnSdkFlow.LENSES_AND_PUPILS, app.current().getIntent().getSerializableExtra("DOWNLOAD_FLOW"));
        // The lenses-and-pupils setup page shows the pairing, scaling and scanning rows but not
        // the scanning-light row.
        assertTrue(shown(R.id.l_pairing) && shown(R.id.l_scaling) && shown(R.id.l_scanning));
        assertFalse(shown(R.id.l_scanning_light));
        assertTrue(server.log.subList(before, server.log.size()).contains("GET files/lenses_tutorial.mp4 -> 24 bytes"));
        assertTrue(video.exists());
        assertEquals(50, ((ProgressBar) app.current().findViewById(R.id.pb_loading)).getProgress()); // one of two, then done

        // Continue leads to the camera instructions page with the QR page type, and the chosen
        // flow's name is stored in the SDK preferences.
        app.tap("btn_continue");
        assertEquals(app.screen(), CameraInstructionsActivity.class, app.current().getClass());
        assertEquals(CameraPageType.QR, app.current().getIntent().getSerializableExtra("INTENT_PARAM_CAMERA_PAGE_TYPE"));
        assertEquals("lensesAndPupils", GlassesOnSDKPreferences.INSTANCE.getFlow());
    }

    @Test
    public void flowsMobileInitCallsUnsupportedGetTheCardOrTheOpenFailureAlert() throws Exception {
        // The unsupported list names flows that the server marks unsupported, so flow selection
        // shows the unsupported card instead of the full-flow card.
        start(flows -> flows.add("unsupported", JsonParser.parseString("[\"lensesAndPupils\", \"pupilsDistance\"]")), new Intent());
        toFlowSelection();
        assertTrue(shown(R.id.cvUnSupportedFlow));
        assertFalse(shown(R.id.cvFullFlow));

        // Tapping the PD start opens the alert with FLOW_NOT_SUPPORTED_FOR_DEVICE; its Continue
        // button fires a chooser intent, which StartApp reports in printed.
        app.tap("btnStartPd");
        assertEquals(app.screen(), AlertActivity.class, app.current().getClass());
        assertEquals(GlassesOnSdkOpenFailureReason.FLOW_NOT_SUPPORTED_FOR_DEVICE,
                app.current().getIntent().getSerializableExtra("ALERT_PARAM_OPEN_FAILURE_REASON"));
        app.tap("btnContinue"); // contact support
        assertTrue(printed.toString(), printed.toString().contains("leaves the app: Intent { act=android.intent.action.CHOOSER"));
    }

    @Test
    public void launchExtrasTheFastEnvironmentLinkAndTheAdminAppSetWhatTheSdkUses() throws Exception {
        // The server starts here from the file unchanged, and the launch waits until admin.file
        // points at the temporary admin JSON.
        server = MeasurementServer.start(Path.of("stubs/server/flows.json"));
        Path admin = Files.createTempFile("admin", ".json"); // the admin app's row 7 sends the SDK to another server
        // The custom server URL in row 7 is this server's own base URL, so init requests still
        // reach the server and show up in its log and headers.
        Files.writeString(admin, "{\"7\": {\"id\": 7, \"name\": \"QA\", \"packageName\": \"x\", \"actions\": [{\"type\": \"CustomServerUrlAction\", "
                + "\"title\": \"URL\", \"data\": {\"type\": \"TextData\", \"hint\": \"\", \"value\": \"" + server.baseUrl() + "\"}}]}}");
        System.setProperty("admin.file", admin.toString());
        // -d sets the link the app is opened with, each -e adds a string extra and --el adds a
        // long extra, here the admin row id 7.
        Intent with = StartApp.intent("-d", "https://app.example/start?action=set_hostname&data=https://env.example/beta/",
                "-e", "config_campaign", "campaign-7", "-e", "config_partner_id", "partner-7", "-e", "config_profile_name", "profile-7",
                "-e", "config_user_id", "user-7", "-e", "config_session_id", "session-7", "--el", "admin_data_id_key", "7");
        assertEquals(OnBoardingActivity.class, launch(with).getClass());

        // The first recorded headers belong to the init call; its client id comes from
        // config_partner_id and its profile name from config_profile_name.
        Headers init = server.headers.get(0);
        assertEquals("partner-7", init.get("GlassesOn-Client-Id"));
        assertEquals("profile-7", init.get("GlassesOn-Profile-Name"));
        // The campaign, user and session extras end up in the SDK config instance.
        GlassesOnSDKConfig config = GlassesOnSDKConfig.Companion.getInstance(app.current());
        assertEquals("campaign-7", config.getCampaign());
        assertEquals("user-7", config.getUserId());
        assertEquals("session-7", config.getSessionId());
        // The set_hostname link is stored as fast-environment details with the CHANGE_ENVIRONMENT
        // action and the link's data as the environment URL.
        FastEnvironmantDetails fast = GlassesOnSDKPreferences.INSTANCE.getFastEnvironmentDetails();
        assertEquals(FastEnvironmentActions.CHANGE_ENVIRONMENT, fast.getAction());
        assertEquals("https://env.example/beta/", fast.getEnvironmentUrl());

        // From the next start on, the stored admin app id's settings come first: its URL outranks config_host.
        // A user-id link now is kept beside the stored environment.
        assertEquals(OnBoardingActivity.class, launch(StartApp.intent("-e", "config_host", "https://localhost:1/",
                "-d", "https://app.example/start?action=set_user_id&data=user-9")).getClass());
        // A count of 2 shows that the second launch still reached this server, although
        // config_host names a different host.
        assertEquals(2, server.log.stream().filter(line -> line.startsWith("GET @/mobile/init")).count());
        fast = GlassesOnSDKPreferences.INSTANCE.getFastEnvironmentDetails();
        // The user id from the second link is stored, while the environment URL from the first
        // launch stays.
        assertEquals("user-9", fast.getUserId());
        assertEquals("https://env.example/beta/", fast.getEnvironmentUrl());
    }
}
