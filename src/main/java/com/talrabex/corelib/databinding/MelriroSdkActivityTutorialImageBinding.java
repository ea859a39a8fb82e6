/*
 * Wraps the image tutorial layout in a typed binding. inflate builds
 * R.layout.melriro_sdk_activity_tutorial_image, optionally attaches it to a parent, and passes the
 * root to bind. bind resolves the continue button, the GIF view, the included menu and two text
 * views, then hands them to the private constructor. The public final fields then give direct,
 * cast-free access to those views for the lifetime of the instance.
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

import com.talrabex.commons.ui.views.GlassesOnButton;
import com.talrabex.commons.ui.views.GlassesOnTextViewBold;
import com.talrabex.commons.ui.views.GlassesOnTextViewRegular;
import com.talrabex.corelib.R;

import pl.droidsonroids.gif.GifImageView;

public final class MelriroSdkActivityTutorialImageBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; bind casts the supplied root to ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GlassesOnButton btnContinue;

  @NonNull
  public final GifImageView ivTutorial;

  /**
   * Binding of the included menu layout, created from the view found under R.id.menu rather than
   * inflated separately.
   */
  @NonNull
  public final MelriroSdkMenuLayoutBinding menu;

  @NonNull
  public final GlassesOnTextViewRegular tvContent;

  @NonNull
  public final GlassesOnTextViewBold tvTitle;

  private MelriroSdkActivityTutorialImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull GlassesOnButton btnContinue, @NonNull GifImageView ivTutorial,
      @NonNull MelriroSdkMenuLayoutBinding menu, @NonNull GlassesOnTextViewRegular tvContent,
      @NonNull GlassesOnTextViewBold tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.ivTutorial = ivTutorial;
    this.menu = menu;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelriroSdkActivityTutorialImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroSdkActivityTutorialImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the new root instead of parent, while parent still supplies
    // layout params; attaching is done on the next lines.
    View root = inflater.inflate(R.layout.melriro_sdk_activity_tutorial_image, parent, false);
    // With attachToParent true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelriroSdkActivityTutorialImageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_continue;
      GlassesOnButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.iv_tutorial;
      GifImageView ivTutorial = ViewBindings.findChildViewById(rootView, id);
      if (ivTutorial == null) {
        break missingId;
      }

      id = R.id.menu;
      View menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }
      // Binding the menu here means a view missing inside the included menu throws from its own
      // bind, before tv_content is looked up.
      MelriroSdkMenuLayoutBinding binding_menu = MelriroSdkMenuLayoutBinding.bind(menu);

      id = R.id.tv_content;
      GlassesOnTextViewRegular tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GlassesOnTextViewBold tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MelriroSdkActivityTutorialImageBinding((ConstraintLayout) rootView, btnContinue,
          ivTutorial, binding_menu, tvContent, tvTitle);
    }
    // Only reached after a break, so id holds the missing view's id and getResourceName renders it
    // as package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
