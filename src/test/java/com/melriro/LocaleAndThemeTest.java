/*
 * Two launcher runs check where the app takes its locale and colours from. The admin data and the
 * remote config reach the app through system properties pointing at temporary files. After each
 * test, restore clears those properties and resets the default Locale, so later tests start from
 * the usual setup.
 */
package com.melriro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.glasseson.visionDirect.R;
import com.melriro.ui.activities.SelectionFlowActivity;
import com.talrabex.commons.ui.fonts.FontType;
import com.talrabex.commons.ui.fonts.FontsManager;
import com.talrabex.corelib.sdk.api.preferences.GlassesOnHostPreferences;
import com.talrabex.corelib.sdk.preferences.BasePreferences;
import com.talrabex.corelib.ui.activities.FlowLauncherActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StartApp;

/** From the launcher: the locale of remote config and of the stored preferences, the server's brand colours, the SDK font. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StartApp.SANDBOX)
public class LocaleAndThemeTest {
    /**
     * Captured when the test instance is built, before the app can change the default locale, so
     * restore can put it back.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restore() {
        System.clearProperty("firebase.remoteconfig.file");
        System.clearProperty("admin.file");
        Locale.setDefault(locale);
    }

    @Test
    public void storedBranchDataAndAdminColoursOutrankTheServerThemeOnTheHostScreens() throws Exception {
        Path admin = Files.createTempFile("admin", ".json");
        // Admin row 7 carries a ChangeColorsAction. The colour constant is joined into the text as
        // its decimal int value.
        Files.writeString(admin, "{7: {id: 7, name: QA, packageName: x, actions: [{type: ChangeColorsAction, title: Colours, "
                + "data: {type: ColorsData, brandColor: " + 0x2E7D32 + ", brandColorGradient: 0, colorDarkest: 0, colorDark: 0, colorLight: 0}}]}}");
        System.setProperty("admin.file", admin.toString());
        // Preferences are initialised before launch, so the branch data is already stored when the
        // app first starts.
        BasePreferences.INSTANCE.init(RuntimeEnvironment.getApplication());
        GlassesOnHostPreferences.INSTANCE.setBranchIOData("{theme: {brand_color: '#AD1457'}}");
        try (AppRun run = new AppRun()) {
            run.launch();
            View scan = run.current().findViewById(R.id.btnStartScan);
            // On the first launch, with no admin id passed, the stored branch theme colours the
            // start button.
            assertEquals(run.printed(), Color.parseColor("#AD1457"), scan.getBackgroundTintList().getDefaultColor());

            // Clearing the branch data and relaunching with admin id 7 shows the admin row's
            // colour taking over.
            GlassesOnHostPreferences.INSTANCE.setBranchIOData(null);
            run.app.launch(run.server, StartApp.intent("--el", "admin_data_id_key", "7"));
            scan = run.current().findViewById(R.id.btnStartScan);
            assertEquals(run.printed(), Color.parseColor("#2E7D32"), scan.getBackgroundTintList().getDefaultColor());
        }
    }

    @Test
    public void remoteConfigLocaleStaysForLaterRunsAndSdkScreensTakeTheServerThemeAndTheSdkFont() throws Exception {
        Path config = Files.createTempFile("remote-config", ".json");
        // The remote config's locale_name es_MX must reach the activity's resource configuration.
        Files.writeString(config, "{\"profile_name\": \"default\", \"locale_name\": \"es_MX\"}");
        System.setProperty("firebase.remoteconfig.file", config.toString());
        try (AppRun run = new AppRun()) {
            run.launch();
            assertEquals(run.printed(), SelectionFlowActivity.class, run.current().getClass());
            assertEquals(new Locale("es", "MX"), run.current().getResources().getConfiguration().getLocales().get(0));

            // After tapping back, the setup page is still current and the latest dialog is its
            // exit prompt. Its positive button must take the server theme's #1565C0.
            run.tap("btnStartScan", "back"); // the setup page's exit dialog
            assertEquals(run.printed(), FlowLauncherActivity.class, run.current().getClass());
            AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(Color.parseColor("#1565C0"), exit.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
            Typeface regular = ((TextView) run.current().findViewById(R.id.btn_continue)).getTypeface();
            // The continue button uses the SDK's regular font. assertNotEquals rules out both
            // sides being the default typeface.
            assertEquals(FontsManager.getInstance().getTypefaceForFont(run.current(), FontType.REGULAR), regular);
            assertNotEquals(Typeface.DEFAULT, regular);

            System.clearProperty("firebase.remoteconfig.file"); // the next run's fetch fails: the stored locale stays
            // Relaunches against the same server. The es_MX stored by the first run must still
            // apply.
            run.app.launch(run.server);
            assertEquals(run.printed(), SelectionFlowActivity.class, run.current().getClass());
            assertEquals(new Locale("es", "MX"), run.current().getResources().getConfiguration().getLocales().get(0));
        }
    }
}
