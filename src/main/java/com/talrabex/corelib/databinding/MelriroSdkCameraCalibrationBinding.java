/*
 * Wraps the camera calibration layout, which holds four includes of the same marker-ring layout.
 * inflate builds R.layout.melriro_sdk_camera_calibration and calls bind on the root. bind finds
 * each include by its own id and binds it with MelriroSdkDeviceCalibrationMarkerRingBinding.bind,
 * which gives four separate bindings over four separate subtrees. The ring fields are numbered 1
 * to 4 to match the ids they come from, so a caller picks a ring by field, not by searching the
 * tree.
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

import com.talrabex.corelib.R;

public final class MelriroSdkCameraCalibrationBinding implements ViewBinding {
  /**
   * Root returned by getRoot; set from the root that bind casts to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First ring binding; its views are those under camera_deviceCalibration_markersRings_1 only,
   * not shared with the other three.
   */
  @NonNull
  public final MelriroSdkDeviceCalibrationMarkerRingBinding cameraDeviceCalibrationMarkersRings1;

  @NonNull
  public final MelriroSdkDeviceCalibrationMarkerRingBinding cameraDeviceCalibrationMarkersRings2;

  @NonNull
  public final MelriroSdkDeviceCalibrationMarkerRingBinding cameraDeviceCalibrationMarkersRings3;

  @NonNull
  public final MelriroSdkDeviceCalibrationMarkerRingBinding cameraDeviceCalibrationMarkersRings4;

  /**
   * Arguments keep the same 1-to-4 order as the ids, so the constructor call in bind must keep
   * that order or fields would point at the wrong ring.
   */
  private MelriroSdkCameraCalibrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MelriroSdkDeviceCalibrationMarkerRingBinding cameraDeviceCalibrationMarkersRings1,
      @NonNull MelriroSdkDeviceCalibrationMarkerRingBinding cameraDeviceCalibrationMarkersRings2,
      @NonNull MelriroSdkDeviceCalibrationMarkerRingBinding cameraDeviceCalibrationMarkersRings3,
      @NonNull MelriroSdkDeviceCalibrationMarkerRingBinding cameraDeviceCalibrationMarkersRings4) {
    this.rootView = rootView;
    this.cameraDeviceCalibrationMarkersRings1 = cameraDeviceCalibrationMarkersRings1;
    this.cameraDeviceCalibrationMarkersRings2 = cameraDeviceCalibrationMarkersRings2;
    this.cameraDeviceCalibrationMarkersRings3 = cameraDeviceCalibrationMarkersRings3;
    this.cameraDeviceCalibrationMarkersRings4 = cameraDeviceCalibrationMarkersRings4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelriroSdkCameraCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroSdkCameraCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself; parent only contributes layout params unless
    // attachToParent asks for addView.
    View root = inflater.inflate(R.layout.melriro_sdk_camera_calibration, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelriroSdkCameraCalibrationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.camera_deviceCalibration_markersRings_1;
      View cameraDeviceCalibrationMarkersRings1 = ViewBindings.findChildViewById(rootView, id);
      if (cameraDeviceCalibrationMarkersRings1 == null) {
        break missingId;
      }
      // Each ring's own bind checks the views inside that include, so a ring that exists but is
      // incomplete throws from there rather than from this method's message.
      MelriroSdkDeviceCalibrationMarkerRingBinding binding_cameraDeviceCalibrationMarkersRings1 = MelriroSdkDeviceCalibrationMarkerRingBinding.bind(cameraDeviceCalibrationMarkersRings1);

      id = R.id.camera_deviceCalibration_markersRings_2;
      View cameraDeviceCalibrationMarkersRings2 = ViewBindings.findChildViewById(rootView, id);
      if (cameraDeviceCalibrationMarkersRings2 == null) {
        break missingId;
      }
      MelriroSdkDeviceCalibrationMarkerRingBinding binding_cameraDeviceCalibrationMarkersRings2 = MelriroSdkDeviceCalibrationMarkerRingBinding.bind(cameraDeviceCalibrationMarkersRings2);

      id = R.id.camera_deviceCalibration_markersRings_3;
      View cameraDeviceCalibrationMarkersRings3 = ViewBindings.findChildViewById(rootView, id);
      if (cameraDeviceCalibrationMarkersRings3 == null) {
        break missingId;
      }
      MelriroSdkDeviceCalibrationMarkerRingBinding binding_cameraDeviceCalibrationMarkersRings3 = MelriroSdkDeviceCalibrationMarkerRingBinding.bind(cameraDeviceCalibrationMarkersRings3);

      id = R.id.camera_deviceCalibration_markersRings_4;
      View cameraDeviceCalibrationMarkersRings4 = ViewBindings.findChildViewById(rootView, id);
      if (cameraDeviceCalibrationMarkersRings4 == null) {
        break missingId;
      }
      MelriroSdkDeviceCalibrationMarkerRingBinding binding_cameraDeviceCalibrationMarkersRings4 = MelriroSdkDeviceCalibrationMarkerRingBinding.bind(cameraDeviceCalibrationMarkersRings4);

      return new MelriroSdkCameraCalibrationBinding((ConstraintLayout) rootView,
          binding_cameraDeviceCalibrationMarkersRings1, binding_cameraDeviceCalibrationMarkersRings2,
          binding_cameraDeviceCalibrationMarkersRings3, binding_cameraDeviceCalibrationMarkersRings4);
    }
    // Turns the id left by the break into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
