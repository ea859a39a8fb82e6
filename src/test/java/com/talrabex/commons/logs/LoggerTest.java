/*
 * Checks both outputs of Logger. In the first test, ShadowLog captures logcat: a debug line sent
 * before isDebugMode is set is dropped, while later a debug line and an error with a null message
 * both appear. The second test points CoralogixClient's "EU" endpoint at a MockWebServer and
 * initialises CoralogixService with fixed report fields. It then logs a warning without an
 * exception and an error carrying MissingSdkSensorsException. Exactly one POST must arrive,
 * carrying the key, application and subsystem names, and an ERROR entry whose text includes the
 * sensor list, the user id and "HARDWARE".
 */
package com.talrabex.commons.logs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrabex.commons.logs.coralogix.CoralogixService;
import com.talrabex.commons.logs.coralogix.client.CoralogixClient;
import com.talrabex.commons.logs.exceptions.MissingSdkSensorsException;
import com.talrabex.commons.logs.models.FieldsToReport;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Logger fans each call out to logcat (debug mode only) and, for SdkExceptions, to the remote log. */
@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    /**
     * A local HTTP server; one queued response answers the single request expected.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // Both settings are static, so they are reset for other tests: logging off, and no
        // endpoints.
        Logger.isDebugMode = false;
        CoralogixClient.setEndpoints(Collections.emptyMap());
        server.shutdown();
    }

    @Test
    public void logcatGetsLinesOnlyInDebugMode() {
        Logger.d("Tag", "hidden");
        Logger.isDebugMode = true;
        Logger.d("Tag", "shown");
        // A null message is still written, at ERROR level, which makes the second entry.
        Logger.e("Tag", null);

        // Two entries, not three, because "hidden" was logged before debug mode was on.
        assertEquals(2, ShadowLog.getLogsForTag("Tag").size());
        assertEquals("shown", ShadowLog.getLogsForTag("Tag").get(0).msg);
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("Tag").get(1).type);
    }

    @Test
    public void sdkExceptionIsPostedToTheRemoteLog() throws Exception {
        server.enqueue(new MockResponse().setBody("success"));
        server.start();
        // Maps a subsystem name to a base URL; the "EU" key matches the subsystem passed to init
        // below.
        CoralogixClient.setEndpoints(Collections.singletonMap("EU", server.url("/").toString()));
        CoralogixClient.setPrivateKey("key-1");
        // The fields supplier returns user id "user-7", which the posted entry's text must later
        // contain.
        CoralogixService.INSTANCE.init(RuntimeEnvironment.getApplication(), "BETA", "EU",
                () -> new FieldsToReport("Pixel", "Android", "35", "app", "user-7", "5.40.2", "s-1",
                        "https://host/", "", "", ""),
                () -> { });

        Logger.w("Tag", "no exception, not sent");
        Logger.e("Sensors", "missing", new MissingSdkSensorsException(Collections.singletonList("magnetometer")));

        // Waits up to five seconds for the post; a null here would mean nothing was sent.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/v1/logs/", request.getPath());
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals("key-1", body.get("privateKey").getAsString());
        assertEquals("BETA", body.get("applicationName").getAsString());
        assertEquals("EU", body.get("subsystemName").getAsString());
        JsonObject entry = body.getAsJsonArray("logEntries").get(0).getAsJsonObject();
        // Severity is sent as the Android level number, Log.ERROR, which is 6.
        assertEquals(Log.ERROR, entry.get("severity").getAsInt());
        String text = entry.get("text").getAsString();
        assertTrue(text, text.contains("Missing sensors: [magnetometer]") && text.contains("user-7")
                && text.contains("HARDWARE"));
        // Any second request within 300 ms would mean the warning without an exception was posted
        // too. Null confirms that only the SdkException went out.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }
}
