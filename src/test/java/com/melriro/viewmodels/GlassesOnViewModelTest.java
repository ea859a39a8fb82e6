/*
 * Checks that GlassesOnViewModel.openSDK compares the installed version code with remote config's
 * minimum_version_code ahead of the SDK's own initialisation check. Each case writes a one-key
 * JSON file, points FirebaseRemoteConfig at it through a system property, fetches and activates,
 * then idles the main looper so that queued completion work runs. open then calls openSDK with a
 * listener that records only errors and returns the single failure reason. A minimum one above the
 * app's version must give UNSUPPORTED_VERSION. A minimum equal to it passes and reaches
 * SDK_NOT_INITIALIZED.
 */
package com.melriro.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.core.content.pm.PackageInfoCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melriro.listeners.GlassesOnOpenSdkListener;
import com.talrabex.corelib.sdk.api.entities.GlassesOnInitializeParams;
import com.talrabex.corelib.sdk.api.entities.Prescription;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkCloseReason;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkOpenFailureReason;
import com.talrabex.corelib.sdk.api.exception.GlassesOnSdkOpenException;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Opening a flow: an app below remote config's minimum version is refused as UNSUPPORTED_VERSION before the SDK opens. */
@RunWith(RobolectricTestRunner.class)
public class GlassesOnViewModelTest {
    /**
     * Gives each test a fresh folder for config files, which is removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // The property is process-wide; clearing it keeps later tests from reading this test's
        // file.
        System.clearProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY);
    }

    private void activateMinimumVersion(long minimum) throws Exception {
        File config = tmp.newFile();
        // For a minimum of 43 this writes {"minimum_version_code":43}.
        Files.write(config.toPath(), ("{\"minimum_version_code\":" + minimum + "}").getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY, config.getPath());
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        // Runs the main looper's pending tasks so any completion posted there has happened before
        // open reads the value.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static GlassesOnSdkOpenFailureReason open(Activity activity) {
        List<GlassesOnSdkOpenException> errors = new ArrayList<>();
        // Only onError keeps what it receives; every other callback ignores its arguments.
        new GlassesOnViewModel().openSDK(activity, GlassesOnSdkFlow.LENSES_AND_PUPILS, new GlassesOnOpenSdkListener() {
            @Override public void onError(GlassesOnSdkOpenException exception) { errors.add(exception); }
            @Override public void onUserNeedsSupport() { }
            @Override public void onResults(Prescription prescription) { }
            @Override public void onSdkClosed(GlassesOnSdkCloseReason reason) { }
            @Override public void onSdkDataHasChanged(GlassesOnInitializeParams params) { }
            @Override public void onSdkTerminated() { }
            @Override public void onSdkRestarted() { }
            @Override public void onReminderNotificationSchedule(Date date) { }
        });
        // Exactly one error must be reported: none, or a second report, fails the test.
        assertEquals(1, errors.size());
        return errors.get(0).getFailureReason();
    }

    @Test
    public void openBelowTheMinimumVersionIsRefusedAsUnsupportedVersion() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // getLongVersionCode combines the major and base version codes into one long, the same
        // form the minimum is compared against here.
        long versionCode = PackageInfoCompat.getLongVersionCode(
                activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0));

        // One above the installed code, for example 42 becomes 43, leaves the app just below the
        // minimum.
        activateMinimumVersion(versionCode + 1);
        assertEquals(GlassesOnSdkOpenFailureReason.UNSUPPORTED_VERSION, open(activity));

        // At the minimum the version passes, and the SDK's own gate answers (it was never initialised).
        activateMinimumVersion(versionCode);
        assertEquals(GlassesOnSdkOpenFailureReason.SDK_NOT_INITIALIZED, open(activity));
    }
}
