/*
 * Wraps the screen-selector layout so callers get typed references to two nested button bindings
 * and three text views. Either inflate overload inflates the layout resource and passes its root
 * to bind. bind finds each child by id, wraps both button views in their own binding, and builds
 * the instance. bind can also be called on a view that was inflated elsewhere. All fields are set
 * once at construction.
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
import com.talrabex.commons.ui.views.GlassesOnTextViewLight;
import com.talrabex.corelib.R;

public final class MelriroSdkFragmentScreenSelectorBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

/**
 * Holds the binding of the included button layout found under the desktopButton id, not the raw
 * view.
 */
@NonNull
public final MelriroButtonWithImageAndTextBinding desktopButton;

@NonNull
public final MelriroButtonWithImageAndTextBinding laptopButton;

@NonNull
public final GlassesOnTextViewLight tvNoComp;

@NonNull
public final GlassesOnTextViewLight tvSubTitle;

@NonNull
public final GlassesOnTextViewBold tvTitle;

private MelriroSdkFragmentScreenSelectorBinding(@NonNull ConstraintLayout rootView,
    @NonNull MelriroButtonWithImageAndTextBinding desktopButton,
    @NonNull MelriroButtonWithImageAndTextBinding laptopButton,
    @NonNull GlassesOnTextViewLight tvNoComp, @NonNull GlassesOnTextViewLight tvSubTitle,
    @NonNull GlassesOnTextViewBold tvTitle) {
  this.rootView = rootView;
  this.desktopButton = desktopButton;
  this.laptopButton = laptopButton;
  this.tvNoComp = tvNoComp;
  this.tvSubTitle = tvSubTitle;
  this.tvTitle = tvTitle;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static MelriroSdkFragmentScreenSelectorBinding inflate(
    @NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static MelriroSdkFragmentScreenSelectorBinding inflate(
    @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
  // The inflater takes layout params from parent, but attaching is left to addView; when
  // attachToParent is true, parent must be non-null or addView throws NullPointerException.
  View root = inflater.inflate(R.layout.melriro_sdk_fragment_screen_selector, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static MelriroSdkFragmentScreenSelectorBinding bind(@NonNull View rootView) {
  // id always holds the id of the lookup in progress, so a break leaves it naming the first
  // missing view; for example, if desktopButton is found but laptopButton is not, the message
  // names laptopButton.
  int id;
  missingId: {
    id = R.id.desktopButton;
    View desktopButton = ViewBindings.findChildViewById(rootView, id);
    if (desktopButton == null) {
      break missingId;
    }
    MelriroButtonWithImageAndTextBinding binding_desktopButton = MelriroButtonWithImageAndTextBinding.bind(desktopButton);

    id = R.id.laptopButton;
    View laptopButton = ViewBindings.findChildViewById(rootView, id);
    if (laptopButton == null) {
      break missingId;
    }
    MelriroButtonWithImageAndTextBinding binding_laptopButton = MelriroButtonWithImageAndTextBinding.bind(laptopButton);

    id = R.id.tvNoComp;
    GlassesOnTextViewLight tvNoComp = ViewBindings.findChildViewById(rootView, id);
    if (tvNoComp == null) {
      break missingId;
    }

    id = R.id.tvSubTitle;
    GlassesOnTextViewLight tvSubTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvSubTitle == null) {
      break missingId;
    }

    id = R.id.tvTitle;
    GlassesOnTextViewBold tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      break missingId;
    }

    // The cast throws ClassCastException if rootView is not a ConstraintLayout, for example when
    // bind is given another layout's root.
    return new MelriroSdkFragmentScreenSelectorBinding((ConstraintLayout) rootView,
        binding_desktopButton, binding_laptopButton, tvNoComp, tvSubTitle, tvTitle);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
