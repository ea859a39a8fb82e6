/*
 * Binds the SDK container layout. The root RelativeLayout doubles as the content layout, and one
 * FrameLayout child is resolved by id to host other content. inflate builds
 * R.layout.melriro_sdk_view and hands it to bind. bind throws a NullPointerException naming the
 * container's id if that child is absent.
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

public final class MelriroSdkViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentMainLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  private MelriroSdkViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentMainLayout, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.contentMainLayout = contentMainLayout;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelriroSdkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroSdkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so root is the layout's own root rather than the
    // parent. The optional addView then does the attaching.
    View root = inflater.inflate(R.layout.melriro_sdk_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelriroSdkViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as contentMainLayout, so both fields point at one RelativeLayout. A
      // root of any other type throws ClassCastException here, before any id check.
      RelativeLayout contentMainLayout = (RelativeLayout) rootView;

      // Only the frame container is looked up. If it is missing, the break leaves id at this value
      // and the throw below reports its resource name.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new MelriroSdkViewBinding((RelativeLayout) rootView, contentMainLayout,
          fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
