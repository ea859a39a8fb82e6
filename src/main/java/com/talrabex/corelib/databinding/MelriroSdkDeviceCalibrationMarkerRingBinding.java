/*
 * Binds the device calibration marker ring layout, whose RelativeLayout root holds two required
 * children: a plain View and an ImageView. The inflate overloads inflate
 * R.layout.melriro_sdk_device_calibration_marker_ring and call bind. bind looks up both children
 * by ID and throws a NullPointerException naming the first one missing.
 */
package com.talrabex.corelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.corelib.R;

public final class MelriroSdkDeviceCalibrationMarkerRingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a plain View, so the layout may use any view class for this ID without breaking
   * the lookup's cast.
   */
  @NonNull
  public final View deviceCalibrationMarkerIndication;

  @NonNull
  public final ImageView deviceCalibrationMarkerRing;

  private MelriroSdkDeviceCalibrationMarkerRingBinding(@NonNull RelativeLayout rootView,
      @NonNull View deviceCalibrationMarkerIndication,
      @NonNull ImageView deviceCalibrationMarkerRing) {
    this.rootView = rootView;
    this.deviceCalibrationMarkerIndication = deviceCalibrationMarkerIndication;
    this.deviceCalibrationMarkerRing = deviceCalibrationMarkerRing;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelriroSdkDeviceCalibrationMarkerRingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroSdkDeviceCalibrationMarkerRingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is left to the check below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.melriro_sdk_device_calibration_marker_ring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelriroSdkDeviceCalibrationMarkerRingBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id holding the missing view's ID.
    int id;
    missingId: {
      // The indication is checked first, so when both IDs are missing the message names
      // deviceCalibrationMarker_indication.
      id = R.id.deviceCalibrationMarker_indication;
      View deviceCalibrationMarkerIndication = ViewBindings.findChildViewById(rootView, id);
      if (deviceCalibrationMarkerIndication == null) {
        break missingId;
      }

      id = R.id.deviceCalibrationMarker_ring;
      ImageView deviceCalibrationMarkerRing = ViewBindings.findChildViewById(rootView, id);
      if (deviceCalibrationMarkerRing == null) {
        break missingId;
      }

      // The RelativeLayout cast fails with a ClassCastException if the passed root is any other
      // type.
      return new MelriroSdkDeviceCalibrationMarkerRingBinding((RelativeLayout) rootView,
          deviceCalibrationMarkerIndication, deviceCalibrationMarkerRing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
