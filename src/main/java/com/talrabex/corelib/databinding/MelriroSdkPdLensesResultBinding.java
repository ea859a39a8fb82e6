/*
 * Binds the combined result layout: one pd result block, left and right lens result blocks, column
 * titles for sph, cyl and axis, and an empty-state text. bind looks up the children in a fixed
 * order. Three of them are included layouts, so each found view is passed to the bind of
 * MelriroSdkPdResultContainerBinding or MelriroSdkLensesResultContainerBinding. Those nested binds
 * run their own lookups and throw on their own missing children. The result is a tree of bindings
 * whose nested fields reach the inner text views, for example lResultLeft.tvSph.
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

import com.talrabex.commons.ui.views.GlassesOnTextViewRegular;
import com.talrabex.corelib.R;

public final class MelriroSdkPdLensesResultBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final ConstraintLayout clSphCylAxisTitle;

/**
 * Nested binding for the pd block; its tvPd and tvPdResultTitle are reached through this field
 * rather than directly.
 */
@NonNull
public final MelriroSdkPdResultContainerBinding lPdResult;

/**
 * The left and right blocks use the same container binding class, so both must hold tv_axis,
 * tv_cyl, tv_lr_result_title and tv_sph.
 */
@NonNull
public final MelriroSdkLensesResultContainerBinding lResultLeft;

@NonNull
public final MelriroSdkLensesResultContainerBinding lResultRight;

@NonNull
public final GlassesOnTextViewRegular tvAxisTitle;

@NonNull
public final GlassesOnTextViewRegular tvCylTitle;

@NonNull
public final GlassesOnTextViewRegular tvEmpty;

@NonNull
public final GlassesOnTextViewRegular tvSphTitle;

private MelriroSdkPdLensesResultBinding(@NonNull ConstraintLayout rootView,
    @NonNull ConstraintLayout clSphCylAxisTitle,
    @NonNull MelriroSdkPdResultContainerBinding lPdResult,
    @NonNull MelriroSdkLensesResultContainerBinding lResultLeft,
    @NonNull MelriroSdkLensesResultContainerBinding lResultRight,
    @NonNull GlassesOnTextViewRegular tvAxisTitle, @NonNull GlassesOnTextViewRegular tvCylTitle,
    @NonNull GlassesOnTextViewRegular tvEmpty, @NonNull GlassesOnTextViewRegular tvSphTitle) {
  this.rootView = rootView;
  this.clSphCylAxisTitle = clSphCylAxisTitle;
  this.lPdResult = lPdResult;
  this.lResultLeft = lResultLeft;
  this.lResultRight = lResultRight;
  this.tvAxisTitle = tvAxisTitle;
  this.tvCylTitle = tvCylTitle;
  this.tvEmpty = tvEmpty;
  this.tvSphTitle = tvSphTitle;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static MelriroSdkPdLensesResultBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static MelriroSdkPdLensesResultBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // parent only supplies layout params here, and attaching is done by addView, which throws
  // NullPointerException if attachToParent is true and parent is null.
  View root = inflater.inflate(R.layout.melriro_sdk_pd_lenses_result, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static MelriroSdkPdLensesResultBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    id = R.id.cl_sph_cyl_axis_title;
    ConstraintLayout clSphCylAxisTitle = ViewBindings.findChildViewById(rootView, id);
    if (clSphCylAxisTitle == null) {
      break missingId;
    }

    id = R.id.l_pd_result;
    View lPdResult = ViewBindings.findChildViewById(rootView, id);
    if (lPdResult == null) {
      break missingId;
    }
    // A missing child inside the pd block makes this nested bind throw, naming the inner id such
    // as tv_pd, before any of the outer lookups below run.
    MelriroSdkPdResultContainerBinding binding_lPdResult = MelriroSdkPdResultContainerBinding.bind(lPdResult);

    id = R.id.l_result_left;
    View lResultLeft = ViewBindings.findChildViewById(rootView, id);
    if (lResultLeft == null) {
      break missingId;
    }
    // Each nested bind runs as soon as its include is found, so a missing child in the left
    // container fails here before l_result_right is looked up.
    MelriroSdkLensesResultContainerBinding binding_lResultLeft = MelriroSdkLensesResultContainerBinding.bind(lResultLeft);

    id = R.id.l_result_right;
    View lResultRight = ViewBindings.findChildViewById(rootView, id);
    if (lResultRight == null) {
      break missingId;
    }
    MelriroSdkLensesResultContainerBinding binding_lResultRight = MelriroSdkLensesResultContainerBinding.bind(lResultRight);

    id = R.id.tv_axis_title;
    GlassesOnTextViewRegular tvAxisTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvAxisTitle == null) {
      break missingId;
    }

    id = R.id.tv_cyl_title;
    GlassesOnTextViewRegular tvCylTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvCylTitle == null) {
      break missingId;
    }

    id = R.id.tv_empty;
    GlassesOnTextViewRegular tvEmpty = ViewBindings.findChildViewById(rootView, id);
    if (tvEmpty == null) {
      break missingId;
    }

    id = R.id.tv_sph_title;
    GlassesOnTextViewRegular tvSphTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvSphTitle == null) {
      break missingId;
    }

    return new MelriroSdkPdLensesResultBinding((ConstraintLayout) rootView, clSphCylAxisTitle,
        binding_lPdResult, binding_lResultLeft, binding_lResultRight, tvAxisTitle, tvCylTitle,
        tvEmpty, tvSphTitle);
  }
  // This line is reached only through a break, and id then names the outer view that was not
  // found, for example tv_empty if every earlier lookup succeeded.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
