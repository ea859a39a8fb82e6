/*
 * Parses server action JSON with BaseActionsDeserializer in lenient mode and runs the results
 * through NextActionService on a Robolectric activity. Each test checks a visible effect of a
 * handler: tags and flow in GlassesOnSDKPreferences and MixpanelSDK, a BlockAction's callback
 * receiving the activity, a nested page mapped to its handler by PageProvider, and SetFlagAction's
 * numeric, boolean and flag value types. Parsing drops unknown types, and either "type" or "_type"
 * names the class.
 */
package com.talrabex.corelib.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talrabex.corelib.actions.models.BlockAction;
import com.talrabex.corelib.actions.models.ChangeFlowAction;
import com.talrabex.corelib.actions.models.GoToNextPageAction;
import com.talrabex.corelib.actions.models.SetTagAction;
import com.talrabex.corelib.managers.BaseSessionManager;
import com.talrabex.corelib.pages.PageProvider;
import com.talrabex.corelib.pages.handlers.ContactUsFormPageHandler;
import com.talrabex.corelib.pages.models.ContactUsFormPage;
import com.talrabex.corelib.sdk.analytics.MixpanelSDK;
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;
import com.talrabex.corelib.server.deserializers.BaseActionsDeserializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Server action arrays, parsed as RetrofitClient parses them, run through NextActionService. */
@RunWith(RobolectricTestRunner.class)
public class ActionEngineTest {

    /**
     * Registered for the array type, so parse always reads a whole array; setLenient accepts
     * relaxed JSON.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(BaseAction[].class, new BaseActionsDeserializer())
            .setLenient()
            .create();
    private Activity activity;

    @Before
    public void setUp() {
        // Preferences must be initialised before the handlers write tags and the flow into them.
        GlassesOnSDKPreferences.INSTANCE.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private BaseAction[] parse(String json) {
        return gson.fromJson(json, BaseAction[].class);
    }

    private void run(BaseAction... actions) {
        // Runs the actions in array order against the one activity, which matters for the flag
        // arithmetic below.
        NextActionService.getInstance().executeActions(activity, actions);
    }

    @Test
    public void serverActionsReachTheirHandlersAndUnknownTypesAreSkipped() {
        BaseAction[] actions = parse("[{\"type\":\"SetTagAction\",\"tag\":\"lens;single\"},"
                + "{\"type\":\"NoSuchAction\"},"
                + "{\"_type\":\"ChangeFlowAction\",\"flow\":\"lensesAndPupils\"}]");
        assertTrue(actions[0] instanceof SetTagAction);
        // "NoSuchAction" was dropped, so ChangeFlowAction, named through "_type", moves up to
        // index 1 and the array has two entries.
        assertTrue(actions[1] instanceof ChangeFlowAction);
        assertEquals(2, actions.length);

        run(actions);

        assertTrue(GlassesOnSDKPreferences.INSTANCE.getTags().contains("lens;single"));
        assertEquals("lensesAndPupils", GlassesOnSDKPreferences.INSTANCE.getFlow());
        // The flow change reaches both the stored preference and MixpanelSDK's current flow.
        assertEquals("lensesAndPupils", MixpanelSDK.INSTANCE.getCurrentFlow());
    }

    @Test
    public void actionsBuiltInCodeFindTheirHandlerByClass() {
        Activity[] started = new Activity[1];
        // A BlockAction built in code carries no JSON type, so its handler is found by class. The
        // lambda stores the activity it is given.
        run(new BlockAction(a -> started[0] = a));
        assertSame(activity, started[0]);
    }

    @Test
    public void pageInsideGoToNextPageActionResolvesToItsHandler() {
        BaseAction[] actions = parse("[{\"type\":\"GoToNextPageAction\",\"transitionType\":\"fadein\","
                + "\"page\":{\"_type\":\"ContactUsFormPage\",\"id\":\"help\"}}]");
        GoToNextPageAction action = (GoToNextPageAction) actions[0];
        assertTrue(action.getGlassesonPage() instanceof ContactUsFormPage);
        // PageProvider maps the parsed page to ContactUsFormPageHandler.
        assertTrue(PageProvider.get().getPageHandler(action.getGlassesonPage()) instanceof ContactUsFormPageHandler);
    }

    @Test
    public void setFlagValueTypesChangeSessionFlagsAsTheHandlerBranchesSay() {
        BaseSessionManager flags = BaseSessionManager.getInstance();
        run(parse("["
                + "{\"type\":\"SetFlagAction\",\"flag\":\"tries\",\"value\":2,\"valueType\":\"numeric\",\"shouldIncrement\":true},"
                + "{\"type\":\"SetFlagAction\",\"flag\":\"tries\",\"value\":3,\"valueType\":\"numeric\",\"shouldIncrement\":true},"
                + "{\"type\":\"SetFlagAction\",\"flag\":\"scale\",\"value\":2,\"valueType\":\"numeric\",\"shouldMultiply\":true},"
                + "{\"type\":\"SetFlagAction\",\"flag\":\"scale\",\"value\":1.5,\"valueType\":\"numeric\",\"shouldMultiply\":true},"
                + "{\"type\":\"SetFlagAction\",\"flag\":\"done\",\"value\":true,\"valueType\":\"boolean\"},"
                + "{\"type\":\"SetFlagAction\",\"flag\":\"copy\",\"value\":\"tries\",\"valueType\":\"flag\"}]"));

        // "tries" receives increments of 2 then 3, for a total of 5.0.
        assertEquals(5.0, flags.getNumberFlag("tries"), 0);
        // "scale" receives 2 and then is multiplied by 1.5, giving 3.0.
        assertEquals(3.0, flags.getNumberFlag("scale"), 0);
        // Without increment or multiply a value is stored as the string it was parsed into.
        assertEquals("true", flags.getFlag("done"));
        // The "flag" type copies another flag's current value, here tries' 5.0 as a Double. This
        // works because the copy runs after both increments.
        assertEquals(Double.valueOf(5.0), flags.getFlag("copy"));
    }
}
