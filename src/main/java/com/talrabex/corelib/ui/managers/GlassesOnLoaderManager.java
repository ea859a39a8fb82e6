package com.talrabex.corelib.ui.managers;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrabex.commons.ui.colorCustomization.ColorCustomizationHandler;
import com.talrabex.corelib.R;

/**
 * Manages Loader UI's to show processing messages or interactions between the user and the device
 */
public class GlassesOnLoaderManager {

    /**
     * Eagerly created single instance; it keeps the found loader view between calls.
     */
    private static final GlassesOnLoaderManager instance = new GlassesOnLoaderManager();

    private View loaderView;

    public static GlassesOnLoaderManager getInstance() {
        return instance;
    }

    /**
     * display a loader without custom text
     * @param activity the activity which may contain a loader view with the default id
     */
    public void displayLoader(final Activity activity) {
        displayLoader(activity, null);
    }

    /**
     * display a loader with custom text
     * @param activity the activity which may contain a loader view with the default id
     * @param loadingTitle custom text to be displayed above the loader animation
     */
    public void displayLoader(final Activity activity, final String loadingTitle) {
        // A null activity makes the call do nothing.
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // The view is looked up once and reused until hideLoader clears it or it belongs
                // to another activity. If the activity has no view with this id, the next line throws.
                if (loaderView == null || loaderView.getRootView() != activity.getWindow().getDecorView()) {
                    this.loaderView = activity.findViewById(R.id.loading_view);
                }
                loaderView.setVisibility(View.VISIBLE);
                ColorCustomizationHandler.INSTANCE.replaceProgressTintColor((ProgressBar) loaderView.findViewById(R.id.pb_loading));

                TextView loadingTitleView = activity.findViewById(R.id.tv_loading_title);
                // The title is changed only when text is given; otherwise it keeps whatever
                // visibility and text it had.
                if (loadingTitleView != null && !TextUtils.isEmpty(loadingTitle)) {
                        loadingTitleView.setVisibility(View.VISIBLE);
                        loadingTitleView.setText(loadingTitle);
                    ColorCustomizationHandler.INSTANCE.replaceTextColor(loadingTitleView);

                }
            });
        }
    }

    /**
     * hides the loader view if it was previously shown
     */
    public void hideLoader() {
        // Clearing the reference makes the next displayLoader look the view up again, so a later
        // activity's view is used. This runs on the caller's thread, unlike displayLoader.
        if (loaderView != null) {
            loaderView.setVisibility(View.GONE);
            loaderView = null;
        }
    }
}
