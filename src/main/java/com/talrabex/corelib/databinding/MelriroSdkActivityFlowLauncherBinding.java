/*
 * Binds the flow-launcher layout, a RelativeLayout root holding a FrameLayout container and an
 * included menu layout. bind looks up the container first, then finds the menu include's root and
 * passes it to MelriroSdkMenuLayoutBinding.bind. The private constructor runs only when both are
 * found.
 */
package com.talrabex.corelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.corelib.R;

public final class MelriroSdkActivityFlowLauncherBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so the layout's root must be one; otherwise the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final MelriroSdkMenuLayoutBinding menu;

  private MelriroSdkActivityFlowLauncherBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull MelriroSdkMenuLayoutBinding menu) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.menu = menu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelriroSdkActivityFlowLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroSdkActivityFlowLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.melriro_sdk_activity_flow_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelriroSdkActivityFlowLauncherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      // The assignment's cast enforces the FrameLayout type; a view with this ID but another class
      // throws ClassCastException rather than breaking to the missing-ID path.
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.menu;
      View menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }
      MelriroSdkMenuLayoutBinding binding_menu = MelriroSdkMenuLayoutBinding.bind(menu);

      return new MelriroSdkActivityFlowLauncherBinding((RelativeLayout) rootView, fragmentContainer,
          binding_menu);
    }
    // Example: if fragment_container exists but menu does not, id is R.id.menu and the message
    // ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
