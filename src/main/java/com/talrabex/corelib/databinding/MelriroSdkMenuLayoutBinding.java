/*
 * Binds the menu layout, which holds two image buttons and an animation view in a ConstraintLayout
 * root. inflate inflates the resource and passes the root to bind. bind looks up ivClose,
 * ivInstructionAnimation and ivMenu in that order, then either builds the binding or throws an
 * exception naming the first missing id.
 */
package com.talrabex.corelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.talrabex.corelib.R;

public final class MelriroSdkMenuLayoutBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final ImageButton ivClose;

@NonNull
public final LottieAnimationView ivInstructionAnimation;

@NonNull
public final ImageButton ivMenu;

private MelriroSdkMenuLayoutBinding(@NonNull ConstraintLayout rootView,
    @NonNull ImageButton ivClose, @NonNull LottieAnimationView ivInstructionAnimation,
    @NonNull ImageButton ivMenu) {
  this.rootView = rootView;
  this.ivClose = ivClose;
  this.ivInstructionAnimation = ivInstructionAnimation;
  this.ivMenu = ivMenu;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static MelriroSdkMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
  // Leaves the root detached and without layout params from a container; use the three-argument
  // overload to size the root for a parent.
  return inflate(inflater, null, false);
}

@NonNull
public static MelriroSdkMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // If attachToParent is true and parent is null, addView throws NullPointerException, so pass a
  // parent whenever attaching.
  View root = inflater.inflate(R.layout.melriro_sdk_menu_layout, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static MelriroSdkMenuLayoutBinding bind(@NonNull View rootView) {
  // If ivClose and ivInstructionAnimation are found but ivMenu is not, id ends at ivMenu and the
  // exception below reports that name.
  int id;
  missingId: {
    id = R.id.ivClose;
    ImageButton ivClose = ViewBindings.findChildViewById(rootView, id);
    if (ivClose == null) {
      break missingId;
    }

    id = R.id.ivInstructionAnimation;
    LottieAnimationView ivInstructionAnimation = ViewBindings.findChildViewById(rootView, id);
    if (ivInstructionAnimation == null) {
      break missingId;
    }

    id = R.id.ivMenu;
    ImageButton ivMenu = ViewBindings.findChildViewById(rootView, id);
    if (ivMenu == null) {
      break missingId;
    }

    return new MelriroSdkMenuLayoutBinding((ConstraintLayout) rootView, ivClose,
        ivInstructionAnimation, ivMenu);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
