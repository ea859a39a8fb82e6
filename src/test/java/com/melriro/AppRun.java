/*
 * Wraps one run of the app under StartApp together with the MeasurementServer it talks to, so
 * tests can edit the server's flows, launch, tap and read the screen. The constructor loads the
 * flows file into the mutable flows object. start, answer and part must edit it before launch,
 * because launch hands that same object to MeasurementServer.start. StartApp's output is captured
 * for failure messages. close shuts the server, so a run belongs in try-with-resources.
 */
package com.melriro;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melriro.ui.activities.OnBoardingActivity;
import com.talrabex.corelib.sdk.GlassesOnSDK;
import com.talrabex.corelib.sdk.api.GlassesOnSdkListener;
import com.talrabex.corelib.sdk.api.entities.Prescription;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import standin.MeasurementServer;
import standin.StartApp;

/**
 * The app run from its launcher against the stand-in server (standin.StartApp), with a changed copy of
 * stubs/server/flows.json: a flow can start straight at the page under test, without the camera pages.
 * Test classes that use it take {@code @Config(instrumentedPackages = StartApp.SANDBOX)}.
 */
public final class AppRun implements Closeable {
    public final JsonObject flows;
    public final StartApp app = new StartApp();
    public MeasurementServer server;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    public AppRun() throws IOException {
        // The file is read fresh for every instance, so one test's edits never reach another.
        flows = JsonParser.parseString(Files.readString(Path.of("stubs/server/flows.json"))).getAsJsonObject();
        boolean print = Boolean.getBoolean("apprun.print"); // -Dapprun.print=true: to stdout as well
        // Every byte goes to the buffer, and also to stdout when the property was true at
        // construction.
        app.out = new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                printed.write(b);
                if (print) {
                    System.out.write(b);
                }
            }
        }, true);
        app.settleMs = 1000;
    }

    /** The flow's first actions after its ChangeFlowAction (a JSON array; "$name" stands for parts.name). */
    public AppRun start(String flow, String actions) {
        JsonArray start = new JsonArray();
        // The ChangeFlowAction comes first, so the given actions run after the flow is switched.
        // The flow name is put into the JSON text as is, so it must be a plain name.
        start.add(JsonParser.parseString("{\"type\": \"ChangeFlowAction\", \"flow\": \"" + flow + "\"}"));
        start.addAll(JsonParser.parseString(actions).getAsJsonArray());
        // This replaces any existing start array. If the flow is absent, getAsJsonObject returns
        // null and the call throws NullPointerException.
        flows.getAsJsonObject("flows").getAsJsonObject(flow).add("start", start);
        return this;
    }

    /** The server's answers at this path in this flow (a JSON list of steps, README "The flows file"). */
    public AppRun answer(String flow, String path, String steps) {
        flows.getAsJsonObject("flows").getAsJsonObject(flow).getAsJsonObject("requests").add(path, JsonParser.parseString(steps));
        return this;
    }

    /**
     * Adds or replaces a named entry in parts, which actions refer to as '$name'.
     */
    public AppRun part(String name, String json) {
        flows.getAsJsonObject("parts").add(name, JsonParser.parseString(json));
        return this;
    }

    /** Starts the server and the app, walks through onboarding to flow selection. */
    public AppRun launch() throws Exception {
        server = MeasurementServer.start(flows);
        app.launch(server);
        waitFor(OnBoardingActivity.class.getName()); // init and the first downloads
        // The three btnNext taps pass the three onboarding pages, ending on flow selection.
        return tap("btnNext", "btnNext", "btnNext");
    }

    public AppRun tap(String... taps) throws Exception {
        for (String tap : taps) {
            app.out.println("> " + tap);
            app.tap(tap);
        }
        return this;
    }

    /** Runs the app until the screen shows this text or activity class name (at most 20 s more). */
    public AppRun waitFor(String shown) throws InterruptedException {
        // Forty rounds of 500 ms give the 20 s limit. It returns without failing if the text never
        // shows, so the caller's next assertion reports it.
        for (int i = 0; i < 40 && !app.screen().contains(shown); i++) {
            app.idle(500);
        }
        return this;
    }

    public Activity current() {
        return app.current();
    }

    public String screen() {
        return app.screen();
    }

    /** The last intent that left the app. */
    public Intent left() {
        // Returns null while nothing has left the app.
        return app.left.isEmpty() ? null : app.left.get(app.left.size() - 1);
    }

    /** Everything StartApp printed: screens, server requests, toasts (for failure messages). */
    public String printed() {
        return printed.toString();
    }

    /** Records the prescriptions the host's SDK listener is handed, and hands them on. */
    public static List<Prescription> recordResults() {
        GlassesOnSDK sdk = GlassesOnSDK.get(RuntimeEnvironment.getApplication());
        GlassesOnSdkListener host = sdk.getSdkListener();
        List<Prescription> results = new ArrayList<>();
        // The proxy records onResults and then forwards every call to the host's listener, so the
        // app's own handling still runs. If no listener was set yet, host is null and each
        // forwarded call throws.
        sdk.setSdkListener((GlassesOnSdkListener) Proxy.newProxyInstance(GlassesOnSdkListener.class.getClassLoader(),
                new Class<?>[] {GlassesOnSdkListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onResults")) {
                        results.add((Prescription) args[0]);
                    }
                    return method.invoke(host, args);
                }));
        return results;
    }

    /** Parses JSON leniently: unquoted names and values, single quotes. */
    public static JsonElement json(String text) {
        return JsonParser.parseString(text);
    }

    @Override
    public void close() throws IOException {
        // server stays null until launch, so closing a run that never launched does nothing.
        if (server != null) {
            server.close();
        }
    }
}
