/*
 * Binds the help-screen layout: two buttons, a QR image, a title and an included menu layout, all
 * required. bind checks them in a fixed order. For the menu, it builds the nested binding as soon
 * as the include's root is found, before the title is looked up. The first missing view ends bind
 * with a NullPointerException that names it. Otherwise the private constructor stores all five
 * references together with the ConstraintLayout root.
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
import com.talrabex.corelib.R;

public final class MelriroSdkActivityHowCanWeHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GlassesOnButton btnCantFindQr;

  @NonNull
  public final GlassesOnButton btnNotFrontComputer;

  @NonNull
  public final ImageView ivQr;

  /**
   * Not a view but the binding of the included menu layout; its views are reached through it, and
   * its root through menu.getRoot().
   */
  @NonNull
  public final MelriroSdkMenuLayoutBinding menu;

  @NonNull
  public final GlassesOnTextViewBold tvTitle;

  private MelriroSdkActivityHowCanWeHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull GlassesOnButton btnCantFindQr, @NonNull GlassesOnButton btnNotFrontComputer,
      @NonNull ImageView ivQr, @NonNull MelriroSdkMenuLayoutBinding menu,
      @NonNull GlassesOnTextViewBold tvTitle) {
    this.rootView = rootView;
    this.btnCantFindQr = btnCantFindQr;
    this.btnNotFrontComputer = btnNotFrontComputer;
    this.ivQr = ivQr;
    this.menu = menu;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MelriroSdkActivityHowCanWeHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MelriroSdkActivityHowCanWeHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value while a given parent still supplies layout
    // params; attaching happens only through addView below.
    View root = inflater.inflate(R.layout.melriro_sdk_activity_how_can_we_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MelriroSdkActivityHowCanWeHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cant_find_qr;
      GlassesOnButton btnCantFindQr = ViewBindings.findChildViewById(rootView, id);
      if (btnCantFindQr == null) {
        break missingId;
      }

      id = R.id.btn_not_front_computer;
      GlassesOnButton btnNotFrontComputer = ViewBindings.findChildViewById(rootView, id);
      if (btnNotFrontComputer == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      // The view found under R.id.menu is handed to the menu binding, so an exception there is
      // thrown before tv_title is checked.
      id = R.id.menu;
      View menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }
      MelriroSdkMenuLayoutBinding binding_menu = MelriroSdkMenuLayoutBinding.bind(menu);

      // Checked last: if menu and tv_title are both absent, the message names menu, since its
      // break comes first.
      id = R.id.tv_title;
      GlassesOnTextViewBold tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast still requires a ConstraintLayout
      // root.
      return new MelriroSdkActivityHowCanWeHelpBinding((ConstraintLayout) rootView,
          btnCantFindQr, btnNotFrontComputer, ivQr, binding_menu, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
