/*
 * Binds the loading fragment layout, a RelativeLayout holding an animation view, a labeled
 * progress bar and a download title. inflate inflates the layout resource and calls bind. bind
 * looks up the three children in that order and throws on the first one that is absent.
 */
package com.talrabex.corelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.talrabex.commons.ui.views.GlassesOnTextViewRegular;
import com.talrabex.corelib.R;
import com.talrabex.corelib.ui.views.label_progress_bar.LabeledProgressBar;

public final class MelriroSdkLoadingFragmentBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

/**
 * The typed assignment in bind throws ClassCastException if the view with the lavLoading id is of
 * another class.
 */
@NonNull
public final LottieAnimationView lavLoading;

@NonNull
public final LabeledProgressBar pbLoading;

@NonNull
public final GlassesOnTextViewRegular tvDownloadTitle;

private MelriroSdkLoadingFragmentBinding(@NonNull RelativeLayout rootView,
    @NonNull LottieAnimationView lavLoading, @NonNull LabeledProgressBar pbLoading,
    @NonNull GlassesOnTextViewRegular tvDownloadTitle) {
  this.rootView = rootView;
  this.lavLoading = lavLoading;
  this.pbLoading = pbLoading;
  this.tvDownloadTitle = tvDownloadTitle;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static MelriroSdkLoadingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
  // Passes a null parent and false, so the root comes back detached, with no layout params from a
  // container.
  return inflate(inflater, null, false);
}

@NonNull
public static MelriroSdkLoadingFragmentBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The inflater only reads layout params from parent here, and attaching is left to the addView
  // below; attaching with a null parent throws NullPointerException.
  View root = inflater.inflate(R.layout.melriro_sdk_loading_fragment, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static MelriroSdkLoadingFragmentBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    id = R.id.lavLoading;
    LottieAnimationView lavLoading = ViewBindings.findChildViewById(rootView, id);
    if (lavLoading == null) {
      break missingId;
    }

    id = R.id.pbLoading;
    LabeledProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
    if (pbLoading == null) {
      break missingId;
    }

    id = R.id.tvDownloadTitle;
    GlassesOnTextViewRegular tvDownloadTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvDownloadTitle == null) {
      break missingId;
    }

    // The cast throws ClassCastException unless the layout's top view is a RelativeLayout.
    return new MelriroSdkLoadingFragmentBinding((RelativeLayout) rootView, lavLoading, pbLoading,
        tvDownloadTitle);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
