/*
 * Runs SplashViewModel.fetchFBRemoteConfigData three times, each with a fresh view model, and
 * checks the emitted result along with the profile name and the stored locale. With no config file
 * the fetch emits false, and the build's profile and "en" remain even though the flag is on. With
 * a file present but the flag off, it emits true yet changes nothing. Only with both a file and
 * the flag do "eu_profile" and "de" take over.
 */
package com.melriro.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melriro.BuildFlags;
import com.melriro.managers.BuildConfigWrapper;
import com.melriro.utils.HostPreferences;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Remote config's profile and locale replace the build's only after a successful fetch, and only when the build opts in. */
@RunWith(RobolectricTestRunner.class)
public class SplashViewModelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Changed per case and restored in tearDown along with the config-file property.
     */
    private final BuildFlags flags = new BuildFlags();

    @After
    public void tearDown() throws Exception {
        flags.restore();
        System.clearProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY);
    }

    /**
     * observeForever needs no lifecycle owner. Idling the main looper delivers the posted result,
     * and exactly one value must arrive.
     */
    private static Boolean fetch(SplashViewModel viewModel) {
        List<Boolean> results = new ArrayList<>();
        viewModel.fetchFBRemoteConfigData(RuntimeEnvironment.getApplication()).observeForever(results::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void remoteProfileAndLocaleApplyOnlyAfterASuccessfulFetchWhenTheBuildOptsIn() throws Exception {
        // Captured before any fetch, so each case compares against the build's own profile.
        String buildProfile = BuildConfigWrapper.INSTANCE.getProfileName();
        flags.set("profileAndLanguageFromRemoteConfig", true);
        SplashViewModel failedFetch = new SplashViewModel();
        // No CONFIG_FILE_PROPERTY is set yet, so this fetch reports FALSE.
        assertEquals(Boolean.FALSE, fetch(failedFetch));
        assertEquals(buildProfile, failedFetch.getProfileName());
        // The locale lives in HostPreferences, which is shared across view models. The final "de"
        // is therefore only a change because both earlier cases left "en".
        assertEquals("en", HostPreferences.INSTANCE.getLocale());

        File config = tmp.newFile("remote-config.json");
        Files.write(config.toPath(), "{\"profile_name\":\"eu_profile\",\"locale_name\":\"de\"}".getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY, config.getPath());
        // The file is now present but the build does not opt in, so the fetch succeeds without
        // applying its values.
        flags.set("profileAndLanguageFromRemoteConfig", false);
        SplashViewModel notOptedIn = new SplashViewModel();
        assertEquals(Boolean.TRUE, fetch(notOptedIn));
        assertEquals(buildProfile, notOptedIn.getProfileName());
        assertEquals("en", HostPreferences.INSTANCE.getLocale());

        flags.set("profileAndLanguageFromRemoteConfig", true);
        SplashViewModel optedIn = new SplashViewModel();
        assertEquals(Boolean.TRUE, fetch(optedIn));
        assertEquals("eu_profile", optedIn.getProfileName());
        assertEquals("de", HostPreferences.INSTANCE.getLocale());
    }
}
