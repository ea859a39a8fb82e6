package com.melriro.managers;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.melriro.managers.analytics.BIEventsManager;
import com.melriro.managers.analytics.EventSource;
import com.melriro.ui.dialogs.RateUsThumbsPopupDialog;

public class RateUsHelper {
    private final static String TAG = RateUsHelper.class.getSimpleName();

    /**
     * The flag picks the in-app thumbs dialog; otherwise the Play in-app review flow runs
     * directly.
     */
    public static void startRateUsFlow(FragmentActivity activity) {
        Log.d(TAG, "startRateUsFlow called");
        if (BuildConfigWrapper.INSTANCE.showRateUsPopupThumbs()) {
            RateUsThumbsPopupDialog.newInstance()
                    .show(activity.getSupportFragmentManager(), RateUsThumbsPopupDialog.TAG);
        } else {
            showNativeReviewFlow(activity);
        }
    }

    public static void showNativeReviewFlow(Activity activity) {
        Log.d(TAG, "showNativeReviewFlow called");
        // Both tasks complete asynchronously; this method returns before any review UI appears.
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Log.d(TAG, "showNativeReviewFlow requestReviewFlow onComplete successful, launching review flow");
                // The event is sent only once a ReviewInfo was obtained, so it counts launch
                // attempts, not completed reviews.
                BIEventsManager.getInstance().sendEvent(activity,"Rate Us initiated", EventSource.HOST);
                // The ReviewInfo must come from this manager's own request to be passed to
                // launchReviewFlow.
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                    Log.d(TAG, "showNativeReviewFlow launchReviewFlow onComplete");

                });
            } else {
                // There was some problem, continue regardless of the result.
                Log.e(TAG, "showNativeReviewFlow requestReviewFlow onComplete failure", task.getException());

            }
        });
    }
}
