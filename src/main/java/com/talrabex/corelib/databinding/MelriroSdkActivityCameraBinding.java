/*
 * Binds the camera-screen layout, which holds two included sub-layouts plus the root itself. bind
 * finds each include's root view by ID and passes it to that include's own binding's bind. The
 * nested bindings are therefore built before this one's constructor runs. A missing include view
 * stops bind with an exception that names its ID.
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

public final class MelriroSdkActivityCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MelriroSdkLoadingViewBinding loadingView;

  /**
   * Same object as rootView: bind fills it from the root cast, so this field and getRoot return
   * one view.
   */
  @NonNull
  public final ConstraintLayout mainActivity;

  @NonNull
  public final MelriroSdkMenuLayoutBinding menu;

  private MelriroSdkActivityCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull MelriroSdkLoadingViewBinding loadingView,
      @NonNull ConstraintLayout mainActivity, @NonNull MelriroSdkMenuLayoutBinding menu) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.mainActivity = mainActivity;
    this.menu = menu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelriroSdkActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroSdkActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.melriro_sdk_activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelriroSdkActivityCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Delegates to the include's binding; any exception from that bind propagates out of this
      // one before menu is looked up.
      MelriroSdkLoadingViewBinding binding_loadingView = MelriroSdkLoadingViewBinding.bind(loadingView);

      // No lookup is made for mainActivity, so it never changes id and can never be the view
      // reported as missing.
      ConstraintLayout mainActivity = (ConstraintLayout) rootView;

      id = R.id.menu;
      View menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }
      MelriroSdkMenuLayoutBinding binding_menu = MelriroSdkMenuLayoutBinding.bind(menu);

      return new MelriroSdkActivityCameraBinding((ConstraintLayout) rootView, binding_loadingView,
          mainActivity, binding_menu);
    }
    // id holds R.id.loading_view or R.id.menu, whichever lookup came back null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
