/*
 * Runs the whole app through AppRun and follows the reminder alarms it leaves in Robolectric's
 * AlarmManager shadow. Launch leaves the 24-hour unfinished-flow alarm. Choosing "In 2 hours" in
 * the no-computer reminder replaces that with a 2-hour alarm, and firing it posts a notification.
 * Tapping the notification reopens the splash. A lifecycle callback captures the alarm count and
 * AlarmReceiver's enabled state at that moment, because by the time the tap returns a new 24-hour
 * alarm is already set. Firing that alarm then shows the unfinished-flow notification.
 */
package com.melriro.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.melriro.AppRun;
import com.melriro.ui.activities.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import standin.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The no-computer reminder's choice schedules an exact alarm whose receiver posts the notification on the
 * app's channel; the splash schedules the unfinished-flow reminder as it stops and clears reminders as it resumes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StartApp.SANDBOX)
public class RemindersTest {
    /**
     * One hour in milliseconds. Expected delays are multiples of it, for example 24 * HOUR =
     * 86,400,000.
     */
    private static final long HOUR = 3600_000L;

    @Test
    public void reminderChoiceThenNotificationThenUnfinishedFlowReminder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The receiver whose enabled setting the snapshot records alongside the alarm count.
        ComponentName receiver = new ComponentName(app, AlarmReceiver.class);
        List<String> atSplashResume = new ArrayList<>(); // the alarms and the receiver's state as the splash resumes
        // onActivityPostResumed fires after onResume has finished. The snapshot therefore sees
        // what the splash did on resume, but not the reminder it schedules later as it stops.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityPostResumed(Activity activity) {
                if (activity instanceof SplashActivity) {
                    // Each entry reads like "0 2": the number of scheduled alarms, then the
                    // component's enabled-state constant.
                    atSplashResume.add(alarms.getScheduledAlarms().size() + " "
                            + app.getPackageManager().getComponentEnabledSetting(receiver));
                }
            }
            // The other callbacks are required by the interface and are left empty.
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        try (AppRun run = new AppRun()) {
            // Edits the served init response before launch, so the app sees screen_select_enabled
            // on from its first request.
            run.flows.getAsJsonObject("init").getAsJsonObject("campagin-properties").addProperty("screen_select_enabled", true);
            ShadowAlarmManager.setCanScheduleExactAlarms(true); // the "Alarms & reminders" setting (start tap alarms-on)
            run.launch();
            assertAlarm(alarms, NotificationType.FLOW_NOT_FINISHED_NOTIFICATION, 24 * HOUR); // the splash stopped

            run.tap("btnStartScan", "btn_continue", "I don't have a computer", "Set a reminder");
            run.tap("allow"); // the notification permission prompt, then the choices
            assertTrue(run.screen(), run.screen().contains("texts: Remind me | In an hour | In 2 hours | Tonight at 9 PM | Tomorrow at 9 AM"));
            run.tap("In 2 hours", "Done");
            // assertAlarm demands exactly one scheduled alarm, so this also proves the 24-hour
            // alarm was cancelled rather than left beside the new one.
            assertAlarm(alarms, NotificationType.NO_COMPUTER_REMINDER_NOTIFICATION, 2 * HOUR); // replaces the other

            run.tap("alarm");
            // Looks up the posted notification by id 0 with no tag, so the receiver must post
            // under that id.
            Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
            assertEquals("PS_PUSH_NOTIFICATION", shown.getChannelId());
            assertEquals("Ready to measure?", shown.extras.getString(Notification.EXTRA_TITLE));

            // Cleared so that the list holds only the splash resume caused by the notification
            // tap, not the one from launch.
            atSplashResume.clear();
            run.tap("notification"); // opens the app: the splash clears reminders, then schedules one as it stops
            // With COMPONENT_ENABLED_STATE_DISABLED being 2, the expected text is "[0 2]": exactly
            // one splash resume, with no alarms left and the receiver disabled.
            assertEquals("[0 " + PackageManager.COMPONENT_ENABLED_STATE_DISABLED + "]", atSplashResume.toString());
            assertAlarm(alarms, NotificationType.FLOW_NOT_FINISHED_NOTIFICATION, 24 * HOUR);
            run.tap("alarm");
            // The second alarm posts under id 0 again, so the same lookup now returns the
            // unfinished-flow notification.
            assertEquals("Your measurement isn't finished", shadowOf(app.getSystemService(NotificationManager.class))
                    .getNotification(0).extras.getString(Notification.EXTRA_TITLE));
        }
    }

    /** The one alarm scheduled: exact, waking, of this type, about this long from now. */
    private static void assertAlarm(ShadowAlarmManager alarms, NotificationType type, long in) {
        assertEquals(1, alarms.getScheduledAlarms().size());
        // Only one alarm exists, so the next scheduled alarm is the one being checked.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The notification type travels in the PendingIntent's saved intent as the enum's name,
        // under "NOTIFICATION_TYPE".
        assertEquals(type.name(), shadowOf(alarm.operation).getSavedIntent().getStringExtra("NOTIFICATION_TYPE"));
        // Trigger time minus now must be within 60,000 ms of the expected delay. For two hours
        // that means 7,200,000 ± 60,000, which allows for the time between scheduling and this
        // check.
        assertTrue(Math.abs(alarm.triggerAtTime - System.currentTimeMillis() - in) < 60_000);
    }
}
