/*
 * Binds the prescription view layout: sixteen required children, four ConstraintLayouts and twelve
 * TextViews, go into public final fields. Both inflate overloads inflate
 * R.layout.melriro_sdk_camera_prescription_view and hand the root to bind. bind checks each ID in
 * declaration order and builds the binding only when all of them are found.
 * MelriroSdkCameraOverlayBinding.bind also calls this bind on its camera_prescription_container,
 * so a missing child here makes that overlay's bind fail too, with this class's message.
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

/**
 * Instances hold only references to views in the inflated hierarchy; neither the LayoutInflater
 * nor the parent is kept.
 */
public final class MelriroSdkCameraPrescriptionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cameraLeftPrescription;

  @NonNull
  public final ConstraintLayout cameraRightPrescription;

  @NonNull
  public final ConstraintLayout clLeftContainer;

  @NonNull
  public final ConstraintLayout clRightContainer;

  /**
   * Each side has two TextViews for each of axis, cyl and sphere, one with the prescription prefix
   * and one with tv. bind takes each one from its own ID, so no two fields share a view.
   */
  @NonNull
  public final TextView prescriptionLeftAxis;

  @NonNull
  public final TextView prescriptionLeftCyl;

  @NonNull
  public final TextView prescriptionLeftSphere;

  @NonNull
  public final TextView prescriptionRightAxis;

  @NonNull
  public final TextView prescriptionRightCyl;

  @NonNull
  public final TextView prescriptionRightSphere;

  @NonNull
  public final TextView tvLeftAxis;

  @NonNull
  public final TextView tvLeftCyl;

  @NonNull
  public final TextView tvLeftSph;

  @NonNull
  public final TextView tvRightAxis;

  @NonNull
  public final TextView tvRightCyl;

  @NonNull
  public final TextView tvRightSph;

  /**
   * Private and called only from bind after all sixteen lookups succeed, so no field of an
   * instance is null.
   */
  private MelriroSdkCameraPrescriptionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cameraLeftPrescription,
      @NonNull ConstraintLayout cameraRightPrescription, @NonNull ConstraintLayout clLeftContainer,
      @NonNull ConstraintLayout clRightContainer, @NonNull TextView prescriptionLeftAxis,
      @NonNull TextView prescriptionLeftCyl, @NonNull TextView prescriptionLeftSphere,
      @NonNull TextView prescriptionRightAxis, @NonNull TextView prescriptionRightCyl,
      @NonNull TextView prescriptionRightSphere, @NonNull TextView tvLeftAxis,
      @NonNull TextView tvLeftCyl, @NonNull TextView tvLeftSph, @NonNull TextView tvRightAxis,
      @NonNull TextView tvRightCyl, @NonNull TextView tvRightSph) {
    this.rootView = rootView;
    this.cameraLeftPrescription = cameraLeftPrescription;
    this.cameraRightPrescription = cameraRightPrescription;
    this.clLeftContainer = clLeftContainer;
    this.clRightContainer = clRightContainer;
    this.prescriptionLeftAxis = prescriptionLeftAxis;
    this.prescriptionLeftCyl = prescriptionLeftCyl;
    this.prescriptionLeftSphere = prescriptionLeftSphere;
    this.prescriptionRightAxis = prescriptionRightAxis;
    this.prescriptionRightCyl = prescriptionRightCyl;
    this.prescriptionRightSphere = prescriptionRightSphere;
    this.tvLeftAxis = tvLeftAxis;
    this.tvLeftCyl = tvLeftCyl;
    this.tvLeftSph = tvLeftSph;
    this.tvRightAxis = tvRightAxis;
    this.tvRightCyl = tvRightCyl;
    this.tvRightSph = tvRightSph;
  }

  /**
   * Returns the view passed to bind, which is the root of the layout and not one of the looked-up
   * children.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelriroSdkCameraPrescriptionViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater builds no layout params for the root from its XML
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroSdkCameraPrescriptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded: the inflater uses the parent only for layout params, and
    // attaching happens below when asked.
    View root = inflater.inflate(R.layout.melriro_sdk_camera_prescription_view, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each ID is assigned to id before its lookup, so after a break id still names the view that was
   * missing; the views found earlier are simply dropped.
   */
  @NonNull
  public static MelriroSdkCameraPrescriptionViewBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id holding the missing view's ID.
    int id;
    missingId: {
      id = R.id.camera_left_prescription;
      ConstraintLayout cameraLeftPrescription = ViewBindings.findChildViewById(rootView, id);
      if (cameraLeftPrescription == null) {
        break missingId;
      }

      id = R.id.camera_right_prescription;
      ConstraintLayout cameraRightPrescription = ViewBindings.findChildViewById(rootView, id);
      if (cameraRightPrescription == null) {
        break missingId;
      }

      id = R.id.cl_left_container;
      ConstraintLayout clLeftContainer = ViewBindings.findChildViewById(rootView, id);
      if (clLeftContainer == null) {
        break missingId;
      }

      id = R.id.cl_right_container;
      ConstraintLayout clRightContainer = ViewBindings.findChildViewById(rootView, id);
      if (clRightContainer == null) {
        break missingId;
      }

      id = R.id.prescription_left_axis;
      TextView prescriptionLeftAxis = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionLeftAxis == null) {
        break missingId;
      }

      id = R.id.prescription_left_cyl;
      TextView prescriptionLeftCyl = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionLeftCyl == null) {
        break missingId;
      }

      id = R.id.prescription_left_sphere;
      TextView prescriptionLeftSphere = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionLeftSphere == null) {
        break missingId;
      }

      id = R.id.prescription_right_axis;
      TextView prescriptionRightAxis = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionRightAxis == null) {
        break missingId;
      }

      id = R.id.prescription_right_cyl;
      TextView prescriptionRightCyl = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionRightCyl == null) {
        break missingId;
      }

      id = R.id.prescription_right_sphere;
      TextView prescriptionRightSphere = ViewBindings.findChildViewById(rootView, id);
      if (prescriptionRightSphere == null) {
        break missingId;
      }

      id = R.id.tv_left_axis;
      TextView tvLeftAxis = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftAxis == null) {
        break missingId;
      }

      // Example: if the layout lacks tv_left_cyl but the eleven IDs above are present, the break
      // leaves id at R.id.tv_left_cyl and the message ends in :id/tv_left_cyl.
      id = R.id.tv_left_cyl;
      TextView tvLeftCyl = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftCyl == null) {
        break missingId;
      }

      id = R.id.tv_left_sph;
      TextView tvLeftSph = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftSph == null) {
        break missingId;
      }

      id = R.id.tv_right_axis;
      TextView tvRightAxis = ViewBindings.findChildViewById(rootView, id);
      if (tvRightAxis == null) {
        break missingId;
      }

      id = R.id.tv_right_cyl;
      TextView tvRightCyl = ViewBindings.findChildViewById(rootView, id);
      if (tvRightCyl == null) {
        break missingId;
      }

      id = R.id.tv_right_sph;
      TextView tvRightSph = ViewBindings.findChildViewById(rootView, id);
      if (tvRightSph == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout, so the overlay's camera_prescription_container
      // must also be one.
      return new MelriroSdkCameraPrescriptionViewBinding((ConstraintLayout) rootView,
          cameraLeftPrescription, cameraRightPrescription, clLeftContainer, clRightContainer,
          prescriptionLeftAxis, prescriptionLeftCyl, prescriptionLeftSphere, prescriptionRightAxis,
          prescriptionRightCyl, prescriptionRightSphere, tvLeftAxis, tvLeftCyl, tvLeftSph,
          tvRightAxis, tvRightCyl, tvRightSph);
    }
    // Only reached through a break, so id always holds an ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // This is a NullPointerException, not a checked exception, so callers of bind and inflate are
    // not forced to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
