/*
 * Binds the camera debug layout: a root ConstraintLayout, an image indicator, two text views and
 * three indicators kept as plain View. inflate creates the tree and hands it to bind, which
 * resolves all six children by ID in a fixed order. bind returns an object only when every child
 * is found. Any missing child ends binding with a NullPointerException naming that child's
 * resource, so a partial binding is never returned.
 */
package com.talrabex.corelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.corelib.R;

/**
 * View binding for the melriro_sdk_fragment_camera_debug layout; several indicators are typed
 * as plain View, so only View methods are available on them.
 */
public final class MelriroSdkFragmentCameraDebugBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraCenterIndicator;

  /**
   * Typed as View, so only View operations such as visibility, position and layout params are
   * available without a cast.
   */
  @NonNull
  public final View cameraFocusIndicatorRect;

  @NonNull
  public final View cropAreaPointIndicator;

  /**
   * Typed as TextView, so its text can be set directly.
   */
  @NonNull
  public final TextView focusDistanceValue;

  @NonNull
  public final View serverFocusPointIndicator;

  @NonNull
  public final TextView tiltFramesCountIndicator;

  private MelriroSdkFragmentCameraDebugBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraCenterIndicator, @NonNull View cameraFocusIndicatorRect,
      @NonNull View cropAreaPointIndicator, @NonNull TextView focusDistanceValue,
      @NonNull View serverFocusPointIndicator, @NonNull TextView tiltFramesCountIndicator) {
    this.rootView = rootView;
    this.cameraCenterIndicator = cameraCenterIndicator;
    this.cameraFocusIndicatorRect = cameraFocusIndicatorRect;
    this.cropAreaPointIndicator = cropAreaPointIndicator;
    this.focusDistanceValue = focusDistanceValue;
    this.serverFocusPointIndicator = serverFocusPointIndicator;
    this.tiltFramesCountIndicator = tiltFramesCountIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelriroSdkFragmentCameraDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root carries no container layout params until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroSdkFragmentCameraDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.melriro_sdk_fragment_camera_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelriroSdkFragmentCameraDebugBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its ID in id before searching, so a break leaves id pointing at the first
    // child not found. No later child is searched once one fails.
    missingId: {
      id = R.id.cameraCenterIndicator;
      // The generic lookup result is cast to ImageView on assignment, so a view of another class
      // under this ID throws ClassCastException instead of reaching the null check.
      ImageView cameraCenterIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cameraCenterIndicator == null) {
        break missingId;
      }

      id = R.id.camera_focus_indicator_rect;
      // Declared as View, so any view class under this ID satisfies the lookup without a cast
      // failure.
      View cameraFocusIndicatorRect = ViewBindings.findChildViewById(rootView, id);
      if (cameraFocusIndicatorRect == null) {
        break missingId;
      }

      id = R.id.cropAreaPointIndicator;
      View cropAreaPointIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cropAreaPointIndicator == null) {
        break missingId;
      }

      id = R.id.focus_distance_value;
      TextView focusDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (focusDistanceValue == null) {
        break missingId;
      }

      id = R.id.serverFocusPointIndicator;
      View serverFocusPointIndicator = ViewBindings.findChildViewById(rootView, id);
      if (serverFocusPointIndicator == null) {
        break missingId;
      }

      id = R.id.tiltFramesCountIndicator;
      TextView tiltFramesCountIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tiltFramesCountIndicator == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new MelriroSdkFragmentCameraDebugBinding((ConstraintLayout) rootView,
          cameraCenterIndicator, cameraFocusIndicatorRect, cropAreaPointIndicator,
          focusDistanceValue, serverFocusPointIndicator, tiltFramesCountIndicator);
    }
    // Example: if focus_distance_value is missing, id equals R.id.focus_distance_value here and
    // the message is the fixed prefix followed by that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
