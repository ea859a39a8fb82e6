/*
 * Wraps the camera header layout: a GIF image view and an instruction text view inside a
 * ConstraintLayout. inflate builds R.layout.melriro_sdk_camera_header and calls bind, which finds
 * both children, throws naming the first id not found, and stores them in public final fields.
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

import pl.droidsonroids.gif.GifImageView;

public final class MelriroSdkCameraHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * GIF view set from R.id.content_pic; its type comes from the pl.droidsonroids.gif library.
   */
  @NonNull
  public final GifImageView contentPic;

  @NonNull
  public final GlassesOnTextViewRegular instructionText;

  private MelriroSdkCameraHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull GifImageView contentPic, @NonNull GlassesOnTextViewRegular instructionText) {
    this.rootView = rootView;
    this.contentPic = contentPic;
    this.instructionText = instructionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelriroSdkCameraHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroSdkCameraHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the header root rather than parent; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.melriro_sdk_camera_header, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelriroSdkCameraHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.content_pic;
      GifImageView contentPic = ViewBindings.findChildViewById(rootView, id);
      if (contentPic == null) {
        break missingId;
      }

      id = R.id.instruction_text;
      GlassesOnTextViewRegular instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      return new MelriroSdkCameraHeaderBinding((ConstraintLayout) rootView, contentPic,
          instructionText);
    }
    // Only reached via break, so id is the lookup that failed and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
