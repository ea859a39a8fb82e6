/*
 * Two tests set camera system properties, one denying the permission and one offering only a
 * 640x480 preview size. Each then walks from the start page to the QR page and checks the built-in
 * AlertActivity that appears there. defaultCamera clears both properties after every test, so a
 * value set in one test cannot carry into the next or into other classes run in the same JVM.
 */
package com.talrabex.corelib.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.melriro.AppRun;
import com.talrabex.corelib.ui.activities.AlertActivity;

import standin.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The built-in camera alerts, reached from the QR page through the stand-in camera's options. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StartApp.SANDBOX)
public class CameraAlertsTest {

    @After
    public void defaultCamera() {
        System.clearProperty("camera.permission");
        System.clearProperty("camera.sizes");
    }

    @Test
    public void cameraPermissionDeniedAlertOpensTheAppSettings() throws Exception {
        System.setProperty("camera.permission", "denied");
        try (AppRun run = new AppRun()) {
            // Tapping btnStartScan and then btn_continue is the path to the QR page used across
            // these camera tests. waitFor then holds until the alert's title is on screen.
            run.launch().tap("btnStartScan", "btn_continue").waitFor("Camera access needed");
            assertEquals(run.printed(), AlertActivity.class, run.current().getClass());
            assertTrue(run.screen(), run.screen().contains("texts: Camera access needed | Allow camera access in the settings to scan"));
            run.tap("Open settings");
            // Open settings leaves the app with an intent for this app's details screen. It is
            // addressed by a package: URI built from the application's package name, which the
            // next line checks.
            assertEquals(run.printed(), Settings.ACTION_APPLICATION_DETAILS_SETTINGS, run.left().getAction());
            assertEquals("package:" + RuntimeEnvironment.getApplication().getPackageName(), run.left().getDataString());
        }
    }

    @Test
    public void previewSizeTheCameraLacksGivesTheUnsupportedAlert() throws Exception {
        System.setProperty("camera.sizes", "640x480"); // the QR page asks for 1280x720
        try (AppRun run = new AppRun()) {
            // Only the preview size differs from the default camera, so reaching this alert shows
            // the size check alone decides it.
            run.launch().tap("btnStartScan", "btn_continue").waitFor("Camera not supported");
            assertEquals(run.printed(), AlertActivity.class, run.current().getClass());
            assertTrue(run.screen(), run.screen().contains("texts: Camera not supported | This phone's camera can't be used for the scan"));
        }
    }
}
