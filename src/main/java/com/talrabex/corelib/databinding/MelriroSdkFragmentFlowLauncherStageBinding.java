/*
 * Binds one stage layout: a root ConstraintLayout holding an icon, a title and a subtitle. Its
 * bind is called on a root inflated on its own, and by the flow launcher binding on each included
 * stage root, so the same three IDs must exist under every such root. bind checks iv_icon,
 * tv_subtitle and tv_title in that order and throws naming the first one absent.
 */
package com.talrabex.corelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrabex.commons.ui.views.GlassesOnTextViewItalic;
import com.talrabex.commons.ui.views.GlassesOnTextViewRegular;
import com.talrabex.corelib.R;

/**
 * View binding for the melriro_sdk_fragment_flow_launcher_stage layout, also used for each
 * included stage in the flow launcher layout.
 */
public final class MelriroSdkFragmentFlowLauncherStageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final GlassesOnTextViewItalic tvSubtitle;

  @NonNull
  public final GlassesOnTextViewRegular tvTitle;

  private MelriroSdkFragmentFlowLauncherStageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull GlassesOnTextViewItalic tvSubtitle,
      @NonNull GlassesOnTextViewRegular tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelriroSdkFragmentFlowLauncherStageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroSdkFragmentFlowLauncherStageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand below rather than by the inflater, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.melriro_sdk_fragment_flow_launcher_stage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelriroSdkFragmentFlowLauncherStageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups search beneath rootView only. When rootView is an included stage, just that stage's
    // children are found, which keeps the same-named views of the four stages apart.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      GlassesOnTextViewItalic tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GlassesOnTextViewRegular tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast requires the root to be a ConstraintLayout, which is why every included stage
      // root must be one.
      return new MelriroSdkFragmentFlowLauncherStageBinding((ConstraintLayout) rootView, ivIcon,
          tvSubtitle, tvTitle);
    }
    // id still names the failed lookup; for example, a missing tv_subtitle gives a message ending
    // with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
