/*
 * One task is kept as a stack of activity controllers, unlike Android's activity manager: launch
 * modes, task affinities, other apps' activities and results between activities are not modelled,
 * and only the two clear flags handled in start are.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.appcompat.view.menu.MenuView;
import com.talrabex.corelib.fastEnvironment.models.FastEnvironmantDetails;
import com.talrabex.corelib.sdk.api.enums.GlassesOnSdkFlow;
import com.talrabex.corelib.sdk.preferences.GlassesOnSDKPreferences;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (not a test): runs the app the way Android does, under Robolectric, against the stand-in measurement
 * server. main() starts the server, then in a Robolectric sandbox takes the manifest's launcher intent from
 * PackageManager, adds the launch extra config_host = the server's URL (read by ExternalConfigIntentHandler),
 * starts that activity, runs the main looper (its clock kept with real time, so network threads have their turn)
 * until the screen settles, and prints each screen it reaches: the resumed activity, its visible texts and its
 * tappable views by id name, dialogs and pop-ups included, plus toasts and the server's requests. Each argument
 * is a tap (a view's id name or its text, a link's text, "back", "wait" for five more seconds, "die": the process
 * killed in the background and the top activity restored in a new one, "allow"/"deny" for a permission prompt,
 * "alarms-on", "alarm" and "notification": README, "offline"/"online": the connection lost or back, or "open:FLOW":
 * flow selection opens that flow), made in order, each followed by the screen; "-e KEY VALUE", "--el KEY NUMBER" and
 * "-d URI" are the launch intent's extras and data instead (as am start takes them). A playing video ends at once
 * (Robolectric's VideoView doesn't play). System property start.flows names the flows file (default
 * stubs/server/flows.json).
 * Tests can drive the app with the same methods: launch, tap, idle, current, screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    public static void main(String[] args) {
        List<String> taps = new ArrayList<>();
        List<String> launch = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            int values = values(arg);
            if (arg.startsWith("-D") && arg.contains("=")) { // a start option: a system property
                System.setProperty(arg.substring(2, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            } else if (values > 0 && i + values < args.length) { // the launch intent's extra or data, as am start takes it
                launch.addAll(Arrays.asList(args).subList(i, i + values + 1));
                i += values;
            } else {
                taps.add(arg);
            }
        }
        System.setProperty("start.taps", String.join("\n", taps));
        System.setProperty("start.launch", String.join("\n", launch));
        Result result = new JUnitCore().run(Request.method(StartApp.class, "walk"));
        for (Failure failure : result.getFailures()) {
            System.out.println("stopped: " + (failure.getException() instanceof AssertionError ? failure.getMessage() : failure.getTrace()));
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * For test classes that launch the app: {@code @Config(instrumentedPackages = StartApp.SANDBOX)} (a package with
     * no classes) gives them a Robolectric sandbox, and so a class loader and static state, of their own, apart from
     * the unit tests' one; Kotlin objects such as the HTTP client and analytics keep their state in it.
     */
    public static final String SANDBOX = "standin.sandbox";

    public PrintStream out = System.out;
    public long settleMs = 2000;
    public long timeoutMs = 30000;
    /** The intents that left the app (browser, e-mail, settings...), in order. */
    public final List<Intent> left = new ArrayList<>();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private MeasurementServer server;
    private int logged;
    private int toasts;
    private String printed = "";
    private AnalyticsReport analytics;

    @Test
    public void walk() throws Exception {
        try (MeasurementServer server = MeasurementServer.start(Path.of(System.getProperty("start.flows", "stubs/server/flows.json")))) {
            out.println("stand-in measurement server at " + server.baseUrl());
            launch(server, intent(System.getProperty("start.launch", "").split("\n")));
            for (String tap : System.getProperty("start.taps", "").split("\n")) {
                if (!tap.isBlank()) {
                    out.println("> " + tap);
                    tap(tap);
                }
            }
        }
    }

    /**
     * The launch intent's extras and data in am start's form: "-e KEY VALUE" (a string extra), "--el KEY NUMBER" (a
     * long extra), "-d URI" (the data, e.g. a fast-environment link), each whole (main hands on no other); other
     * arguments are skipped.
     */
    public static Intent intent(String... args) {
        Intent intent = new Intent();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "-e" -> intent.putExtra(args[i + 1], args[i + 2]);
                case "--el" -> intent.putExtra(args[i + 1], Long.parseLong(args[i + 2]));
                case "-d" -> intent.setData(Uri.parse(args[i + 1]));
                default -> { }
            }
            i += values(args[i]);
        }
        return intent;
    }

    /** How many values follow this argument when it is a launch-intent one (-e, --el, -d); else 0. */
    private static int values(String arg) {
        return arg.equals("-e") || arg.equals("--el") ? 2 : arg.equals("-d") ? 1 : 0;
    }

    /** Starts the launcher activity with config_host pointing at the server; returns the settled screen's activity. */
    public Activity launch(MeasurementServer server) throws InterruptedException {
        return launch(server, new Intent());
    }

    /**
     * The same, the launch intent also taking the extras and the data (e.g. a fast-environment link) of {@code with}.
     * Each launch is a new process: the activities of an earlier one are closed, the app's static state reset
     * (newProcess) and the Application created again; what the app stored (preferences, files) stays. With the start
     * option admin.file the admin settings app's provider (AdminProvider) is installed; after a launch with link data
     * the fast-environment details the app stored are printed.
     */
    public Activity launch(MeasurementServer server, Intent with) throws InterruptedException {
        // Android runs no code in a process it ends, but here the earlier launch's activities are
        // paused, stopped and destroyed, so their onDestroy runs before the new process starts.
        for (boolean resumed = true; !stack.isEmpty(); resumed = false) {
            ActivityController<? extends Activity> gone = stack.pop();
            (resumed ? gone.pause().stop() : gone).destroy();
        }
        System.setProperty("coralogix.url", server.baseUrl()); // the host's remote-log setting (BuildConfigWrapper)
        newProcess();
        this.server = server;
        analytics = Boolean.getBoolean("start.analytics") ? new AnalyticsReport() : null;
        Application app = RuntimeEnvironment.getApplication();
        if (System.getProperty("admin.file") != null) {
            Robolectric.setupContentProvider(AdminProvider.class, AdminProvider.AUTHORITY);
        }
        StandInCamera.install(app, server.baseUrl());
        StandInSound.install();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launcher == null) {
            throw new AssertionError("no launcher activity: the manifest of " + app.getPackageName()
                    + " (src/main/AndroidManifest.xml) declares no activity with action MAIN and category LAUNCHER");
        }
        start(launcher.putExtra("config_host", server.baseUrl()).putExtras(with).setData(with.getData()));
        settle();
        FastEnvironmantDetails fast = with.getData() == null ? null : GlassesOnSDKPreferences.INSTANCE.getFastEnvironmentDetails();
        if (fast != null) {
            out.println("  fast environment stored: action " + fast.getAction() + ", URL " + fast.getEnvironmentUrl());
        }
        return current();
    }

    /**
     * Resets the static state that the app's own classes (com.talrabex, com.melriro) keep from test to test within a
     * Robolectric sandbox (one class loader), as a new process has it: each singleton field (static, of its own
     * class's type) gets a new instance from the no-argument constructor, else null, so that the next getInstance
     * makes one for the current Application; the other static fields of such a class (what it made lazily) are null.
     * Then the Application is created again (onCreate), as a new process starts with it.
     */
    private static void newProcess() {
        try {
            if (singletons == null) {
                singletons = new ArrayList<>();
                Path classes = Path.of("target/classes");
                try (Stream<Path> files = Files.walk(classes)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        String name = classes.relativize(file).toString().replace(File.separatorChar, '.');
                        if (name.endsWith(".class") && (name.startsWith("com.talrabex.") || name.startsWith("com.melriro."))) {
                            addSingletons(name.substring(0, name.length() - ".class".length()));
                        }
                    }
                }
            }
            for (Field field : singletonState) {
                field.set(null, null);
            }
            for (Field field : singletons) {
                Object fresh = null;
                try {
                    Constructor<?> constructor = field.getType().getDeclaredConstructor();
                    constructor.setAccessible(true);
                    fresh = constructor.newInstance();
                } catch (ReflectiveOperationException e) {
                    // made by a getInstance(context) then
                }
                field.set(null, fresh);
            }
            // The same Application object gets onCreate again, so its own instance fields keep
            // their values, where a new process would build a new Application. Final or primitive
            // statics, and static fields of classes with no singleton field, also keep theirs.
            RuntimeEnvironment.getApplication().onCreate();
        } catch (IOException | IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static List<Field> singletons;
    private static final List<Field> singletonState = new ArrayList<>();

    private static void addSingletons(String className) {
        try {
            Class<?> type = Class.forName(className, false, StartApp.class.getClassLoader());
            List<Field> others = new ArrayList<>();
            boolean singleton = false;
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    singleton |= field.getType() == type;
                    (field.getType() == type ? singletons : others).add(field);
                }
            }
            if (singleton) {
                singletonState.addAll(others); // what the singleton made lazily (a tracker, a session id): null again
            }
        } catch (LinkageError | ClassNotFoundException e) {
            // a class that can't be loaded here holds no state
        }
    }

    /**
     * The "die" tap: Android ends the app's process while it is in the background, and when the user comes back
     * starts a new one and restores the top activity from its saved state. The top activity is paused, stopped and
     * saves its state; the old process's windows go without any activity being destroyed (a killed process runs no
     * more code); the static state is reset (newProcess) and the Application created again; then the top activity
     * is made anew from its intent and saved state. The activities below it are dropped (Android would restore them
     * only when the user went back to them).
     */
    private void processDeath() {
        ActivityController<? extends Activity> top = stack.peek();
        Bundle saved = new Bundle();
        top.pause().stop().saveInstanceState(saved);
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            WindowManagerGlobal.getInstance().removeView(root, true);
        }
        stack.clear();
        newProcess();
        stack.push(Robolectric.buildActivity(top.get().getClass(), top.get().getIntent()).setup(saved));
    }

    /**
     * The "open:FLOW" tap (e.g. open:eyes): the host's flow selection opens the SDK flow of that name through its own
     * openSdk, as its buttons do, for the flows it has no button for (eyes, faceDistanceCalibration).
     */
    private void openFlow(String flow) {
        try {
            Method openSdk = current().getClass().getDeclaredMethod("openSdk", GlassesOnSdkFlow.class);
            openSdk.setAccessible(true);
            openSdk.invoke(current(), GlassesOnSdkFlow.flowFromString(flow));
        } catch (NoSuchMethodException e) {
            throw new AssertionError("no flow selection on this screen to open '" + flow + "'");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view with this id name or text (top-most window first), "back" or "wait", then lets the screen settle. */
    public void tap(String tap) throws InterruptedException {
        if (current() == null) {
            throw new AssertionError("no screen to tap '" + tap + "' on");
        }
        View top = windows().get(windows().size() - 1);
        if (tap.equals("back") && top == current().getWindow().getDecorView()) {
            // The activity's onBackPressed is called directly, so the key never passes through its
            // dispatchKeyEvent or onKeyDown as a device's back key would.
            current().onBackPressed();
        } else if (tap.equals("back")) { // a dialog or pop-up on top takes the key
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (tap.equals("wait")) {
            run(5000);
        } else if (tap.equals("die")) {
            processDeath();
        } else if (tap.equals("allow") || tap.equals("deny")) {
            answerPermissions(tap.equals("allow"));
        } else if (tap.equals("offline") || tap.equals("online")) {
            network(tap.equals("online"));
        } else if (tap.equals("alarms-on")) { // the app's "Alarms & reminders" system setting, off on a new install
            // Only the shadow's flag changes: the
            // ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED broadcast that Android sends
            // when the user turns the setting on is not sent here.
            ShadowAlarmManager.setCanScheduleExactAlarms(true);
        } else if (tap.equals("alarm")) {
            fireNextAlarm();
        } else if (tap.equals("notification")) {
            tapNotification();
        } else if (tap.startsWith("open:")) {
            openFlow(tap.substring("open:".length()));
        } else {
            List<View> windows = windows();
            View target = null;
            for (int i = windows.size() - 1; i >= 0 && target == null; i--) {
                target = find(windows.get(i), tap);
            }
            if (target == null) {
                throw new AssertionError("no view '" + tap + "' to tap on this screen");
            }
            ClickableSpan link = span(target, tap);
            if (link != null) {
                link.onClick(target);
            } else if (target.getParent() instanceof AdapterView<?> list) {
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
            } else {
                // performClick runs the click listener only: the touch listeners and pressed state
                // of a real touch are skipped.
                target.performClick();
            }
        }
        settle();
    }

    /** The "offline" and "online" taps: the device loses or regains its connection, and the app's callbacks hear it. */
    private void network(boolean online) {
        ConnectivityManager connectivity = current().getSystemService(ConnectivityManager.class);
        Network network = connectivity.getActiveNetwork(); // the one lost; none while offline
        shadowOf(connectivity).setDefaultNetworkActive(online);
        network = online ? connectivity.getActiveNetwork() : network;
        // Every registered callback hears the change, whatever request it was registered with, and
        // directly on this thread rather than on its handler. Android also follows onAvailable
        // with onCapabilitiesChanged and onLinkPropertiesChanged, which are not called here.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            if (online) {
                callback.onAvailable(network);
            } else {
                callback.onLost(network);
            }
        }
    }

    /** Answers the permission prompt of the current activity: granted (allow) or refused (deny). */
    private void answerPermissions(boolean allow) {
        ShadowActivity.PermissionsRequest asked = shadowOf(current()).getLastRequestedPermission();
        if (asked == null || asked == answered) {
            throw new AssertionError("no permission prompt to answer on this screen");
        }
        answered = asked;
        int[] results = new int[asked.requestedPermissions.length];
        // One answer covers every permission asked together, where Android's dialog asks about
        // each in turn.
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        out.println("  permissions " + (allow ? "allowed: " : "denied: ") + String.join(", ", asked.requestedPermissions));
        current().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    private ShadowActivity.PermissionsRequest answered;

    /** The earliest scheduled alarm goes off now (AlarmManager's clock is not moved). */
    private void fireNextAlarm() {
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        if (alarm == null) {
            throw new AssertionError("no alarm scheduled");
        }
        out.println("  alarm set for " + new Date(alarm.triggerAtTime) + " goes off");
        alarms.fireAlarm(alarm);
    }

    /** Taps the latest notification shown: its content intent is sent. */
    private void tapNotification() {
        if (notified.isEmpty()) {
            throw new AssertionError("no notification to tap");
        }
        try {
            // Only the content intent is sent: a notification with FLAG_AUTO_CANCEL stays in the
            // list, where Android removes it when tapped.
            notified.get(notified.size() - 1).contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
    }

    private final List<Notification> notified = new ArrayList<>();

    /** Runs the main looper along with real time for this long, then until the screen settles. */
    public void idle(long ms) throws InterruptedException {
        run(ms);
        settle();
    }

    private void run(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end && !stack.isEmpty(); ) {
            step();
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** The resumed activity, then each of its windows: visible texts and tappable views. */
    public String screen() {
        if (stack.isEmpty()) {
            return "no screen: the app closed its last activity\n";
        }
        StringBuilder screen = new StringBuilder("screen ").append(current().getClass().getName());
        Locale locale = current().getResources().getConfiguration().getLocales().get(0);
        if (!locale.getLanguage().equals(RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage())) {
            screen.append(" (locale ").append(locale).append(')'); // the app's own locale (remote config, preferences)
        }
        screen.append('\n');
        for (View root : windows()) {
            if (root != current().getWindow().getDecorView()) {
                screen.append("  window ").append(((WindowManager.LayoutParams) root.getLayoutParams()).getTitle()).append('\n');
            }
            List<String> texts = new ArrayList<>();
            List<String> taps = new ArrayList<>();
            collect(root, texts, taps);
            screen.append("    texts: ").append(String.join(" | ", texts)).append('\n');
            screen.append("    taps:  ").append(String.join(", ", taps)).append('\n');
        }
        return screen.toString();
    }

    private void settle() throws InterruptedException {
        long begin = System.currentTimeMillis();
        long stableSince = begin;
        String last = null;
        while (!stack.isEmpty()) {
            step();
            String now = screen();
            long time = System.currentTimeMillis();
            if (!now.equals(last)) {
                last = now;
                stableSince = time;
            } else if (time - stableSince >= settleMs) {
                break;
            } else if (time - begin >= timeoutMs) {
                out.println("  (still changing after " + timeoutMs / 1000 + " s)");
                break;
            }
        }
        report();
        printed = screen();
        out.print(printed);
    }

    private void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(50);
        if (!stack.isEmpty()) {
            endVideos(current().getWindow().getDecorView());
        }
        report();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            show();
            start(next);
        }
        if (!stack.isEmpty() && current().isFinishing()) {
            show();
            // The order differs from Android's. Android pauses the finishing activity, resumes the
            // one below, and only then stops and destroys the finishing one; here it is destroyed
            // before the one below restarts.
            stack.pop().pause().stop().destroy();
            stack.removeIf(controller -> controller.get().isFinishing() && controller.destroy() != null);
            if (!stack.isEmpty()) {
                // The activity below is only restarted and resumed: a result the finished activity
                // set with setResult is not delivered to its onActivityResult, as Android would
                // deliver it.
                stack.peek().restart().resume();
            }
        }
        stack.removeIf(controller -> controller.get().isFinishing() && controller.destroy() != null);
    }

    /** Prints the server's requests and new toasts. */
    private void report() {
        while (server != null && logged < server.log.size()) {
            out.println("  server: " + server.log.get(logged++));
        }
        if (analytics != null) {
            analytics.print(RuntimeEnvironment.getApplication(), out);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (Notification shown : shadowOf(notifications).getAllNotifications()) {
            if (!notified.contains(shown)) {
                notified.add(shown);
                out.println("  notification (channel " + shown.getChannelId() + "): " + shown.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " | " + shown.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }

    /** Prints the screen being left, unless it was printed as it is. */
    private void show() {
        String now = screen();
        if (!now.equals(printed)) {
            printed = now;
            out.print(now);
        }
    }

    private void start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent() != null ? intent.getComponent() : intent.resolveActivity(app.getPackageManager());
        String answered = current() == null ? null : StandInCamera.answerPermissions(current(), intent);
        if (answered != null) {
            out.println("  permission dialog: " + answered);
            return;
        }
        // An intent for another app is recorded, not started, and the current activity stays
        // resumed, where Android would pause and stop it as the other app comes to the front.
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            out.println("  leaves the app: " + intent);
            left.add(intent);
            return;
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (server != null && component.equals(launcher.getComponent()) && !intent.hasExtra("config_host")) {
            intent.putExtra("config_host", server.baseUrl()); // the app's own restart too: never the build's host
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(component.getClassName() + " is in the manifest but not compiled (see the EXCLUDED list in pom.xml)");
        }
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                && stack.stream().anyMatch(controller -> controller.get().getClass() == type);
        // FLAG_ACTIVITY_CLEAR_TASK clears the stack here on its own, whereas Android applies it
        // only together with FLAG_ACTIVITY_NEW_TASK.
        boolean cleared = clearTop || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        boolean resumed = true;
        while (cleared && !stack.isEmpty()) {
            ActivityController<? extends Activity> gone = stack.pop();
            if (resumed) {
                gone.pause().stop();
            }
            gone.destroy();
            resumed = false;
            if (clearTop && gone.get().getClass() == type) {
                break;
            }
        }
        ActivityController<? extends Activity> previous = cleared ? null : stack.peek();
        if (previous != null) {
            previous.pause();
        }
        // A new instance is always built. FLAG_ACTIVITY_SINGLE_TOP and the singleTop and
        // singleTask launch modes, which on Android send onNewIntent to an existing instance, are
        // not honoured.
        stack.push(Robolectric.buildActivity(type, intent).setup());
        if (previous != null) {
            previous.stop();
        }
    }

    /** The current activity's window, then the other shown windows not owned by an activity below it. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        windows.add(current().getWindow().getDecorView());
        List<Activity> below = new ArrayList<>();
        stack.forEach(controller -> below.add(controller.get()));
        below.remove(current());
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context context = root.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            boolean belowDecor = below.stream().anyMatch(activity -> activity.getWindow().peekDecorView() == root);
            if (root.isShown() && !windows.contains(root) && !belowDecor && !below.contains(context)) {
                windows.add(root);
            }
        }
        return windows;
    }

    private void collect(View view, List<String> texts, List<String> taps) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView textView && textView.getText().length() > 0) {
            texts.add(textView.getText().toString().replace('\n', ' '));
        }
        String name = tapName(view);
        if (name != null) {
            taps.add(name);
        }
        if (name != null && view instanceof TextView textView && textView.getText() instanceof Spanned text) {
            for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
                taps.add(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
            }
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, taps);
            }
        }
    }

    private View find(View view, String tap) {
        if (!view.isShown()) {
            return null;
        }
        if (tapName(view) != null && (tap.equals(idName(view, view.getId())) || tap.equals(tapName(view))
                || view instanceof TextView text && tap.contentEquals(text.getText()) || span(view, tap) != null)) {
            return view;
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), tap);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The link (clickable span) of this text view over exactly this text, if any. */
    private static ClickableSpan span(View view, String tap) {
        if (view instanceof TextView textView && textView.getText() instanceof Spanned text) {
            for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
                if (tap.contentEquals(text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)))) {
                    return link;
                }
            }
        }
        return null;
    }

    /**
     * Ends each playing video: Robolectric's VideoView only keeps its state and never plays, and the stand-in
     * server's videos have no frames, so playback ends at once, as VideoView reports it (paused, then completion).
     */
    private static void endVideos(View view) {
        if (view instanceof VideoView video && video.isShown() && video.isPlaying()) {
            video.pause();
            MediaPlayer.OnCompletionListener done = shadowOf(video).getOnCompletionListener();
            if (done != null) {
                // The listener gets null for the MediaPlayer, where Android's VideoView passes its
                // player.
                done.onCompletion(null);
            }
        } else if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                endVideos(group.getChildAt(i));
            }
        }
    }

    /** A tappable view's name: a menu item's id name, else the view's id name, else its text; null if not tappable. */
    private static String tapName(View view) {
        if (view instanceof MenuView.ItemView item && item.getItemData() != null) {
            return idName(view, item.getItemData().getItemId());
        }
        if (!(view.getParent() instanceof AdapterView) && !(view.isClickable() && view.isEnabled())) {
            return null;
        }
        String name = idName(view, view.getId());
        return name != null ? name : view instanceof TextView text && text.getText().length() > 0 ? text.getText().toString() : null;
    }

    private static String idName(View view, int id) {
        try {
            return id == View.NO_ID ? null : view.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
