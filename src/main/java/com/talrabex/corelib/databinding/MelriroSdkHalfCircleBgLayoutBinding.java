/*
 * Binds the half-circle background layout, a FrameLayout root with one required child, vMask.
 * inflate inflates the layout resource and hands the root to bind. bind looks up v_mask and either
 * builds the binding or throws a NullPointerException naming the missing id.
 */
package com.talrabex.corelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.corelib.R;

public final class MelriroSdkHalfCircleBgLayoutBinding implements ViewBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final View vMask;

private MelriroSdkHalfCircleBgLayoutBinding(@NonNull FrameLayout rootView,
    @NonNull View vMask) {
  this.rootView = rootView;
  this.vMask = vMask;
}

@Override
@NonNull
public FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static MelriroSdkHalfCircleBgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static MelriroSdkHalfCircleBgLayoutBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // When attachToParent is true, parent must be non-null, since addView on a null parent throws
  // NullPointerException.
  View root = inflater.inflate(R.layout.melriro_sdk_half_circle_bg_layout, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static MelriroSdkHalfCircleBgLayoutBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    id = R.id.v_mask;
    View vMask = ViewBindings.findChildViewById(rootView, id);
    if (vMask == null) {
      break missingId;
    }

    // Fails with ClassCastException if the root is not a FrameLayout.
    return new MelriroSdkHalfCircleBgLayoutBinding((FrameLayout) rootView, vMask);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
