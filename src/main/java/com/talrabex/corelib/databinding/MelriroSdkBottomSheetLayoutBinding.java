/*
 * Wraps the bottom-sheet layout in a typed binding: a continue button, an icon, an included PD
 * result container, a message and a title. inflate builds R.layout.melriro_sdk_bottom_sheet_layout
 * and calls bind on the root. bind finds each child by id, stops at the first missing one, and
 * builds the nested container binding from its include view. The same
 * MelriroSdkPdResultContainerBinding type is also used by the result screen, so that container's
 * fields look the same in both places.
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

import com.talrabex.commons.ui.views.GlassesOnButton;
import com.talrabex.commons.ui.views.GlassesOnTextViewBold;
import com.talrabex.commons.ui.views.GlassesOnTextViewRegular;
import com.talrabex.corelib.R;

public final class MelriroSdkBottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GlassesOnButton btnContinue;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Binding of the included PD result container, created by bind from the view under
   * R.id.pd_layout.
   */
  @NonNull
  public final MelriroSdkPdResultContainerBinding pdLayout;

  @NonNull
  public final GlassesOnTextViewRegular tvMessage;

  @NonNull
  public final GlassesOnTextViewBold tvTitle;

  private MelriroSdkBottomSheetLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull GlassesOnButton btnContinue, @NonNull ImageView ivIcon,
      @NonNull MelriroSdkPdResultContainerBinding pdLayout,
      @NonNull GlassesOnTextViewRegular tvMessage, @NonNull GlassesOnTextViewBold tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.ivIcon = ivIcon;
    this.pdLayout = pdLayout;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelriroSdkBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroSdkBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the sheet's own root; attaching, if asked,
    // happens below.
    View root = inflater.inflate(R.layout.melriro_sdk_bottom_sheet_layout, parent, false);
    // A null parent with attachToParent true would throw here, so callers asking for attachment
    // must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelriroSdkBottomSheetLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_continue;
      GlassesOnButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.pd_layout;
      View pdLayout = ViewBindings.findChildViewById(rootView, id);
      if (pdLayout == null) {
        break missingId;
      }
      // The nested bind validates the container's own children now, so its exception can come
      // before tv_message or tv_title are checked.
      MelriroSdkPdResultContainerBinding binding_pdLayout = MelriroSdkPdResultContainerBinding.bind(pdLayout);

      id = R.id.tv_message;
      GlassesOnTextViewRegular tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GlassesOnTextViewBold tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MelriroSdkBottomSheetLayoutBinding((ConstraintLayout) rootView, btnContinue,
          ivIcon, binding_pdLayout, tvMessage, tvTitle);
    }
    // Converts the numeric id kept at the break into its package:id/name text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
