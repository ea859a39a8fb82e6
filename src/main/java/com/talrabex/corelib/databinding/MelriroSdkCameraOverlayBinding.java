/*
 * Binds the views of the camera overlay layout into typed final fields so callers can reach them
 * without their own lookups. Either inflate overload inflates R.layout.melriro_sdk_camera_overlay
 * and passes the root to bind. bind finds each required child by ID, wraps three included
 * sub-layouts in their own binding classes, and only then calls the private constructor. A missing
 * view stops bind with a NullPointerException naming that view's resource, so a returned binding
 * always has every field set.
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

import com.talrabex.commons.ui.views.GlassesOnButton;
import com.talrabex.corelib.R;

public final class MelriroSdkCameraOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GlassesOnButton btnReminder;

  @NonNull
  public final ConstraintLayout cameraBorderFocusIndicator;

  @NonNull
  public final TextView cameraBorderFocusIndicatorText;

  /**
   * Holds a binding object, not a View: the include root that bind finds is passed to
   * MelriroSdkCameraCalibrationBinding.bind.
   */
  @NonNull
  public final MelriroSdkCameraCalibrationBinding cameraDeviceCalibrationMarkersRingsRoot;

  /**
   * Made by MelriroSdkCameraPrescriptionViewBinding.bind, so the container must be a
   * ConstraintLayout that holds all sixteen of that class's required children.
   */
  @NonNull
  public final MelriroSdkCameraPrescriptionViewBinding cameraPrescriptionContainer;

  @NonNull
  public final ConstraintLayout cameraScannerRect;

  @NonNull
  public final MelriroSdkCameraDistanceViewBinding distanceView;

  @NonNull
  public final ImageView scannerLine;

  private MelriroSdkCameraOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull GlassesOnButton btnReminder, @NonNull ConstraintLayout cameraBorderFocusIndicator,
      @NonNull TextView cameraBorderFocusIndicatorText,
      @NonNull MelriroSdkCameraCalibrationBinding cameraDeviceCalibrationMarkersRingsRoot,
      @NonNull MelriroSdkCameraPrescriptionViewBinding cameraPrescriptionContainer,
      @NonNull ConstraintLayout cameraScannerRect,
      @NonNull MelriroSdkCameraDistanceViewBinding distanceView,
      @NonNull ImageView scannerLine) {
    this.rootView = rootView;
    this.btnReminder = btnReminder;
    this.cameraBorderFocusIndicator = cameraBorderFocusIndicator;
    this.cameraBorderFocusIndicatorText = cameraBorderFocusIndicatorText;
    this.cameraDeviceCalibrationMarkersRingsRoot = cameraDeviceCalibrationMarkersRingsRoot;
    this.cameraPrescriptionContainer = cameraPrescriptionContainer;
    this.cameraScannerRect = cameraScannerRect;
    this.distanceView = distanceView;
    this.scannerLine = scannerLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelriroSdkCameraOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroSdkCameraOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root; attaching
    // is left to the explicit addView below.
    View root = inflater.inflate(R.layout.melriro_sdk_camera_overlay, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the parent must be non-null.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a lookup fails the root stays added to the parent.
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order and stops at the first missing one. For example, if
   * every earlier lookup succeeds but camera_scanner_rect is absent, id is left at
   * R.id.camera_scanner_rect and the exception names that entry.
   */
  @NonNull
  public static MelriroSdkCameraOverlayBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id holding the missing view's ID.
    int id;
    missingId: {
      id = R.id.btn_reminder;
      GlassesOnButton btnReminder = ViewBindings.findChildViewById(rootView, id);
      if (btnReminder == null) {
        break missingId;
      }

      id = R.id.camera_border_focus_indicator;
      ConstraintLayout cameraBorderFocusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cameraBorderFocusIndicator == null) {
        break missingId;
      }

      id = R.id.camera_border_focus_indicator_text;
      TextView cameraBorderFocusIndicatorText = ViewBindings.findChildViewById(rootView, id);
      if (cameraBorderFocusIndicatorText == null) {
        break missingId;
      }

      id = R.id.camera_deviceCalibration_markersRings_root;
      View cameraDeviceCalibrationMarkersRingsRoot = ViewBindings.findChildViewById(rootView, id);
      if (cameraDeviceCalibrationMarkersRingsRoot == null) {
        break missingId;
      }
      // The include is bound as soon as it is found, before any later ID here is checked.
      MelriroSdkCameraCalibrationBinding binding_cameraDeviceCalibrationMarkersRingsRoot = MelriroSdkCameraCalibrationBinding.bind(cameraDeviceCalibrationMarkersRingsRoot);

      id = R.id.camera_prescription_container;
      View cameraPrescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraPrescriptionContainer == null) {
        break missingId;
      }
      MelriroSdkCameraPrescriptionViewBinding binding_cameraPrescriptionContainer = MelriroSdkCameraPrescriptionViewBinding.bind(cameraPrescriptionContainer);

      id = R.id.camera_scanner_rect;
      ConstraintLayout cameraScannerRect = ViewBindings.findChildViewById(rootView, id);
      if (cameraScannerRect == null) {
        break missingId;
      }

      id = R.id.distance_view;
      View distanceView = ViewBindings.findChildViewById(rootView, id);
      if (distanceView == null) {
        break missingId;
      }
      MelriroSdkCameraDistanceViewBinding binding_distanceView = MelriroSdkCameraDistanceViewBinding.bind(distanceView);

      id = R.id.scanner_line;
      ImageView scannerLine = ViewBindings.findChildViewById(rootView, id);
      if (scannerLine == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type fails here with a
      // ClassCastException even though every lookup passed.
      return new MelriroSdkCameraOverlayBinding((ConstraintLayout) rootView, btnReminder,
          cameraBorderFocusIndicator, cameraBorderFocusIndicatorText,
          binding_cameraDeviceCalibrationMarkersRingsRoot, binding_cameraPrescriptionContainer,
          cameraScannerRect, binding_distanceView, scannerLine);
    }
    // getResourceName yields the package:type/entry form, so the message ends like
    // <package>:id/scanner_line instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
