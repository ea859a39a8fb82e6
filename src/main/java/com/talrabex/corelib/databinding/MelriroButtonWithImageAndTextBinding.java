/*
 * Binds a layout made of a border image, a content image and a bold text label. inflate produces
 * the unattached layout and forwards its root to bind. bind resolves the three child views by id
 * and keeps them with the root as public final fields. Any missing view stops binding with a
 * NullPointerException naming that view's id.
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

import com.talrabex.commons.ui.views.GlassesOnTextViewBold;
import com.talrabex.corelib.R;

public final class MelriroButtonWithImageAndTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBorder;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final GlassesOnTextViewBold tvButton;

  private MelriroButtonWithImageAndTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBorder, @NonNull ImageView ivImage,
      @NonNull GlassesOnTextViewBold tvButton) {
    this.rootView = rootView;
    this.ivBorder = ivBorder;
    this.ivImage = ivImage;
    this.tvButton = tvButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelriroButtonWithImageAndTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root has no parent and it is up to
    // the caller to add it to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroButtonWithImageAndTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.melriro_button_with_image_and_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelriroButtonWithImageAndTextBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // This is the first id checked; if the border image is missing, the error names ivBorder and
      // the remaining lookups are skipped.
      id = R.id.ivBorder;
      ImageView ivBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivBorder == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvButton;
      GlassesOnTextViewBold tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      // Reached only when all three views exist; the root cast requires the layout's top view to
      // be a ConstraintLayout.
      return new MelriroButtonWithImageAndTextBinding((ConstraintLayout) rootView, ivBorder,
          ivImage, tvButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
