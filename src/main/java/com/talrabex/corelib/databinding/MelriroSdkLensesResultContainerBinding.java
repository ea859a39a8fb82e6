/*
 * Binds the lens result container, a ConstraintLayout holding a regular-weight title and three
 * bold text views for sph, cyl and axis. bind looks up the four children in a fixed order and
 * builds the binding only when all of them exist; inflate inflates the layout resource and then
 * calls bind. The pd-lenses result binding calls this bind twice, once for its left and once for
 * its right result container. So a child missing from either container also makes that outer bind
 * fail.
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

public final class MelriroSdkLensesResultContainerBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final GlassesOnTextViewBold tvAxis;

@NonNull
public final GlassesOnTextViewBold tvCyl;

@NonNull
public final GlassesOnTextViewRegular tvLrResultTitle;

@NonNull
public final GlassesOnTextViewBold tvSph;

private MelriroSdkLensesResultContainerBinding(@NonNull ConstraintLayout rootView,
    @NonNull GlassesOnTextViewBold tvAxis, @NonNull GlassesOnTextViewBold tvCyl,
    @NonNull GlassesOnTextViewRegular tvLrResultTitle, @NonNull GlassesOnTextViewBold tvSph) {
  this.rootView = rootView;
  this.tvAxis = tvAxis;
  this.tvCyl = tvCyl;
  this.tvLrResultTitle = tvLrResultTitle;
  this.tvSph = tvSph;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static MelriroSdkLensesResultContainerBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static MelriroSdkLensesResultContainerBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.melriro_sdk_lenses_result_container, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static MelriroSdkLensesResultContainerBinding bind(@NonNull View rootView) {
  // Each lookup first stores its id here; if tv_axis is found but tv_cyl is missing, the break
  // leaves id at tv_cyl and the message below names it.
  int id;
  missingId: {
    id = R.id.tv_axis;
    GlassesOnTextViewBold tvAxis = ViewBindings.findChildViewById(rootView, id);
    if (tvAxis == null) {
      break missingId;
    }

    id = R.id.tv_cyl;
    GlassesOnTextViewBold tvCyl = ViewBindings.findChildViewById(rootView, id);
    if (tvCyl == null) {
      break missingId;
    }

    id = R.id.tv_lr_result_title;
    GlassesOnTextViewRegular tvLrResultTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvLrResultTitle == null) {
      break missingId;
    }

    id = R.id.tv_sph;
    GlassesOnTextViewBold tvSph = ViewBindings.findChildViewById(rootView, id);
    if (tvSph == null) {
      break missingId;
    }

    return new MelriroSdkLensesResultContainerBinding((ConstraintLayout) rootView, tvAxis, tvCyl,
        tvLrResultTitle, tvSph);
  }
  // getResourceName turns the numeric id into its resource name, so the exception names the absent
  // view instead of showing a bare integer.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
