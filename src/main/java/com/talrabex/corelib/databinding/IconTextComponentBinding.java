/*
 * Binds the icon-and-message layout to its two child views, an image and a regular-weight text
 * view. inflate loads the layout unattached and hands its root to bind. bind finds both views by
 * id and stops with the missing id's name if either is absent.
 */
package com.talrabex.corelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.commons.ui.views.GlassesOnTextViewRegular;
import com.talrabex.corelib.R;

public final class IconTextComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final GlassesOnTextViewRegular tvMsg;

  private IconTextComponentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull GlassesOnTextViewRegular tvMsg) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconTextComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.icon_text_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconTextComponentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      // If the icon was found but this lookup fails, id now holds the id of tv_msg, which is what
      // the thrown message reports.
      GlassesOnTextViewRegular tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown.
      return new IconTextComponentBinding((ConstraintLayout) rootView, ivIcon, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as a NullPointerException carrying its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
