/*
 * Tracks every BaseActivity the application creates, in creation order, through weak references so
 * the SDK can find the newest screen or one of a given class, or finish them all, without keeping
 * activities alive. init registers lifecycle callbacks that append an entry in onActivityCreated
 * and remove it in onActivityDestroyed; until init runs, the list stays empty. Lookups return the
 * activity only if it is still referenced and is not finishing, destroyed or changing
 * configuration; otherwise they return null. closeAllActivites asks each tracked activity to
 * finish, and entries leave the list later through onActivityDestroyed.
 */
package com.talrabex.corelib.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.talrabex.commons.logs.Logger;
import com.talrabex.corelib.ui.activities.BaseActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The purpose of this class is to hold all sdk activities (weakly referenced) so they can be found or closed.
 */
public class SdkActivitiesHolder {

    private static final String TAG = SdkActivitiesHolder.class.getSimpleName();

    /**
     * Created eagerly, so the same list is shared for the life of the process.
     */
    private static final SdkActivitiesHolder instance = new SdkActivitiesHolder();

    public static SdkActivitiesHolder getInstance() {
        return instance;
    }

    /**
     * Ordered oldest to newest; entries whose activity has been collected can remain until the
     * next onActivityCreated prunes them.
     */
    private List<WeakReference<BaseActivity>> mSdkActivities = new ArrayList<>();

    private SdkActivitiesHolder() {

    }

    /**
     * Initialize activity holder class and start listen to activity changes (create/destroy,...).
     *
     * @param application the application, used to register the activity lifecycle callbacks
     */
    public void init(Application application) {
        // Each call registers another callback object, so calling init twice would add every
        // created activity twice.
        application.registerActivityLifecycleCallbacks(new ActivitiesHolderLifecycleCallbacks());
    }

    /**
     * Returns the live list itself, so any change a caller makes alters the tracking.
     */
    public List<WeakReference<BaseActivity>> getSdkActivities() {
        return mSdkActivities;
    }

    /**
     * In order to get relevant view we are getting the last activity in our activity list.
     * Validate activity is not finishing or destroyed.
     */
    public BaseActivity getCurrentSdkActivity() {
        if (mSdkActivities.isEmpty()) {
            Logger.w(TAG, "getCurrentSdkActivity but mSdkActivities is empty");
            return null;
        }

        // Only the newest entry is examined; if it was collected or fails validation, null is
        // returned even when older live activities exist.
        BaseActivity activity = mSdkActivities.get(mSdkActivities.size() - 1).get();

        if (activity != null) {
            Logger.v(TAG, "getCurrentSdkActivity activity is " + getActivityName(activity));
        } else {
            Logger.w(TAG, "getCurrentSdkActivity activity is null");
        }

        return validateActivity(activity);
    }

    private BaseActivity validateActivity(BaseActivity activity) {
        if (activity == null) {
            return null;
        }

        // An activity being recreated for a configuration change is rejected as well, since that
        // instance is about to be replaced.
        if (activity.isFinishing() || activity.isDestroyed() || activity.isChangingConfigurations() || activity.isDestroyed()) {
            Logger.w(TAG, "validateActivity activity is finishing");
            return null;
        }

        return activity;
    }

    /**
     * Gets the first activity in our activity list whose class matches the given type.
     * Validate activity is not finishing or destroyed.
     */
    public BaseActivity getSdkActivity(Type type) {
        if (mSdkActivities.isEmpty()) {
            Logger.w(TAG, "getCurrentSdkActivity but mSdkActivities is empty");
            return null;
        }

        // The oldest match wins. With two instances of the same class, the first created is
        // returned, and if that one is finishing the result is null without trying the other.
        int activityIndex = findIndexOfActivityInSdkActivities(type);
        if (activityIndex == -1) {
            return null;
        }

        BaseActivity activity = mSdkActivities.get(activityIndex).get();

        if (activity != null) {
            Logger.v(TAG, "getCurrentSdkActivity activity is " + getActivityName(activity));
        } else {
            Logger.w(TAG, "getCurrentSdkActivity activity is null");
        }

        return validateActivity(activity);
    }

    private int findIndexOfActivityInSdkActivities(Type type) {
        for (int i = 0; i < mSdkActivities.size(); i++) {
            Activity sdkActivity = mSdkActivities.get(i).get();
            if (sdkActivity != null)
                if (type.getTypeName().equals(sdkActivity.getClass().getTypeName())) {
                    return i;
                }
        }

        return -1;
    }

    private int findIndexOfActivityInSdkActivities(Activity activity) {
        for (int i = 0; i < mSdkActivities.size(); i++) {
            // Identity comparison; cleared entries hold null and never match a live activity.
            if (activity == mSdkActivities.get(i).get()) {
                return i;
            }
        }

        return -1;
    }

    private static String getActivityName(Activity activity) {
        if (activity == null) {
            return null;
        }

        return activity.getClass().getSimpleName();
    }

    public void closeAllActivites() {
        // Walks newest to oldest. finish only requests closing, so entries stay in the list during
        // the loop and are removed later by onActivityDestroyed.
        for (int i = mSdkActivities.size() - 1; i >= 0; i--) {
            try {
                Activity activity = mSdkActivities.get(i).get();
                if (activity != null) {
                    Logger.d(TAG, "closeSdk activity closed " + activity);
                    activity.finish();
                }
            } catch (Throwable e) {
                Logger.e(TAG, "closeSdk activity.finish() error", e);// suppress the exception if activity already closed
            }
        }
    }

    private class ActivitiesHolderLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Activities not derived from BaseActivity are never tracked.
            if (activity instanceof BaseActivity) {
                Logger.d(TAG, "onActivityCreated adding activity " + getActivityName(activity));
                // clean the list from already collected activities
                mSdkActivities.removeIf(o -> o.get() == null);
                mSdkActivities.add(new WeakReference<BaseActivity>((BaseActivity) activity));
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Every destroyed activity passes through here; for untracked ones the index is -1 and
            // only a warning is logged.
            int activityIndex = findIndexOfActivityInSdkActivities(activity);

            if (activityIndex != -1) {
                Logger.d(TAG, "onActivityDestroyed removing activity " + getActivityName(activity));
                // Removes by index, so only the first entry holding this activity is dropped.
                mSdkActivities.remove(activityIndex);
            } else {
                Logger.w(TAG, "onActivityDestroyed but activity [" + getActivityName(activity) + "] not found in sdk-activities list");
            }
        }

        // not in use
        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }


    }
}
