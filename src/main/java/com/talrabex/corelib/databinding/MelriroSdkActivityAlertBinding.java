/*
 * Wraps the alert-screen layout, whose ConstraintLayout root has no required children. inflate
 * loads the layout and passes the root to bind, which only checks for null and casts before
 * storing it.
 */
package com.talrabex.corelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talrabex.corelib.R;

public final class MelriroSdkActivityAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private MelriroSdkActivityAlertBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelriroSdkActivityAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroSdkActivityAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the call return the inflated root, not the parent; the attach is done by
    // hand below when requested.
    View root = inflater.inflate(R.layout.melriro_sdk_activity_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelriroSdkActivityAlertBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation; a non-null root that is
    // not a ConstraintLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MelriroSdkActivityAlertBinding((ConstraintLayout) rootView);
  }
}
