/*
 * Binds the camera layout's root, a preview container, an instructions container and an included
 * overlay, and turns the included view into its own binding. inflate builds the tree and forwards
 * it to bind. bind looks up the three children in order and builds the object only when all of
 * them exist; otherwise it throws with the missing ID's name.
 */
package com.talrabex.corelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.corelib.R;

/**
 * View binding for the melriro_sdk_fragment_camera layout; cameraOverlay is an included layout,
 * exposed as its own binding rather than a bare view.
 */
public final class MelriroSdkFragmentCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the overlay's binding rather than its view; the overlay's views are reached through that
   * binding.
   */
  @NonNull
  public final MelriroSdkCameraOverlayBinding cameraOverlay;

  @NonNull
  public final FrameLayout cameraPreviewContainer;

  @NonNull
  public final ConstraintLayout instructionsContainer;

  private MelriroSdkFragmentCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull MelriroSdkCameraOverlayBinding cameraOverlay,
      @NonNull FrameLayout cameraPreviewContainer,
      @NonNull ConstraintLayout instructionsContainer) {
    this.rootView = rootView;
    this.cameraOverlay = cameraOverlay;
    this.cameraPreviewContainer = cameraPreviewContainer;
    this.instructionsContainer = instructionsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelriroSdkFragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroSdkFragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; attachment is done by hand below. attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.melriro_sdk_fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelriroSdkFragmentCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.camera_overlay;
      // Fetched as a plain View because it is used only as the root handed to the overlay
      // binding's bind.
      View cameraOverlay = ViewBindings.findChildViewById(rootView, id);
      if (cameraOverlay == null) {
        break missingId;
      }
      // This nested bind runs before the two container lookups, so any exception it raises comes
      // ahead of the checks for the preview and instructions containers.
      MelriroSdkCameraOverlayBinding binding_cameraOverlay = MelriroSdkCameraOverlayBinding.bind(cameraOverlay);

      id = R.id.camera_preview_container;
      FrameLayout cameraPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreviewContainer == null) {
        break missingId;
      }

      id = R.id.instructions_container;
      ConstraintLayout instructionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (instructionsContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new MelriroSdkFragmentCameraBinding((ConstraintLayout) rootView,
          binding_cameraOverlay, cameraPreviewContainer, instructionsContainer);
    }
    // id still holds the ID whose lookup returned null; for example, a missing
    // instructions_container gives a message ending with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
