/*
 * Tracks whether the app is in the foreground by watching activity lifecycle callbacks, and tells
 * registered listeners about each change. A pause schedules a delayed switch to background, and a
 * resume within that delay cancels it, so moving between activities does not count as leaving the
 * app. get(Application) creates the single instance and registers it with the Application, and
 * clear() removes that registration and drops the instance. While the permission-dialog flag is
 * set, pauses do not schedule the switch.
 */
package com.talrabex.corelib.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.talrabex.commons.logs.Logger;

import java.util.HashMap;

public class BackgroundManager implements Application.ActivityLifecycleCallbacks {

    public final String TAG = this.getClass().getSimpleName();

    /**
     * How many milliseconds a pause must go without a resume before the app counts as
     * backgrounded.
     */
    public static final long BACKGROUND_DELAY = 500;

    /**
     * Not null only between a pause and either the next resume or the run of the delayed task.
     */
    private Runnable mBackgroundTransition;

    private boolean mInBackground = false;

    /**
     * Keyed by a string the caller chooses, so registering with an existing key replaces the
     * earlier listener.
     */
    private final HashMap<String, Listener> listeners = new HashMap<>();

    private static BackgroundManager sInstance;
    private final Application application;
    /**
     * A Handler made with no arguments binds to the looper of the thread that builds it, so this
     * class must be created on a looper thread.
     */
    private final Handler mBackgroundDelayHandler = new Handler();
    private Boolean permissionDialogDisplayed = false;

    public interface Listener {
        void onBecameForeground(Activity activity);

        void onBecameBackground(Activity activity);

        void onBecameOnline(Activity activity);
    }

    private BackgroundManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Returns null until get(Application) has run, and again after clear().
     */
    public static BackgroundManager getInstance() {
        return sInstance;
    }

    /**
     * Later calls ignore their argument and return the existing instance.
     */
    public static BackgroundManager get(Application application) {
        if (sInstance == null)
            sInstance = new BackgroundManager(application);
        return sInstance;
    }

    public void registerListener(String key, Listener listener) {
        listeners.put(key, listener);
    }

    public void unregisterListener(String key) {
        listeners.remove(key);
    }

    public boolean isInBackground() {
        return mInBackground;
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        // Example: activity A pauses at 0 ms and activity B resumes at 200 ms, so the pending task
        // is removed before the 500 ms mark and no background event fires.
        if (mBackgroundTransition != null) {
            mBackgroundDelayHandler.removeCallbacks(mBackgroundTransition);
            mBackgroundTransition = null;
        }

        // Foreground is reported only after a completed background switch, not on every resume.
        if (mInBackground) {
            mInBackground = false;
            notifyOnBecameForeground(activity);
            Logger.i(TAG, "Application went to foreground");
        }
    }

    private void notifyOnBecameForeground(Activity activity) {
        // Each listener is called inside its own try block, so one that throws does not stop the
        // others from being notified.
        for (Listener listener : listeners.values()) {
            try {
                listener.onBecameForeground(activity);
            } catch (Exception e) {
                Logger.e(TAG, "Listener threw exception!", e);
            }
        }
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        // Only the first pause in a run schedules the task. The runnable captures that activity,
        // and that is the activity listeners receive.
        if (!mInBackground && mBackgroundTransition == null && !permissionDialogDisplayed) {
            mBackgroundTransition = new Runnable() {
                @Override
                public void run() {
                    mInBackground = true;
                    mBackgroundTransition = null;
                    notifyOnBecameBackground(activity);
                    Logger.i(TAG, "Application went to background");
                }
            };
            mBackgroundDelayHandler.postDelayed(mBackgroundTransition, BACKGROUND_DELAY);
        }
    }

    private void notifyOnBecameBackground(Activity activity) {
        for (Listener listener : listeners.values()) {
            try {
                listener.onBecameBackground(activity);
                Logger.d(TAG, "notifyOnBecameBackground = " + activity.getClass().getSimpleName());
            } catch (Exception e) {
                Logger.e("Listener threw exception!", e.getMessage());
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Creating any activity clears the permission-dialog flag, so later pauses can schedule
        // background switches again.
        permissionDialogDisplayed = false;
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


    /**
     * Afterwards the object gets no lifecycle events and getInstance returns null. The listener
     * map is left as it is.
     */
    public void clear() {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        if (mBackgroundTransition != null) {
            mBackgroundDelayHandler.removeCallbacks(mBackgroundTransition);
            mBackgroundTransition = null;
        }
        sInstance = null;
    }

    /**
     * While the flag is true, onActivityPaused schedules nothing, so a pause during that time
     * never marks the app as backgrounded.
     */
    public void permissionDialogDisplayed(Boolean permissionDialogDisplayed) {
        Logger.d(TAG, "permissionDialogDisplayed");
        this.permissionDialogDisplayed = permissionDialogDisplayed;
    }
}
