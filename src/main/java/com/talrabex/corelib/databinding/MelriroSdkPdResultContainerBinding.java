/*
 * Binds the pd result container, a ConstraintLayout holding a bold pd value view and a regular
 * title view. bind finds tv_pd and then tv_pd_result_title, and throws a NullPointerException
 * naming the first one that is absent. The pd-lenses result binding calls this bind on its
 * included l_pd_result view.
 */
package com.talrabex.corelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.commons.ui.views.GlassesOnTextViewBold;
import com.talrabex.commons.ui.views.GlassesOnTextViewRegular;
import com.talrabex.corelib.R;

public final class MelriroSdkPdResultContainerBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final GlassesOnTextViewBold tvPd;

@NonNull
public final GlassesOnTextViewRegular tvPdResultTitle;

private MelriroSdkPdResultContainerBinding(@NonNull ConstraintLayout rootView,
    @NonNull GlassesOnTextViewBold tvPd, @NonNull GlassesOnTextViewRegular tvPdResultTitle) {
  this.rootView = rootView;
  this.tvPd = tvPd;
  this.tvPdResultTitle = tvPdResultTitle;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static MelriroSdkPdResultContainerBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

/**
 * When attachToParent is true, parent must be non-null; the inflater uses parent only for layout
 * params, and attaching is done by addView.
 */
@NonNull
public static MelriroSdkPdResultContainerBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.melriro_sdk_pd_result_container, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static MelriroSdkPdResultContainerBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    // This view is looked up first, so if both children are missing the exception names tv_pd.
    id = R.id.tv_pd;
    GlassesOnTextViewBold tvPd = ViewBindings.findChildViewById(rootView, id);
    if (tvPd == null) {
      break missingId;
    }

    id = R.id.tv_pd_result_title;
    GlassesOnTextViewRegular tvPdResultTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvPdResultTitle == null) {
      break missingId;
    }

    // The cast throws ClassCastException if the bound view is not a ConstraintLayout, for example
    // when bind receives another layout's root.
    return new MelriroSdkPdResultContainerBinding((ConstraintLayout) rootView, tvPd,
        tvPdResultTitle);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
