/*
 * Binds the loading view layout, a progress bar and a bold title inside a ConstraintLayout root.
 * bind finds pb_loading and tv_loading_title by id. It exposes the root twice: once through
 * getRoot and once as rlLoadingView.
 */
package com.talrabex.corelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.commons.ui.views.GlassesOnTextViewBold;
import com.talrabex.corelib.R;

public final class MelriroSdkLoadingViewBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final ProgressBar pbLoading;

/**
 * This is the same object as the root view, not a separate child, so changes made through
 * rlLoadingView or through getRoot affect one view.
 */
@NonNull
public final ConstraintLayout rlLoadingView;

@NonNull
public final GlassesOnTextViewBold tvLoadingTitle;

private MelriroSdkLoadingViewBinding(@NonNull ConstraintLayout rootView,
    @NonNull ProgressBar pbLoading, @NonNull ConstraintLayout rlLoadingView,
    @NonNull GlassesOnTextViewBold tvLoadingTitle) {
  this.rootView = rootView;
  this.pbLoading = pbLoading;
  this.rlLoadingView = rlLoadingView;
  this.tvLoadingTitle = tvLoadingTitle;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static MelriroSdkLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static MelriroSdkLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.melriro_sdk_loading_view, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static MelriroSdkLoadingViewBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    id = R.id.pb_loading;
    ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
    if (pbLoading == null) {
      break missingId;
    }

    // No lookup is done here, so this view can never be reported missing; the cast throws
    // ClassCastException if the root is not a ConstraintLayout.
    ConstraintLayout rlLoadingView = (ConstraintLayout) rootView;

    // id is set before each lookup, so a missing title leaves id at tv_loading_title and the
    // message names it.
    id = R.id.tv_loading_title;
    GlassesOnTextViewBold tvLoadingTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvLoadingTitle == null) {
      break missingId;
    }

    return new MelriroSdkLoadingViewBinding((ConstraintLayout) rootView, pbLoading,
        rlLoadingView, tvLoadingTitle);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
