/*
 * Builds a loading screen with a Lottie animation tinted in the brand color and a labeled progress
 * bar that follows progress updates from ProgressManager. onCreateView inflates the layout and
 * hands it to init. init sets the localized title, applies the colors and subscribes to the shared
 * progress LiveData for as long as the view lives. The view model is shared with the host activity
 * through an activity-scoped ViewModelProvider.
 */
package com.talrabex.corelib.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.talrabex.commons.ui.colorCustomization.ColorCustomizationHandler;
import com.talrabex.commons.ui.colorCustomization.LottieColorCustomizationHandler;
import com.talrabex.corelib.R;
import com.talrabex.corelib.assets.TextAssetsManager;
import com.talrabex.corelib.managers.ProgressManager;
import com.talrabex.corelib.ui.viewmodels.BaseViewModel;
import com.talrabex.corelib.ui.viewmodels.LoadingViewModel;
import com.talrabex.corelib.ui.views.label_progress_bar.LabeledProgressBar;

public class LoadingFragment extends BaseFragment {
    private LottieAnimationView lavLoading;
    private LabeledProgressBar labeledProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is not attached here and the layout root's
        // params are not resolved against container; the fragment manager attaches the returned
        // view.
        View rootView = inflater.inflate(R.layout.melriro_sdk_loading_fragment, null);
        init(rootView);

        return rootView;
    }

    private void init(View rootView) {
        TextView tvDownloadTitle = rootView.findViewById(R.id.tvDownloadTitle);
        tvDownloadTitle.setText(TextAssetsManager.get(getContext()).getStringResource("progressPage_title"));

        lavLoading = rootView.findViewById(R.id.lavLoading);
        lavLoading.setVisibility(View.VISIBLE);

        // Must run after lavLoading is assigned above, because the customization handler is built
        // around that view.
        changeFilterColorForAnimation();
        labeledProgressBar = rootView.findViewById(R.id.pbLoading);
        int brandColor = ColorCustomizationHandler.INSTANCE.getBrandColor();
        // A brand color value of 0 skips recoloring and leaves the progress bar with its
        // layout-defined colors.
        if(brandColor != 0) {
            labeledProgressBar.setProgressStartColor(brandColor);
            labeledProgressBar.setProgressCompleteColor(brandColor);
            labeledProgressBar.setTextColor(brandColor);
        }

        // Bound to the view lifecycle rather than the fragment, so observers from a destroyed view
        // don't stack up when the view is recreated. Statuses other than ON_PROGRESS and COMPLETE
        // leave the bar unchanged, and COMPLETE forces 100 whatever progress value the model
        // carries.
        ProgressManager.INSTANCE.getProgressLiveData().observe(getViewLifecycleOwner(), (progressModel -> {
            switch (progressModel.getStatus()){
                case ON_PROGRESS:
                    labeledProgressBar.setValue(progressModel.getProgress());
                    break;
                case COMPLETE:
                    labeledProgressBar.setValue(100);
                    break;
            }
        }));
    }

    private void changeFilterColorForAnimation() {

        // Each name passed to addElement must match a layer name in the animation exactly,
        // including spaces and numeric suffixes; the "**" entries pass an extra key path part with
        // the layer name.
        LottieColorCustomizationHandler lottieColorCustomizationHandler = new LottieColorCustomizationHandler(lavLoading, ColorCustomizationHandler.INSTANCE.getBrandColor());
        lottieColorCustomizationHandler.addElement("bg");
        lottieColorCustomizationHandler.addElement("Laser_R");
        lottieColorCustomizationHandler.addElement("Laser_L");
        lottieColorCustomizationHandler.addElement("GlassFill_R");
        lottieColorCustomizationHandler.addElement("GlassFill_L");
        lottieColorCustomizationHandler.addElement("Shadow", "**");
        lottieColorCustomizationHandler.addElement("Shadow 3", "**");
        lottieColorCustomizationHandler.addElement("Zoom_RB Outlines 2", "**");
        lottieColorCustomizationHandler.addElement("Zoom_RT Outlines 2", "**");
        lottieColorCustomizationHandler.addElement("Zoom_LT Outlines 2", "**");
        lottieColorCustomizationHandler.addElement("Zoom_LB Outlines 2", "**");
        lottieColorCustomizationHandler.addElement("Zoom_RB Outlines", "**");
        lottieColorCustomizationHandler.addElement("Zoom_RT Outlines", "**");
        lottieColorCustomizationHandler.addElement("Zoom_LT Outlines", "**");
        lottieColorCustomizationHandler.addElement("Zoom_LB Outlines", "**");

    }

    @Override
    protected BaseViewModel getViewModel() {
        // Scoped to requireActivity, so every caller in the same activity gets the same
        // LoadingViewModel instance; throws if the fragment is not attached.
        return new ViewModelProvider(requireActivity()).get(LoadingViewModel.class);
    }

}
