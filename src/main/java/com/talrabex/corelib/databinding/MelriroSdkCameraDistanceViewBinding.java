/*
 * Wraps the camera distance layout, which holds four plain TextViews: an actual value, an expected
 * value, an actual distance in millimetres and a delimiter. inflate builds
 * R.layout.melriro_sdk_camera_distance_view and passes the root to bind. bind looks each view up
 * by id and fills the public final fields. Callers then set text on those fields directly.
 */
package com.talrabex.corelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.corelib.R;

public final class MelriroSdkCameraDistanceViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set by bind from the view under R.id.camera_distance_actual.
   */
  @NonNull
  public final TextView cameraDistanceActual;

  @NonNull
  public final TextView cameraDistanceExpected;

  @NonNull
  public final TextView tvActualDistanceMm;

  @NonNull
  public final TextView tvDelimiter;

  private MelriroSdkCameraDistanceViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cameraDistanceActual, @NonNull TextView cameraDistanceExpected,
      @NonNull TextView tvActualDistanceMm, @NonNull TextView tvDelimiter) {
    this.rootView = rootView;
    this.cameraDistanceActual = cameraDistanceActual;
    this.cameraDistanceExpected = cameraDistanceExpected;
    this.tvActualDistanceMm = tvActualDistanceMm;
    this.tvDelimiter = tvDelimiter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelriroSdkCameraDistanceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroSdkCameraDistanceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new root because attachToRoot is false, while parent, if any,
    // supplies its layout params.
    View root = inflater.inflate(R.layout.melriro_sdk_camera_distance_view, parent, false);
    // Manual attachment; parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelriroSdkCameraDistanceViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.camera_distance_actual;
      TextView cameraDistanceActual = ViewBindings.findChildViewById(rootView, id);
      if (cameraDistanceActual == null) {
        break missingId;
      }

      id = R.id.camera_distance_expected;
      TextView cameraDistanceExpected = ViewBindings.findChildViewById(rootView, id);
      if (cameraDistanceExpected == null) {
        break missingId;
      }

      id = R.id.tv_actual_distance_mm;
      TextView tvActualDistanceMm = ViewBindings.findChildViewById(rootView, id);
      if (tvActualDistanceMm == null) {
        break missingId;
      }

      id = R.id.tv_delimiter;
      TextView tvDelimiter = ViewBindings.findChildViewById(rootView, id);
      if (tvDelimiter == null) {
        break missingId;
      }

      return new MelriroSdkCameraDistanceViewBinding((ConstraintLayout) rootView,
          cameraDistanceActual, cameraDistanceExpected, tvActualDistanceMm, tvDelimiter);
    }
    // Maps the failing id to its resource name, e.g. one ending in ":id/tv_delimiter" when the
    // delimiter is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
